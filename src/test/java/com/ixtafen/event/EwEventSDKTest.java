/*
 * Checks that one logEvent call reaches the YFDataAgent and Umeng recorders, is stored in the
 * local database as an Event row with one EventParam per parameter, obeys the YiFan-only switch
 * and per-platform user properties, and fills the debug console's monitoring rows. The database
 * opens on a background thread, so setUp polls DBHelper's private static propertyService by
 * reflection before any test logs. Database reads poll again because rows are written
 * asynchronously.
 */
package com.ixtafen.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtafen.debugger.DebuggerDataManager;
import com.ixtafen.debugger.item.BoolValueInfo;
import com.ixtafen.debugger.item.Group;
import com.ixtafen.debugger.item.RecyclerItem;
import com.ixtafen.event.analytics.AnalyticsManagerImp;
import com.ixtafen.event.database.DBHelper;
import com.ixtafen.event.database.model.Event;
import com.ixtafen.event.database.service.BaseService;
import com.ixtafen.event.database.model.EventParam;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Event SDK: platform init, the local event database "ew_event" and the debug rows. */
@RunWith(RobolectricTestRunner.class)
public class EwEventSDKTest {
    /** The manifest's EAS_APP_ID. */
    private static final String APP_ID = "poly360";
    /**
     * The Robolectric application, fetched in every setUp and passed as the context to each
     * logEvent and setUserProperty call.
     */
    private Application app;

    /** The debug console is on in debug builds; the event SDK reads it once, at the app's start. */
    @BeforeClass
    public static void debugBuild() {
        // Set once for the whole class so the console is already enabled for every test, including
        // the debug-row lookup that needs the app_event group.
        DebuggerDataManager.setEnable(true);
    }

    @Before
    public void setUp() throws Exception {
        // the app's start (PolyApplication) ran EwEventSDK.init with its platforms
        app = RuntimeEnvironment.getApplication();
        // the database opens on its own thread; events logged before that are dropped
        Field ready = DBHelper.class.getDeclaredField("propertyService");
        ready.setAccessible(true);
        // Polls at most 500 times at 10 ms, about 5 seconds, and stops as soon as the static
        // field, read with get(null), is non-null.
        for (int i = 0; i < 500 && ready.get(null) == null; i++) Thread.sleep(10);
        // Fails here rather than letting a later logEvent be dropped silently because the database
        // was not open yet.
        assertNotNull(ready.get(null));
    }

    @Test
    public void eventGoesToPlatformsAndIsStoredWithItsParams() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("level", 3);
        params.put("mode", "easy");
        EwEventSDK.logEvent(app, "level_end", params);

        // The platforms are expected to record one flat map, the name under "event" plus every
        // parameter, e.g. {event=level_end, level=3, mode=easy}; contains() uses Map.equals, so
        // key order does not matter.
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("event", "level_end");
        sent.putAll(params);
        assertTrue(YFDataAgent.sharedInstance(APP_ID).getEvents().contains(sent));
        assertTrue(MobclickAgent.getEvents().contains(sent));

        // read back through the SDK's own database services (the database opened at init)
        Event event = null;
        // The whole eventService list is rescanned every 10 ms for about 5 s; if several level_end
        // rows exist, the last one in list order is kept.
        for (int i = 0; i < 500 && event == null; i++) {
            Thread.sleep(10);
            for (Object row : service("eventService").list()) {
                if ("level_end".equals(((Event) row).getName())) event = (Event) row;
            }
        }
        assertNotNull(event);
        assertEquals(7, event.getFlags());
        Map<String, EventParam> stored = new LinkedHashMap<>();
        // Params can be written after their event, so scanning repeats until both keys for this
        // event's id are found; keying by getKey collapses repeated rows for the same key.
        for (int i = 0; i < 500 && stored.size() < 2; i++) {
            Thread.sleep(10);
            for (Object row : service("paramService").list()) {
                EventParam param = (EventParam) row;
                if (param.getEventId() == event.getId()) stored.put(param.getKey(), param);
            }
        }
        assertEquals(2, stored.size());
        // The Integer 3 comes back from getLongValue as a Long and the String from getStringValue,
        // so each value is stored by its type.
        assertEquals(Long.valueOf(3), stored.get("level").getLongValue());
        assertEquals("easy", stored.get("mode").getStringValue());
    }

    @Test
    public void onlyThisPlatformAndPlatformPropertiesStayOnTheirPlatform() {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        int firebaseEvents = firebase.getEvents().size();
        int umengEvents = MobclickAgent.getEvents().size();
        // The switch is static, so the finally block resets it even if logEvent throws; otherwise
        // later tests would send to YiFan only.
        AnalyticsManagerImp.Companion.setOnlyYiFanEvent(true);
        try {
            EwEventSDK.logEvent(app, "only_yf", null);
        } finally {
            AnalyticsManagerImp.Companion.setOnlyYiFanEvent(false);
        }
        assertEquals(firebaseEvents, firebase.getEvents().size());
        assertEquals(umengEvents, MobclickAgent.getEvents().size());
        assertEquals("only_yf", last(YFDataAgent.sharedInstance(APP_ID).getEvents()).get("event"));

        // YIFAN.setUserProperty sets the key only on that platform, while
        // EwEventSDK.setUserProperty also reaches Firebase; propertyValue returns both keys
        // whichever path set them.
        EwEventSDK.YIFAN.setUserProperty(app, "abtest", "b1");
        assertEquals("b1", YFDataAgent.getUserProperties().get("abtest"));
        assertFalse(firebase.getUserProperties().containsKey("abtest"));
        EwEventSDK.setUserProperty(app, "group", "g2");
        assertEquals("g2", firebase.getUserProperties().get("group"));
        assertEquals("b1", EwEventSDK.propertyValue("abtest"));
        assertEquals("g2", EwEventSDK.propertyValue("group"));
    }

    @Test
    public void debugRowsCountEachFiringOnceMonitoringIsOn() {
        Group debug = (Group) DebuggerDataManager.get("app_event");
        assertNotNull(debug);
        BoolValueInfo monitor = (BoolValueInfo) find(debug, "监控所有埋点");
        // Monitoring is switched on before firing, so both win calls below are counted.
        monitor.check(app, true);
        EwEventSDK.logEvent(app, "win", null);
        EwEventSDK.logEvent(app, "win", null);
        // The two firings are expected in one nested group titled win--2 under the event-monitor
        // group, holding one row per firing.
        Group perEvent = (Group) find((Group) find(debug, "事件监控"), "win--2");
        assertEquals(2, perEvent.size());
    }

    private static BaseService<?, ?> service(String name) throws Exception {
        Field field = DBHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return (BaseService<?, ?>) field.get(null);
    }

    /**
     * Matches only Group and BoolValueInfo rows by title and returns the first match; no match
     * fails the test and names the missing title.
     */
    private static RecyclerItem find(Group group, String title) {
        for (RecyclerItem item : group.getItems()) {
            if (item instanceof Group && ((Group) item).getTitle().equals(title)) return item;
            if (item instanceof BoolValueInfo && ((BoolValueInfo) item).getTitle().equals(title)) return item;
        }
        throw new AssertionError("no row " + title);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
