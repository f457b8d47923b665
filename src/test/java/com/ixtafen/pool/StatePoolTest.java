/*
 * Checks the StatePool store that the Application binds at start. It covers values set and read
 * through StatePoolJava and SpfHelperJava, the Foreground flag driven by the process lifecycle,
 * the day counters on a repeated bind, priority levels on set, and observer and controller hooks
 * on one StateValue. The store is process-wide, so each test either uses its own keys or reads the
 * current value before acting. Lifecycle events go straight to the ProcessLifecycleOwner registry,
 * and the main looper is idled so the store has reacted before the flag is read.
 */
package com.ixtafen.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;


import com.ixtafen.pool.expand.SpfHelperJava;
import com.ixtafen.pool.intef.ValueController;
import com.ixtafen.pool.intef.ValueObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** State store: the app's start binds the pool; values keep their source-level rules. */
@RunWith(RobolectricTestRunner.class)
public class StatePoolTest {

    @Test
    public void appStartBindsPoolAndValuesRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application from the manifest binds itself at start, so the pool holds the same
        // instance that Robolectric created.
        assertSame(app, StatePool.getApplication());
        // VersionName is expected to read as 1.0 from the bound app.
        assertEquals("1.0", StatePoolJava.getString(StatePool.Params.VersionName));
        StatePoolJava.set("level", 3);
        assertEquals(3, StatePoolJava.getInt("level", 0));
        // a value set through SpfHelper is written to the pool's preferences file
        SpfHelperJava.set("coins", 12);
        // sp_ixtafen is the preferences file that SpfHelper values are read back from.
        assertEquals(12, StatePoolJava.getSpf("sp_ixtafen").getInt("coins", 0));
    }

    @Test
    public void foregroundFollowsTheProcessLifecycle() throws Exception {
        // ProcessLifecycleOwner is one per JVM and follows the first test's Application only, so
        // the process's start and stop are sent to it directly
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StatePoolJava.getBoolean(StatePool.Params.Foreground, false));
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // Background is checked only after a full second of looper time, so a delayed update of
        // the flag has come due; resume needs only a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(StatePoolJava.getBoolean(StatePool.Params.Foreground, true));
    }

    @Test
    public void sameDayStartDoesNotCountAnotherDay() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the current count first, because earlier starts in this process may already have
        // counted this day.
        int days = SpfHelperJava.getInt(StatePool.Params.DaysCount, 0);
        // Binding again on the same day must leave DaysCount unchanged, clear isNewDay, and keep
        // Days at 1.
        StatePool.bindApplication(app);
        assertEquals(days, SpfHelperJava.getInt(StatePool.Params.DaysCount, 0));
        assertFalse(SpfHelperJava.getBoolean(StatePool.Params.isNewDay, true));
        assertEquals(1, StatePoolJava.getInt(StatePool.Params.Days, 0));
    }

    @Test
    public void forcedValueWinsOverPlainSet() {
        // LEVEL_FORCE_UPDATE outranks the level of a plain set, so the later local value is
        // refused and remote stays.
        StatePoolJava.set("forced", "remote", StateValue.LEVEL_FORCE_UPDATE);
        StatePoolJava.set("forced", "local");
        assertEquals("remote", StatePoolJava.getString("forced"));
    }

    @Test
    public void observersHearInitThenChangeAndControllerRewrites() {
        List<String> heard = new ArrayList<>();
        // getValue returns the StateValue behind the key, so hooks can be attached before the key
        // holds any value.
        StateValue<String, Object> value = StatePoolJava.getValue("volume");
        value.registerObserver(new ValueObserver<String, Object>() {
            @Override
            public void onValueInitialized(StateValue<String, Object> sv, Object v) {
                heard.add("init " + v);
            }

            @Override
            public void onValueUpdated(StateValue<String, Object> sv, Object v) {
            }

            @Override
            public void onValueChanged(StateValue<String, Object> sv, Object v, Object old) {
                heard.add("change " + old + "->" + v);
            }
        });
        value.registerController(new ValueController<String, Object>() {
            @Override
            public Object onInitializeValue(StateValue<String, Object> sv, Object v, int level) {
                // Passes the first value through unchanged.
                return v;
            }

            @Override
            public Object onChangeValue(StateValue<String, Object> sv, Object v, int level, Object old) {
                // Caps later changes at 10: setting 30 stores 10, and observers see the capped
                // value.
                return Math.min((Integer) v, 10);
            }
        });
        // The first setValue initializes the key, so observers get onValueInitialized with 5
        // rather than a change.
        value.setValue(5, StateValue.LEVEL_DEFAULT, true);
        assertEquals(5, StatePoolJava.getInt("volume", 0));
        StatePoolJava.set("volume", 30);
        assertEquals(10, StatePoolJava.getInt("volume", 5));
        // The observer hears init once, then one change from the old value 5 to the capped 10;
        // onValueUpdated records nothing.
        assertEquals(List.of("init 5", "change 5->10"), heard);
    }
}
