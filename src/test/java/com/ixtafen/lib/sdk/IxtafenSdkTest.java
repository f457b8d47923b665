/*
 * Registers an SDK listener once before any test in the class, then checks that the app's start
 * reported install day 0 exactly once and stored it under "ixtafen_sdk_last_days".
 */
package com.ixtafen.lib.sdk;

import static org.junit.Assert.assertEquals;

import com.ixtafen.lib.core.tools.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's start runs IxtafenSdk.init, which tells a listener set before it the install day, once. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenSdkTest {
    private static final List<Integer> days = new ArrayList<>();

    @BeforeClass
    public static void listenBeforeTheStart() {
        // This runs in @BeforeClass so the listener is in place before the application whose start
        // runs IxtafenSdk.init is created for the test.
        IxtafenSdk.setSdkListener(days::add);
    }

    @Test
    public void firstStartTellsDayZeroOnceAndKeepsIt() {
        // A list holding a single 0 shows the listener was called once, with day 0.
        assertEquals(List.of(0), days);
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, SharedPreferencesHelper.getValue("ixtafen_sdk_last_days", -1));
    }
}
