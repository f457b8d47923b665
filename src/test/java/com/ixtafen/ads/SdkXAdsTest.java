/*
 * Robolectric tests of the SdkX ad layer over MaxStandIn: start-up injection, the order of
 * callbacks for interstitial and rewarded ads, the revenue event sent to Firebase, load retries
 * with back-off, and the hot splash on return from background. Each test resets MaxStandIn, starts
 * the app's providers and builds a fresh Activity; the listener records event names and request
 * times, and the result callback records AdResults. Ad work passes between networkExecutor and the
 * main looper, so every step is followed by settle, and timed tests advance the main clock in 100
 * ms steps through requestGaps.
 */
package com.ixtafen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.adjust.sdk.Adjust;
import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.impl.MaxStandIn;
import com.applovin.impl.StandInAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtafen.sdkx.Ad;
import com.ixtafen.sdkx.AdListener;
import com.ixtafen.sdkx.AdResult;
import com.ixtafen.sdkx.SdkXComponentKt;
import com.love.poly.puzzle.game.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class SdkXAdsTest {
    /**
     * Names of listener events in arrival order; tests compare the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private final List<AdResult> results = new ArrayList<>();
    /**
     * uptimeMillis of each onAdRequest, from which requestGaps measures retry delays.
     */
    private final List<Long> requestTimes = new ArrayList<>();
    /**
     * Result callback passed to show; it records each AdResult it receives.
     */
    private final Function1<AdResult, Unit> result = r -> {
        results.add(r);
        return Unit.INSTANCE;
    };
    private final AdListener listener = new AdListener() {
        @Override public void onAdRequest(Ad ad) {
            events.add("request");
            requestTimes.add(SystemClock.uptimeMillis());
        }
        @Override public void onAdLoaded(Ad ad) { events.add("loaded"); }
        @Override public void onAdFailedToLoad(Ad ad, Exception e) { events.add("loadFailed"); }
        @Override public void onAdShown(Ad ad) { events.add("shown"); }
        @Override public void onAdRewarded(Ad ad) { events.add("rewarded"); }
        @Override public void onAdClosed(Ad ad) { events.add("closed"); }
        @Override public void onAdFailedToShow(Ad ad, Exception e) { events.add("showFailed"); }
    };
    private Activity activity;

    /** The manifest's providers start SdkX (androidx.startup runs its initializers once a process). */
    @Before
    public void setUp() throws Exception {
        // Resets MaxStandIn, whose static settings the tests change, so one test's setup does not
        // carry into the next.
        MaxStandIn.reset();
        // Runs the manifest providers so SdkX is injected before any ad is built.
        AppStart.startProviders();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MaxStandIn.reset();
    }

    /** Lets the ad requests queued on networkExecutor reach the main thread, then runs it. */
    private void settle() throws InterruptedException {
        // Three rounds: each waits for a marker task on networkExecutor and then runs the main
        // looper, since a step on one side may queue work on the other.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            SdkXToolsKt.getNetworkExecutor().execute(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void idleFor(long ms) throws InterruptedException {
        // Moves the main looper's clock, and with it SystemClock.uptimeMillis, so delayed retries
        // fall due, then lets their work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    @Test
    public void appStartRunsSdkXInitializer() throws Exception {
        Activity home = AppStart.launch();
        // SdkX and Ads must be the injected components, the channel GooglePlay, and an activity
        // must be tracked after launch.
        assertSame(SdkX.INSTANCE, SdkXComponentKt.getSdkX());
        assertSame(Ads.INSTANCE, SdkXComponentKt.getAds());
        assertEquals("GooglePlay", SdkXComponentKt.getSdkX().getChannel());
        assertTrue(SdkXToolsKt.getCurrentActivity() instanceof Activity);
    }

    @Test
    public void appStartSendsPlayInstallReferrerToAdjust() throws Exception {
        AppStart.launch();
        // waitFor polls until Adjust holds the install referrer, expected here as
        // InstallReferrerClient.ORGANIC.
        assertTrue(AppStart.waitFor(() -> InstallReferrerClient.ORGANIC.equals(Adjust.getDefaultInstance().getReferrer())));
    }

    @Test
    public void interstitialReportsCallbacksInOrder() throws Exception {
        // One show reports COMPLETE once, and the close triggers a fresh request and load.
        BaseAd ad = Ads.INSTANCE.interstitial(activity, "inter-unit", listener);
        ad.loadAd();
        settle();
        assertTrue(ad.isLoaded());
        ad.show(result);
        settle();
        assertEquals(Collections.singletonList(AdResult.COMPLETE), results);
        // the close starts the next load
        assertEquals(Arrays.asList("request", "loaded", "shown", "closed", "request", "loaded"), events);
    }

    @Test
    public void rewardedAnswersRewardOnlyWhenEarned() throws Exception {
        RewardedAd ad = Ads.INSTANCE.rewarded(activity, "video-unit", listener);
        // Showing before any load gives FAIL; a loaded ad with the reward earned gives REWARD;
        // with rewardEarned false the next show gives COMPLETE, and onAdRewarded fires only once.
        ad.show(result);
        ad.loadAd();
        settle();
        ad.show(result);
        settle();
        MaxStandIn.rewardEarned = false;
        ad.show(result);
        settle();
        assertEquals(Arrays.asList(AdResult.FAIL, AdResult.REWARD, AdResult.COMPLETE), results);
        assertEquals(1, Collections.frequency(events, "rewarded"));
    }

    @Test
    public void revenuePastThresholdSendsOneFirebaseEvent() throws Exception {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        int before = firebase.getEvents().size();
        // Each show earns 0.006: the first leaves the sum below the event's threshold and sends
        // nothing, the second makes 0.012 and sends one event with that value in USD, and the
        // third starts a new sum, so nothing more is sent.
        MaxStandIn.revenue = 0.006;
        BaseAd ad = Ads.INSTANCE.interstitial(activity, "inter-unit", listener);
        ad.loadAd();
        settle();
        ad.show(null);
        settle();
        assertEquals(before, firebase.getEvents().size());
        ad.show(null);
        settle();
        List<Bundle> sent = firebase.getEvents().subList(before, firebase.getEvents().size());
        assertEquals(1, sent.size());
        assertEquals("Total_Ads_Revenue_001", sent.get(0).getString("event"));
        assertEquals(0.012, sent.get(0).getDouble(FirebaseAnalytics.Param.VALUE), 1e-6);
        assertEquals("USD", sent.get(0).getString(FirebaseAnalytics.Param.CURRENCY));
        // the sum starts again from zero
        ad.show(null);
        settle();
        assertEquals(before + 1, firebase.getEvents().size());
    }

    /** The gaps between the requests of one ad, in ms, after idling the main thread for ms. */
    private List<Long> requestGaps(long ms) throws InterruptedException {
        // Steps the clock 100 ms at a time, so each retry's request lands within 100 ms of its due
        // time, which the upper bounds allow for.
        for (long t = 0; t < ms; t += 100) {
            idleFor(100);
        }
        List<Long> gaps = new ArrayList<>();
        for (int i = 1; i < requestTimes.size(); i++) {
            gaps.add(requestTimes.get(i) - requestTimes.get(i - 1));
        }
        return gaps;
    }

    private static void assertBetween(long low, long high, long value) {
        // Fails with the value and the range in the message.
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    @Test
    public void failedLoadRetriesWithGrowingBackOff() throws Exception {
        // Every load fails with code -1000 until loadError is cleared.
        MaxStandIn.loadError = StandInAd.error(-1000, "network error");
        RewardedAd ad = Ads.INSTANCE.rewarded(activity, "video-unit", listener);
        ad.loadAd();
        settle();
        assertEquals(Arrays.asList("request", "loadFailed"), events);
        // 2^2 s, then 2^3 s, each plus up to 2 s
        List<Long> gaps = requestGaps(16_000);
        // The 16 s window fits two retries: their shortest delays sum to 12 s and their longest to
        // about 16 s.
        assertEquals(2, gaps.size());
        assertBetween(4_000, 6_100, gaps.get(0));
        assertBetween(8_000, 10_100, gaps.get(1));
        // once loads work again, the next retry loads the ad
        MaxStandIn.loadError = null;
        // Sized for the next delay of the same doubling, 16 s plus up to 2 s.
        requestGaps(18_100);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void noFillDoublesTheBackOff() throws Exception {
        // Code 204 gives a first gap of 8-10 s instead of 4-6 s, and a 12 s window holds just that
        // one retry.
        MaxStandIn.loadError = StandInAd.error(204, "no fill");
        Ads.INSTANCE.rewarded(activity, "video-unit", listener).loadAd();
        settle();
        List<Long> gaps = requestGaps(12_000);
        assertEquals(1, gaps.size());
        assertBetween(8_000, 10_100, gaps.get(0));
    }

    @Test
    public void splashShowsOnlyOnReturnFromBackground() throws Exception {
        HotSplashLifecycleObserver observer = new HotSplashLifecycleObserver();
        // The owner throws if anything asks it for its lifecycle, so the observer must act on the
        // event alone.
        LifecycleOwner owner = () -> {
            throw new UnsupportedOperationException();
        };
        Ads.INSTANCE.splash(activity, "open-unit", listener);
        // A resume with no earlier stop neither loads nor shows.
        observer.onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        settle();
        assertEquals(Collections.emptyList(), events);
        // the first trip to the background loads the ad, the return shows it
        observer.onStateChanged(owner, Lifecycle.Event.ON_STOP);
        settle();
        assertEquals(Collections.singletonList("loaded"), events);
        // The return shows the ad; its close follows, and a next ad loads, as the final list
        // shows.
        observer.onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        settle();
        // a resume with no stop before it shows nothing
        observer.onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        settle();
        assertEquals(Arrays.asList("loaded", "shown", "closed", "loaded"), events);
    }
}
