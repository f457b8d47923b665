/*
 * Checks two things on a freshly reset SDK: initializing the event module in debug mode registers
 * its console services and an event-log switch whose state survives a simulated restart, and
 * messages sent for ads reach only receivers in the "sys.ad" namespace. setUp resets every SDK
 * static and initializes core before each test, so both tests start from the same in-memory state.
 * tearDown switches debug and the event log back off so a later test does not inherit them.
 * Receiver collects every message delivered to its namespace into a list that the test owns and
 * reads afterwards.
 */
package com.ixtafen.lib.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.console.info.SwitchInfo;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.Message;
import com.ixtafen.lib.message.MessageData;
import com.ixtafen.lib.message.MessageFactory;
import com.ixtafen.lib.message.MessageParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The debug console registry that the SDK modules fill, and the "sys.*" message bus. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenConsoleTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reset must come before init, otherwise init would build on statics left over from an
        // earlier test in the same process.
        SdkStatics.reset();
        app = RuntimeEnvironment.getApplication();
        IxtafenCore.init(app);
    }

    @After
    public void tearDown() {
        // Undoes what the first test turns on, since these flags live in statics that outlast a
        // single test.
        IxtafenCore.setDebug(false);
        IxtafenCore.getSdkLocalConfig().getLogCatConfig().setEventLog(false);
    }

    @Test
    public void eventLogSwitchIsRegisteredInDebugAndKeptOverRestart() throws Exception {
        // Debug is turned on before IxtafenEvent.init because the console registrations checked
        // next are expected from an init done in debug mode.
        IxtafenCore.setDebug(true);
        IxtafenEvent.init(app);
        assertTrue(IxtafenConsole.getAllSystemService().keySet().containsAll(List.of("event", "analysis")));
        // Stays null if no switch carries that name, so the assert below would then fail with a
        // NullPointerException rather than an assertion message.
        SwitchInfo eventLog = null;
        for (SwitchInfo info : IxtafenConsole.getAllSwitch()) {
            // If several switches share the name, the last one in the list wins.
            if ("埋点日志".equals(info.name)) {
                eventLog = info;
            }
        }
        // The callback reads the event-log flag, so a change made through onChange must show in
        // onGet at once.
        assertFalse(eventLog.callback.onGet());
        eventLog.callback.onChange(true);
        assertTrue(eventLog.callback.onGet());

        // The admin key is written off the test thread, so this polls up to 100 times at 20 ms
        // (about 2 s) and then goes on even if the key never appeared.
        SharedPreferences prefs = app.getSharedPreferences("ixtafen-sdk", Context.MODE_PRIVATE);
        for (int i = 0; i < 100 && !prefs.contains(SdkLocalConfig.SHARED_KEY_ADMIN); i++) {
            Thread.sleep(20);
        }
        // Clearing the in-memory flags first means the checks after the new init only pass if init
        // reads both values back from the stored preferences.
        IxtafenCore.setDebug(false);
        IxtafenCore.getSdkLocalConfig().getLogCatConfig().setEventLog(false);
        SdkStatics.reset();
        IxtafenCore.init(app);
        assertTrue(IxtafenCore.isDebug());
        assertTrue(IxtafenCore.getSdkLocalConfig().getLogCatConfig().canEventLog());
    }

    @Test
    public void adMessagesReachOnlyTheAdSpace() {
        List<Message> ad = new ArrayList<>();
        List<Message> billing = new ArrayList<>();
        // A second receiver on another namespace shows that an ad send is not broadcast to every
        // space.
        IxtafenMessage.registerMessage(new Receiver("sys.ad", ad));
        IxtafenMessage.registerMessage(new Receiver("sys.billing", billing));
        // Delivery is checked right after this call with no waiting, so the send must reach
        // receivers synchronously.
        IxtafenMessage.sendAdMsg("ad_call", new MessageData.Builder()
                .put(MessageParam.Ad.AD_TYPE, "video").put(MessageParam.Ad.HAS_AD, true).build());
        assertEquals(1, ad.size());
        assertEquals("ad_call", ad.get(0).getName());
        assertEquals("video", ad.get(0).getString(MessageParam.Ad.AD_TYPE));
        assertTrue(ad.get(0).getBoolean(MessageParam.Ad.HAS_AD));
        assertEquals(0, billing.size());
    }

    /**
     * Its namespace and list are fixed at construction; the list is shared with the test and grows
     * by one entry per delivered message.
     */
    private static class Receiver extends MessageFactory {
        private final String space;
        private final List<Message> received;

        Receiver(String space, List<Message> received) {
            this.space = space;
            this.received = received;
        }

        @NonNull
        @Override
        public String onGetNameSpace() {
            return space;
        }

        @Override
        public void onReceive(@NonNull Message message) {
            received.add(message);
        }
    }
}
