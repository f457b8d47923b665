package com.ixtafen.lib.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.core.IxtafenCore;
import com.love.poly.puzzle.game.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S4: IxtafenRate.rate opens the store of the app's channel. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenRateTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkStatics.reset();
        IxtafenCore.init(RuntimeEnvironment.getApplication());
        activity = AppStart.launch();
    }

    @After
    public void tearDown() {
        IxtafenCore.setChannel(null);
    }

    private Intent rate(String channel) {
        IxtafenCore.setChannel(channel);
        IxtafenRate.rate(activity);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void googlePlayOpensTheAppsPage() {
        IxtafenCore.setChannel(IxtafenRate.GooglePlay);
        assertTrue(IxtafenRate.canRate());
        Intent intent = rate(IxtafenRate.GooglePlay);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.love.poly.puzzle.game", intent.getDataString());
    }

    @Test
    public void eachChannelOpensItsStore() {
        Intent taptap = rate(IxtafenRate.taptap);
        assertEquals("com.taptap/com.play.taptap.ui.PushInvokerAct", taptap.getComponent().flattenToString());
        assertEquals("market://details?id=com.love.poly.puzzle.game", taptap.getDataString());
        assertTrue(rate(IxtafenRate.vivo).getDataString().startsWith("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.love.poly.puzzle.game&"));
        Intent other = rate(IxtafenRate.mi);
        assertNull(other.getComponent());
        assertEquals("market://details?id=com.love.poly.puzzle.game", other.getDataString());
        assertFalse("only Google Play rates without a remote switch", IxtafenRate.canRate());
    }

    @Test
    public void noChannelOpensNothing() {
        assertNull(rate(null));
        assertFalse(IxtafenRate.canRate());
    }
}
