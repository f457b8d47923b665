package com.selvinor.ab.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.poly.puzzle.game.AppStart;
import com.selvinor.ab.face.activity.ATestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The house-ad screen shows the ad and sends Install to the store page of its package. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ATestActivityTest {

    @Test
    public void showsAdAndInstallOpensStorePage() throws Exception {
        Activity home = AppStart.launch();
        File icon = new File(home.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A real PNG file is needed because the icon view is loaded from this path; the
            // quality of 100 has no effect on PNG, which is lossless.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdInfo info = new AdInfo();
        info.setName("Block Town");
        info.setApkPkg("com.example.blocktown");
        info.setApkIcon(icon.getAbsolutePath());
        ATestActivity.Companion.start(home, info);
        // Under Robolectric, start only records the intent, so the activity is built from the
        // captured intent by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity ad = Robolectric.buildActivity(ATestActivity.class, intent).setup().get();

        assertEquals("Block Town", ((TextView) ad.findViewById(R.id.tvTitle)).getText().toString());
        ImageView iconView = ad.findViewById(R.id.ivIcon);
        // The icon can arrive later than setup, so the loop sleeps and idles the main looper until
        // a drawable appears or 10 s pass; on timeout, assertNotNull fails.
        long end = System.currentTimeMillis() + 10_000;
        while (iconView.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(iconView.getDrawable());

        assertTrue(ad.findViewById(R.id.btInstall).performClick());
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.blocktown", store.getDataString());

        ad.onBackPressed();
        // Back is swallowed: the ad screen is not finishing afterwards.
        assertFalse(ad.isFinishing());
    }
}
