package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.common.BaseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private final AdConfigManager manager = AdConfigManager.getInstance();
    private final List<BaseEvent> events = new ArrayList<>();
    private final EventDispatcher.Subscriber subscriber = events::add;

    @Before
    public void register() {
        ProductIdRequester.failing = ConfigRequester.failing = false;
        EventDispatcher.getInstance().register(subscriber);
    }

    // What the app start fetched and stored is dropped: the tests below begin with nothing.
    private void clear() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config_store", 0).edit().clear().commit();
        manager.localProductMap.clear();
        manager.remoteProductMap.clear();
        manager.configsById.clear();
        manager.bidType = null;
        manager.requestRate = 100;
        manager.lastFetchTime = -1;
        manager.winPrice = manager.lossPrice = null;
    }

    @After
    public void unregister() {
        EventDispatcher.getInstance().unregister(subscriber);
    }

    // Job 8: the app start fetched the global config from the ad service (the product-id request stays off:
    // the product id is hidden, and the assets map has a hidden name); the service's product ids are stored
    // and the next start reads the map from the local store.
    @Test
    public void serverConfigIsAppliedAndTheMapIsStoredForTheNextStart() {
        assertEquals(80, manager.requestRate);
        clear();
        assertEquals("1850", manager.getPositionId("1850"));
        manager.requestProductIds();
        manager.fetchRemoteConfig();

        assertEquals("9001850", manager.getPositionId("1850"));
        assertEquals(new BigDecimal("1.2"), manager.getWinPrice());
        assertEquals(new BigDecimal("0.8"), manager.getLossPrice());
        assertEquals(80, manager.requestRate);
        assertEquals(2, manager.getConfigById(2).id);
        assertEquals(0, manager.getConfigById(9).id);
        assertEquals(5, AdFrequencyStrategy.limit);
        assertEquals(30000, AdFrequencyStrategy.interval);
        assertTrue(AdConfigManager.isAdFrequencyEnabled());
        assertEquals(1.5, AdConfigManager.getFrequencyValue(), 0);
        assertEquals(2, AdSourceConfigManager.getInstance().getSourceIdConfig("KUAISHOU").bidType);
        assertTrue(manager.isSourceAllowed("9001850"));
        assertTrue(((ConfigUpdateEvent) events.get(0)).bean != null);

        manager.remoteProductMap.clear();
        manager.localProductMap.clear();
        manager.init();
        assertEquals("9001850", manager.getPositionId("1850"));
    }

    @Test
    public void failedRequestsKeepDefaultsThenUseTheStoredConfig() {
        clear();
        ProductIdRequester.failing = ConfigRequester.failing = true;
        manager.requestProductIds();
        manager.fetchRemoteConfig();
        assertEquals("1850", manager.getPositionId("1850"));
        assertEquals(100, manager.requestRate);
        assertEquals(BigDecimal.ONE, manager.getWinPrice());
        assertNull(((ConfigUpdateEvent) events.get(0)).bean);
        // 12 hours on, the source checks send one more request between them, not one each
        ShadowSystemClock.advanceBy(Duration.ofHours(13));
        for (int i = 0; i < 3; i++) {
            manager.isSourceAllowed("other");
        }
        assertEquals(2, events.size());

        ConfigRequester.failing = false;
        manager.fetchRemoteConfig();
        ConfigRequester.failing = true;
        manager.requestRate = 100;
        manager.fetchRemoteConfig();
        assertEquals(80, manager.requestRate);
    }

    @Test
    public void samplingLetsListedPositionsPassAndBidTypeComesFromTheSourceConfig() {
        clear();
        GlobalConfigBean bean = new GlobalConfigBean();
        bean.sourceRequestRate = 0;
        bean.sourceRequestUploadMissPosition = Collections.singletonList("listed");
        // loadBidType looks its source up under a hidden name: the name TextResolver gives.
        bean.appSourceConfig = "[{\"sourceId\":\"" + TextResolver.resolve("") + "\",\"bidType\":2}]";
        manager.applyConfig(bean);
        assertTrue(manager.isSourceAllowed("listed"));
        assertFalse(manager.isSourceAllowed("other"));
        assertEquals(2, manager.getBidType());
    }

    // Job 10: an AppEvent is an event of the app's event bus.
    @Test
    public void appEventReachesSubscribers() {
        AppEvent event = new AppEvent();
        EventDispatcher.getInstance().post(event);
        assertSame(event, events.get(0));
    }
}
