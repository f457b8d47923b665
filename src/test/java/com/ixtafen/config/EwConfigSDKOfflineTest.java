package com.ixtafen.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts with no remote config to fetch (offline): the Firebase fetch fails. */
@RunWith(RobolectricTestRunner.class)
public class EwConfigSDKOfflineTest {

    @Test
    public void loadedListenersAreToldWhenTheFetchAtStartFails() {
        boolean[] loaded = {false};
        EwConfigSDK.addOnParamsLoadedListener(() -> loaded[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0]);
    }
}
