package com.ew.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.appsflyer.AppsFlyerLib;
import com.ew.sdk.data.analysis.PlatformManager;
import com.ew.sdk.plugin.AppStart;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E5: the analytics SDKs start from the app's meta-data switches. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {

    private static Bundle metaData() {
        return shadowOf(AppStart.mApp.getPackageManager())
                .getInternalMutablePackageInfo(AppStart.mApp.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void switchedOnSdksStart() {
        Bundle meta = metaData();
        meta.putBoolean("ADJUST_SWITCH", true);
        meta.putString("ADJUST_APPTOKEN", "adj123");
        meta.putString("ADJUST_ENVIRONMENT", "staging");
        meta.putBoolean("APPSFLYER_SWITCH", true);
        meta.putString("APPSFLYER_DEV_KEY", "afkey");
        meta.putBoolean("UMENG_SWITCH", true);
        UMConfigure.deviceType = 0;
        PlatformManager.initSDK();
        assertEquals("adj123", Adjust.config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        assertEquals("afkey", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().tracking);
        assertEquals(1, UMConfigure.deviceType);
    }

    @Test
    public void switchedOffAdjustDoesNotStart() {
        Adjust.config = null;
        metaData().putString("ADJUST_APPTOKEN", "adj123");
        PlatformManager.initSDK();
        assertNull(Adjust.config);
    }
}
