/*
 * One test launches the app, sends an event before the privacy dialog is accepted, then accepts it
 * and sends through each service. It checks that YF got the latest event with the common field,
 * that the pre-consent event never reached YF, that a set-once property keeps its value, and that
 * Umeng got its event. Adjust and Firebase are polled because they deliver off the main thread.
 */
package com.ixtafen.lib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.love.poly.puzzle.game.AppStart;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** From the app's start, IxtafenEvent sends to YF, Umeng, Adjust and Firebase once the user accepted the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenEventTest {

    @Test
    public void eventsReachEachServiceAfterConsent() throws Exception {
        Activity home = AppStart.launch();
        // A common field: the later button_click is expected to carry level=3.
        IxtafenEvent.setEventCommonField("level", 3);
        IxtafenEvent.event("before_consent", (Map<String, Object>) null);

        // Idling the looper lets the privacy dialog appear so its accept button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
        Map<String, Object> params = new HashMap<>();
        params.put("button_id", "start");
        IxtafenEvent.event("button_click", params);
        IxtafenEvent.eventUmeng(home, "level_start", params);
        IxtafenEvent.eventAdjust("tok_start");
        Bundle bundle = new Bundle();
        bundle.putString("button_id", "start");
        IxtafenEvent.eventFirebase(home, "button_click", bundle);

        // The events YF received are read from the agent of the app's key. The newest is expected
        // to be button_click.
        List<Map<String, Object>> events = YFDataAgent.sharedInstance("poly360").getEvents();
        Map<String, Object> sent = events.get(events.size() - 1);
        assertEquals("button_click", sent.get("event"));
        assertEquals("start", sent.get("button_id"));
        assertEquals(3, sent.get("level"));
        // Every event is scanned, including those from before consent.
        for (Map<String, Object> event : events) {
            assertTrue(!"before_consent".equals(event.get("event")));
        }
        // a set-once user property keeps its first value
        IxtafenEvent.setUserPropertyOnce("first_level", 1);
        // The second call finds first_level already set, so the value stays 1.
        IxtafenEvent.setUserPropertyOnce("first_level", 2);
        assertEquals(1, YFDataAgent.getUserProperties().get("first_level"));
        // The newest Umeng event has to hold the name and the params passed to eventUmeng.
        Map<String, Object> umeng = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("level_start", umeng.get("event"));
        assertEquals("start", umeng.get("button_id"));
        // Adjust and Firebase get theirs on the SDK's thread pool
        assertTrue(AppStart.waitFor(() -> {
            List<AdjustEvent> tracked = Adjust.getTrackedEvents();
            return !tracked.isEmpty() && "tok_start".equals(tracked.get(tracked.size() - 1).eventToken);
        }));
        assertTrue(AppStart.waitFor(() -> FirebaseAnalytics.getInstance(home).getEvents().stream()
                .anyMatch(e -> "button_click".equals(e.getString("event")) && "start".equals(e.getString("button_id")))));
    }
}
