/*
 * Exercises the Baidu feed loader both through the ad SDK's AdWorker for position 1850 and
 * directly. The static answers on BaiduNativeManager and KsAdSDK decide whether each SDK returns
 * an ad, no ad or an error. These values outlive a test, so resetSdks restores them. The listener
 * records loaded, showed and failed in order and calls show on the worker as soon as it loads, so
 * a successful load puts one view in the banner container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.kwad.sdk.api.KsAdSDK;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private Activity activity;
    private FrameLayout container;
    private final AdWorkerParams params = new AdWorkerParams();
    private final List<String> events = new ArrayList<>();
    private AdWorker worker;

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
            worker.show(activity);
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params.setBannerContainer(container);
        // Bidding mode is set on the shared config manager before the worker is built.
        AdConfigManager.getInstance().bidType = BaseAdLoader.BID_TYPE_BIDDING;
        worker = new AdWorker(activity, new SceneAdRequest("1850"), params, listener);
    }

    @After
    public void resetSdks() {
        BaiduNativeManager.answer = KsAdSDK.answer = BaiduNativeManager.ANSWER_AD;
        BaiduNativeManager.ecpmLevel = "100";
    }

    /**
     * Builds a new BAIDU loader for position 9001850 on each call, so each one loads with the SDK
     * answers set at that moment.
     */
    private BaiduFeedAdLoader baiduLoader() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem("9001850", 1);
        return new BaiduFeedAdLoader(activity, new AdSource("BAIDU"), item, null, params, "r");
    }

    // Job 9, through the ad SDK's worker: Baidu's ad shows in the banner container.
    @Test
    public void baiduAdIsShownInTheContainer() {
        worker.load();
        assertEquals(Arrays.asList("loaded", "showed"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void baiduFailureFallsThroughToKuaishouThenFails() {
        // A Baidu error still ends in loaded and showed, with the ad filled by the next source.
        BaiduNativeManager.answer = BaiduNativeManager.ANSWER_ERROR;
        worker.load();
        assertEquals(Arrays.asList("loaded", "showed"), events);
        assertEquals(1, container.getChildCount());

        container.removeAllViews();
        events.clear();
        // With Baidu returning no ad and Kuaishou failing, only failed is recorded and the
        // container stays empty.
        BaiduNativeManager.answer = BaiduNativeManager.ANSWER_NO_AD;
        KsAdSDK.answer = KsAdSDK.ANSWER_ERROR;
        worker.load();
        assertEquals(Arrays.asList("failed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void biddingWinAndLossReachBaidu() {
        BaiduFeedAdLoader loader = baiduLoader();
        loader.load();
        loader.show(activity);
        // Level "100" gives an eCPM of 1.0 and a win price of "100". A winner at "300" gives the
        // loss reason "3.0".
        assertEquals(1.0, loader.getEcpm(), 0);
        assertEquals("100", ((XAdNativeResponse) loader.nativeResponse).winPrice);

        BaiduNativeManager.ecpmLevel = "300";
        BaiduFeedAdLoader winner = baiduLoader();
        winner.load();
        loader.biddingECPMLoss(winner);
        assertEquals("3.0", ((XAdNativeResponse) loader.nativeResponse).lossReason);
    }

    @Test
    public void videoAdBringsItsVideoView() {
        // The static style type is restored to 28 in finally, since it outlives the test.
        BaiduNativeManager.styleType = 37;
        try {
            BaiduFeedAdLoader loader = baiduLoader();
            loader.load();
            loader.show(activity);
            NativeRenderView ad = (NativeRenderView) loader.nativeAdData;
            // The video view's grandparent must be the banner container.
            assertSame(container, ((ViewGroup) ad.videoView.getParent()).getParent());
        } finally {
            BaiduNativeManager.styleType = 28;
        }
    }
}
