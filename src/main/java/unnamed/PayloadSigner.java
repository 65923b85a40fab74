/*
 * Builds the signed envelope for the eCPM service. It takes an HMAC-SHA256 over the JSON's UTF-8
 * bytes and returns a JSON object holding name, apiKey, the original JSON as a string under data,
 * and the hex signature under sign.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a JSON payload for the eCPM service: HMAC-SHA256 of the JSON with the secret key, sent together with the
 * JSON, the payload's name and the api key.
 */
public class PayloadSigner {
    private static final PayloadSigner INSTANCE = new PayloadSigner();
    private static final String ALGORITHM = "HmacSHA256";

    public static PayloadSigner getInstance() {
        return INSTANCE;
    }

    public String sign(String json, String name, String apiKey, String secretKey) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // The key is the secret string's UTF-8 bytes, so a hex secret is used as text rather
            // than decoded.
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            String signature = toHex(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return new JSONObject()
                    .put("name", name)
                    .put("apiKey", apiKey)
                    .put("data", json)
                    .put("sign", signature)
                    .toString();
        } catch (GeneralSecurityException | JSONException e) {
            // Checked failures become unchecked, so callers catch nothing.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, high nibble first; the 0xF mask undoes sign
            // extension, e.g. byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
