package com.ixtafen.lib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.core.IxtafenCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** S6: IxtafenEvent sends to the YF data agent and Adjust once privacy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenEventTest {
    private static final String EAS_APP_ID = "event_test_app";
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkStatics.reset();
        app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("EAS_APP_ID", EAS_APP_ID);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxtafenCore.init(app);
    }

    @Test
    public void eventReachesYfAgentAfterConsentWithCommonFields() {
        IxtafenCore.getSdkLocalConfig().getPluginConfig().setYFEvent(true);
        IxtafenEvent.init(app);
        IxtafenEvent.setEventCommonField("level", 3);
        IxtafenEvent.event("before_consent", (Map<String, Object>) null);

        IxtafenEvent.agreePrivacy(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("button_id", "privacy_confirm");
        IxtafenEvent.event("button_click", params);

        List<Map<String, Object>> events = YFDataAgent.sharedInstance(EAS_APP_ID).getEvents();
        Map<String, Object> sent = events.get(events.size() - 1);
        assertEquals("button_click", sent.get("event"));
        assertEquals("privacy_confirm", sent.get("button_id"));
        assertEquals(3, sent.get("level"));
        for (Map<String, Object> event : events) {
            assertTrue(!"before_consent".equals(event.get("event")));
        }
    }

    @Test
    public void adjustTokensReachAdjustOnlyOnceConsentStartsIt() throws Exception {
        IxtafenCore.setAdjustKey("adjust_app_token");
        IxtafenEvent.init(app);
        IxtafenEvent.eventAdjust("tok_before");
        assertEquals(Collections.emptyList(), waitForTokens(0));

        // the app has SdkX, so tokens are not queued for replay: only those after consent count
        IxtafenEvent.agreePrivacy(activity);
        IxtafenEvent.eventAdjust("tok_after");
        assertEquals(List.of("tok_after"), waitForTokens(1));
    }

    /** eventAdjust hands the token to the SDK thread pool; waits for that many tracked tokens. */
    private static List<String> waitForTokens(int count) throws InterruptedException {
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < (count == 0 ? 8 : 250); i++) {
            Thread.sleep(20);
            tokens.clear();
            for (AdjustEvent event : Adjust.getTrackedEvents()) {
                tokens.add(event.eventToken);
            }
            if (count > 0 && tokens.size() >= count) {
                break;
            }
        }
        return tokens;
    }
}
