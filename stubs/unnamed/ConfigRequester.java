package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Asks the ad config server for the global ad config. The server is part of the ad service, which is not
 * rebuilt: this stand-in answers from the local config in assets (CONFIG_FILE), or fails when `failing` is set
 * (tests set it) or the file can't be read.
 */
public class ConfigRequester {
    public static final String CONFIG_FILE = "ad_service_config.json";
    public static boolean failing;

    private static final ConfigRequester INSTANCE = new ConfigRequester();
    private Context context;

    public static ConfigRequester getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public void requestGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        JSONObject config = readServerConfig(context, failing);
        if (config == null) {
            listener.onFail("global config request failed");
            return;
        }
        listener.onSuccess(config.getObject("globalConfig", GlobalConfigBean.class));
    }

    /** The server's answer, or null when the request fails. */
    static JSONObject readServerConfig(Context context, boolean fail) {
        if (fail || context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return JSON.parseObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}
