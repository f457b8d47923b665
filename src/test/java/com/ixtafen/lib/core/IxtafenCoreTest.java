/*
 * Checks what IxtafenCore.init stores about app starts in the "ixtafen-sdk" preferences: the
 * first-start date, version code and uuid are written once, and the active-day count grows only
 * when the stored last date differs from today. The writes commit on the SDK's thread pool, so the
 * tests poll the file with stored before reading or editing it. A restart is simulated by
 * resetting SDK statics and calling init again, which leaves the preferences file as the only
 * state carried over.
 */
package com.ixtafen.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.core.info.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

/** IxtafenCore.init records the first start and counts active days in prefs "ixtafen-sdk". */
@RunWith(RobolectricTestRunner.class)
public class IxtafenCoreTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts with no SDK state in memory; init is called inside the tests so they
        // control when starts happen.
        SdkStatics.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds year-month-day with a zero-padded month and day; Calendar's month field is
     * zero-based, so a field value of 2 prints as 03.
     */
    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.getDefault(), "%d-%02d-%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The helper commits on the SDK thread pool; waits until the file holds the key. */
    private static SharedPreferences stored(Context context, String key) throws InterruptedException {
        SharedPreferences prefs = context.getSharedPreferences("ixtafen-sdk", Context.MODE_PRIVATE);
        // Gives up after 100 tries of 20 ms, about 2 s, and returns the preferences whether or not
        // the key arrived, leaving the caller's assertion to report a miss.
        for (int i = 0; i < 100 && !prefs.contains(key); i++) {
            Thread.sleep(20);
        }
        return prefs;
    }

    @Test
    public void firstStartIsRecordedOnce() throws Exception {
        IxtafenCore.init(app);
        AppInfo info = IxtafenCore.getAppInfo();
        assertTrue(info.isFirstStart());
        assertEquals(today(), info.getFirstDate());
        assertEquals("1.0", info.getFirstVerName());
        assertEquals(1, info.getActiveDays());
        assertEquals(0, info.getDays());
        // The version code and the date are each waited for separately, since they may be
        // committed at different moments.
        SharedPreferences prefs = stored(app, "ixtafen_sdk_first_version_code");
        assertEquals(today(), stored(app, "ixtafen_sdk_first_date").getString("ixtafen_sdk_first_date", null));
        assertEquals(1, prefs.getInt("ixtafen_sdk_first_version_code", 0));
    }

    @Test
    public void activeDaysCountDistinctDates() throws Exception {
        IxtafenCore.init(app);
        String uuid = IxtafenCore.getAppInfo().getUuid();
        // Waits on every key the next init reads, so the simulated restart does not race pending
        // writes of the first init.
        SharedPreferences prefs = stored(app, "ixtafen_sdk_active_days");
        stored(app, "ixtafen_sdk_uuid");
        stored(app, "ixtafen_sdk_first_version_code");

        // a later start on the same day adds no active day
        SdkStatics.reset();
        IxtafenCore.init(app);
        assertEquals(1, IxtafenCore.getAppInfo().getActiveDays());

        // a start after a day without use adds one, and the first-start record stays
        stored(app, "ixtafen_sdk_last_date");
        // Backdating the last date makes today count as a new active day; commit writes
        // synchronously, so the next init sees it.
        prefs.edit().putString("ixtafen_sdk_last_date", "2000-01-01").commit();
        SdkStatics.reset();
        IxtafenCore.init(app);
        AppInfo info = IxtafenCore.getAppInfo();
        assertEquals(2, info.getActiveDays());
        assertFalse(info.isFirstStart());
        // An unchanged uuid and first date show that the later start did not rewrite the
        // first-start records.
        assertEquals(uuid, info.getUuid());
        assertEquals(today(), info.getFirstDate());
    }
}
