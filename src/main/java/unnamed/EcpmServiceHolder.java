/*
 * Hands out one EcpmService from a process-wide singleton, building it lazily. The first
 * getService call reads the api key and secret key from the private preferences file
 * "ecpm_service". If either is missing, both are regenerated and saved: a random UUID as api key,
 * and 32 random bytes as a 64-character hex secret. Later calls return the cached service until
 * setService replaces it; setService does not write the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Holds the eCPM reporting service: its api key and the secret key payloads are signed with. The keys are a
 * setting of this install: made once at random and kept in SharedPreferences; setService replaces them.
 */
public class EcpmServiceHolder {
    private static final EcpmServiceHolder INSTANCE = new EcpmServiceHolder();
    private static final String PREFS = "ecpm_service";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_SECRET_KEY = "secret_key";

    private EcpmService service;

    public static EcpmServiceHolder getInstance() {
        return INSTANCE;
    }

    public synchronized EcpmService getService() {
        if (service == null) {
            // This runs under the instance lock, so concurrent first calls build the service once;
            // after setService(null), the next call rebuilds it from the stored keys.
            service = createService();
        }
        return service;
    }

    public synchronized void setService(EcpmService service) {
        this.service = service;
    }

    private static EcpmService createService() {
        SharedPreferences prefs = CommonApp.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String apiKey = prefs.getString(KEY_API_KEY, null);
        String secretKey = prefs.getString(KEY_SECRET_KEY, null);
        // Both keys are replaced together even when only one is missing, so the stored pair always
        // matches.
        if (apiKey == null || secretKey == null) {
            byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            apiKey = UUID.randomUUID().toString();
            secretKey = PayloadSigner.toHex(secret);
            prefs.edit().putString(KEY_API_KEY, apiKey).putString(KEY_SECRET_KEY, secretKey).apply();
        }
        return new EcpmService(apiKey, secretKey);
    }

    public static class EcpmService {
        private final String apiKey;
        private final String secretKey;

        public EcpmService(String apiKey, String secretKey) {
            this.apiKey = apiKey;
            this.secretKey = secretKey;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }
}
