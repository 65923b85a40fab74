package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;
import com.lorvaria.base.CommonApp;

/**
 * Preloads in the background what the first page shows: the home page's Lottie animations are
 * parsed on Lottie's own threads and kept in its composition cache, so setAnimation finds them ready.
 */
public class BackgroundPreloader {

    private static final String[] HOME_ANIMATIONS = {
            "lottie/home/scan_data.json",
            "lottie/home/normal_data.json",
            "lottie/home/clean_finish_data.json",
            "lottie/home/home_button.json"
    };

    public static void preload() {
        Context context = CommonApp.getInstance().getContext();
        for (String animation : HOME_ANIMATIONS) {
            LottieCompositionFactory.fromAsset(context, animation);
        }
    }
}
