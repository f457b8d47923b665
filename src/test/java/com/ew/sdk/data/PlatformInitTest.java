/*
 * Checks that starting the app configures each analytics SDK with the values the manifest gives.
 * Adjust must get its token in sandbox mode, AppsFlyer its key with tracking on, Umeng must be
 * initialised and GameAnalytics must hold its game key.
 */
package com.ew.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GameAnalytics;
import com.love.poly.puzzle.game.AppStart;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start starts the analytics SDKs that the manifest's meta-data switches on, with its keys. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {

    @Test
    public void switchedOnSdksStart() throws Exception {
        // The launch must come first, since every assert below reads state that the start leaves
        // in the SDK classes.
        AppStart.launch();
        assertEquals("polyadjust360", Adjust.config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        assertEquals("polyappsflyer360", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().tracking);
        assertTrue(UMConfigure.isInit());
        // GameAnalytics starts with the first activity
        assertEquals("polygamekey360", GameAnalytics.gameKey);
    }
}
