package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * Asks the ad config server for the product id -> position id map. Like ConfigRequester, a stand-in for the
 * ad service answering from the local config; fails when `failing` is set (tests set it).
 */
public class ProductIdRequester {
    public static boolean failing;

    private static final ProductIdRequester INSTANCE = new ProductIdRequester();
    private Context context;

    public static ProductIdRequester getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public void requestProductIds(ICommonRequestListener<java.util.List<AdProdID2PosAdIDBean>> listener) {
        JSONObject config = ConfigRequester.readServerConfig(context, failing);
        if (config == null) {
            listener.onFail("product id request failed");
            return;
        }
        listener.onSuccess(config.getJSONArray("productIds").toJavaList(AdProdID2PosAdIDBean.class));
    }
}
