// Stand-in for Baidu's ad SDK (com.baidu.mobads, not served): loads a feed ad. It answers every load with one
// placeholder ad, or with no ad / an error when `answer` says so (tests set it).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public static final int ANSWER_AD = 0;
    public static final int ANSWER_NO_AD = 1;
    public static final int ANSWER_ERROR = 2;

    public static int answer = ANSWER_AD;
    /** Style of the placeholder ad (37: video). */
    public static int styleType = 28;
    /** eCPM level (price in cents) of the placeholder ad. */
    public static String ecpmLevel = "100";

    private final Context context;
    private final String positionId;

    public BaiduNativeManager(Context context, String positionId) {
        this.context = context;
        this.positionId = positionId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (answer == ANSWER_ERROR) {
            listener.onNativeFail(-1, "load failed: " + positionId);
        } else if (answer == ANSWER_NO_AD) {
            listener.onNoAd(-2, "no ad: " + positionId);
        } else {
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(styleType, ecpmLevel, listener));
            listener.onNativeLoad(ads);
        }
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);
    }
}
