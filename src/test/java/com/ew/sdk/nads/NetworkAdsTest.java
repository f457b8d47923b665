package com.ew.sdk.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.EwSdkServer;

/** E3 networks: the mediation config from the ad config server loads and shows a network's ad on its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void configuredIronSourceInterstitialLoadsAndShows() throws Exception {
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            JSONObject adnet = new JSONObject().put("name", "ironsrc").put("placement_id", "isAppKey_7").put("score", 5);
            JSONObject config = new JSONObject()
                    .put("adopt", new JSONObject().put("interstitial", new JSONObject().put("adnet", new JSONArray().put(adnet))))
                    .put("adctrl", new JSONObject().put("ad_weight", new JSONArray().put(
                            new JSONObject().put("adtype", "interstitial").put("weight", "100:0").put("priority", 1))));
            server.putAdConfig(Constant.appkey, config.toString());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NGAdsAgent.setAdListener(new AdListener() {
                @Override
                public void onAdLoadSucceeded(AdBase ad) {
                    events.add("loaded " + ad.name + " " + ad.type);
                }

                @Override
                public void onAdNoFound(AdBase ad) {
                }

                @Override
                public void onAdError(AdBase ad, String msg, Exception e) {
                    events.add("error " + ad.name + " " + msg);
                }

                @Override
                public void onAdShow(AdBase ad) {
                    events.add("show " + ad.page);
                }

                @Override
                public void onAdClosed(AdBase ad) {
                    events.add("closed");
                }
            });
            NGAdsAgent.setDelayLoadVideoTime(0);
            com.ew.sdk.data.DataAgent.initData(AppStart.mApp);
            NGAdsAgent.onCreate(activity);
            NGAdsAgent.initData(AppStart.mApp);

            assertTrue(events.toString(), waitFor(() -> NGAdsAgent.hasInterstitial("main")));
            assertEquals(1, server.adConfigRequests.size());
            assertTrue(AppStart.cache.getString("LAST_AD_CONFIG_DATA").contains("isAppKey_7"));
            assertTrue(events.contains("loaded ironsrc interstitial"));

            NGAdsAgent.showInterstitial("main");
            assertTrue(events.toString(), waitFor(() -> events.contains("closed")));
            assertTrue(events.indexOf("show main") < events.indexOf("closed"));
            assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("error ironsrc")));
        }
    }
}
