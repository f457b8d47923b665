/*
 * Exercises IxtafenAd through the SDK's full start sequence over MaxStandIn: core, event and ad
 * init, the game's launch, privacy consent and onCreate, then a listener and a sys.ad message
 * factory that record every callback. SdkStatics.reset and MaxStandIn.reset clear static state
 * first. eventMark stores how many YFDataAgent events earlier tests left, so counts look only at
 * this test's events. Ad work is posted to the main looper, so each action is followed by idle().
 * tearDown removes the listener and factory, restores the controller and destroys the activity's
 * ads.
 */
package com.ixtafen.lib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.impl.MaxStandIn;
import com.applovin.impl.StandInAd;
import com.applovin.mediation.ads.MaxAdView;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.ad.controller.AdControllerEmpty;
import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.Message;
import com.ixtafen.lib.message.MessageFactory;
import com.ixtafen.lib.message.MessageParam;
import com.love.poly.puzzle.game.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IxtafenAd on its SDKEasy adapter (named by the asset ixtafen_ad_config.json) over the MAX
 * stand-in, started as IxtafenSdk starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class IxtafenAdTest {
    private static final String EAS_APP_ID = "poly360";
    /**
     * Each callback appends a type-tagged string such as load:interstitial or
     * close:interstitial:false, so tests compare whole ordered sequences.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final OnAdListener<AdInfo> recorder = new OnAdListener<AdInfo>() {
        @Override public void onAdLoad(@NonNull AdInfo info) { calls.add("load:" + info.getType()); }
        @Override public void onAdShow(@NonNull AdInfo info) { calls.add("show:" + info.getType()); }
        @Override public void onAdClose(@NonNull AdInfo info, boolean done) { calls.add("close:" + info.getType() + ":" + done); }
        @Override public void onAdLoadFail(@NonNull AdInfo info, String msg) { calls.add("fail:" + info.getType()); }
    };
    /**
     * Receives only messages in the sys.ad namespace, such as ad_call and ad_revenue.
     */
    private final MessageFactory adMessages = new MessageFactory() {
        @Override public String onGetNameSpace() { return "sys.ad"; }
        @Override public void onReceive(@NonNull Message message) { messages.add(message); }
    };
    private Activity activity;
    private int eventMark;

    @Before
    public void setUp() throws Exception {
        SdkStatics.reset();
        eventMark = YFDataAgent.sharedInstance(EAS_APP_ID).getEvents().size(); // the events of the tests before
        MaxStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        // as IxtafenSdk.init and its privacy gate do, on the settings the app ships
        IxtafenCore.init(app);
        IxtafenEvent.init(app);
        IxtafenAd.init(app);
        activity = AppStart.launch();
        // Consent follows the launch because IxtafenEvent.agreePrivacy takes the activity.
        IxtafenEvent.agreePrivacy(activity);
        IxtafenAd.agreePrivacy(app);
        IxtafenAd.onCreate(activity);
        IxtafenAd.addAdListener(recorder);
        IxtafenMessage.registerMessage(adMessages);
        // Runs the loads posted during start, so an interstitial is ready before each test begins.
        idle();
    }

    @After
    public void tearDown() {
        IxtafenAd.removeAdListener(recorder);
        IxtafenMessage.unregisterMessage(adMessages);
        // Null drops the AdControllerEmpty set by skipInterstitialOnceBlocksOnlyTheNextOne.
        IxtafenAd.setAdController(null);
        IxtafenAd.onDestroy(activity);
        // Clears Adjust's static config so the next setUp configures it again.
        Adjust.config = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsThroughMaxAndCallsBackOnClose() {
        assertTrue(IxtafenAd.hasInterstitial(activity));
        List<String> closed = new ArrayList<>();
        calls.clear();
        messages.clear();

        // The close callback receives the AdInfo whose code is the MAX unit name
        // poly_max_interstitial.
        assertTrue(IxtafenAd.showInterstitial(activity, info -> closed.add(info.getCode())));
        idle();

        assertEquals(List.of("poly_max_interstitial"), closed);
        // shown, closed, and the next one loaded for the next call
        assertEquals(List.of("show:interstitial", "close:interstitial:false", "load:interstitial"), calls);
        // The first sys.ad message is the ad_call sent at show time, carrying the type and whether
        // an ad was ready.
        Message call = messages.get(0);
        assertEquals("ad_call", call.getName());
        assertEquals("interstitial", call.getString(MessageParam.Ad.AD_TYPE));
        assertTrue(call.getBoolean(MessageParam.Ad.HAS_AD));
    }

    @Test
    public void videoReportsTheRewardOnlyWhenEarned() {
        List<Boolean> rewards = new ArrayList<>();
        // The reward flag is read at show time, so flipping it between the two shows gives false
        // and then true; both the SceneInfo overload and the plain ad-id overload report it.
        MaxStandIn.rewardEarned = false;
        assertTrue(IxtafenAd.showVideo(activity, new SceneInfo.Builder().setAdId("revive").build(),
                (OnAdVideoCallback<AdInfo>) (info, isReward) -> rewards.add(isReward)));
        idle();
        MaxStandIn.rewardEarned = true;
        assertTrue(IxtafenAd.showVideo(activity, "revive", (info, isReward) -> rewards.add(isReward)));
        idle();

        assertEquals(List.of(false, true), rewards);
    }

    @Test
    public void bannerShowsInItsContainerAgainAfterHide() {
        FrameLayout container = new FrameLayout(activity);
        assertTrue(IxtafenAd.showBanner(activity, container));
        idle();
        assertTrue(container.getChildAt(0) instanceof MaxAdView);

        IxtafenAd.hideBanner(activity);
        // Hiding removes the banner from the container, and showing it again puts it back with a
        // single banner load.
        assertEquals(0, container.getChildCount());
        calls.clear();
        assertTrue(IxtafenAd.showBanner(activity, container));
        idle();
        // the hidden banner was not destroyed: it is back and loads again
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertEquals(List.of("load:banner"), calls);
    }

    @Test
    public void adCountingFillIsSentOncePerType() {
        // Two shows, but ad_counting with target_key ad_fill and type interstitial must appear
        // only once among this test's events.
        for (int i = 0; i < 2; i++) {
            IxtafenAd.showInterstitial(activity);
            idle();
        }
        int fills = 0;
        List<Map<String, Object>> events = YFDataAgent.sharedInstance(EAS_APP_ID).getEvents();
        for (Map<String, Object> event : events.subList(eventMark, events.size())) {
            if ("ad_counting".equals(event.get("event")) && "ad_fill".equals(event.get("target_key"))
                    && "interstitial".equals(event.get("ad_type"))) {
                fills++;
            }
        }
        assertEquals(1, fills);
    }

    @Test
    public void revenueOfAnImpressionReachesAdjustFirebaseAndTheAdMessages() throws Exception {
        // 0.02 per impression must reach Adjust with source applovin_max_sdk and the unit name,
        // the ad_revenue message, and Firebase.
        MaxStandIn.revenue = 0.02;
        int before = Adjust.getTrackedAdRevenue().size();
        IxtafenAd.showInterstitial(activity);
        idle();

        List<AdjustAdRevenue> tracked = Adjust.getTrackedAdRevenue();
        assertEquals(before + 1, tracked.size());
        AdjustAdRevenue revenue = tracked.get(tracked.size() - 1);
        assertEquals("applovin_max_sdk", revenue.source);
        assertEquals(0.02, revenue.revenue, 1e-9);
        assertEquals("poly_max_interstitial", revenue.adRevenueUnit);
        Message paid = null;
        for (Message message : messages) {
            if ("ad_revenue".equals(message.getName())) paid = message;
        }
        assertEquals(0.02, paid.getDouble(MessageParam.Ad.REVENUE), 1e-9);
        // MAX found by its adapter class: the impression and the revenue sum go to Firebase
        Map<String, Bundle> firebase = new HashMap<>();
        // AppStart.waitFor polls until both event names appear, keeping the latest event for each
        // name; the revenue sum gets a looser 1e-6 tolerance.
        assertTrue(AppStart.waitFor(() -> {
            FirebaseAnalytics.getInstance(activity).getEvents().forEach(e -> firebase.put(e.getString("event"), e));
            return firebase.containsKey("ad_impression") && firebase.containsKey("Total_Ads_Revenue_001");
        }));
        assertEquals("poly_max_interstitial", firebase.get("ad_impression").getString("ad_unit_name"));
        assertEquals(0.02, firebase.get("ad_impression").getDouble("value"), 1e-9);
        assertEquals(0.02, firebase.get("Total_Ads_Revenue_001").getDouble("value"), 1e-6);
    }

    @Test
    public void failedLoadIsRetriedAfterItsDelay() {
        // Error 204 makes the video load fail; once it is cleared, 2 s of looper time are enough
        // for the delayed retry to load the video.
        MaxStandIn.loadError = StandInAd.error(204, "no fill");
        IxtafenAd.showVideo(activity, "revive", (info, isReward) -> { });
        idle();
        assertTrue(calls.contains("fail:video"));
        assertFalse(IxtafenAd.hasVideo(activity));

        MaxStandIn.loadError = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(IxtafenAd.hasVideo(activity));
    }

    @Test
    public void skipInterstitialOnceBlocksOnlyTheNextOne() {
        // AdControllerEmpty is set so the test sees only the effect of skipInterstitialOnce, which
        // refuses exactly one show.
        IxtafenAd.setAdController(new AdControllerEmpty());
        IxtafenAd.skipInterstitialOnce();
        assertFalse(IxtafenAd.showInterstitial(activity));
        assertTrue(IxtafenAd.showInterstitial(activity));
        idle();
    }
}
