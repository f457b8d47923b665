/*
 * Serves both as the shared launcher for the other tests and as its own test that renders the
 * start screen. launch creates the manifest's content providers first, resolves the launcher
 * intent from the package manager, and builds that activity through Robolectric's full setup, so
 * the initializers run before the activity's lifecycle. waitFor alternates main-looper idling with
 * real sleeps so worker threads can progress. show prints the view tree by recursive descent and
 * draws the root into a PNG, which relies on the native graphics mode set on the class.
 */
package com.love.poly.puzzle.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a launcher would: the Application from the manifest, then the launcher activity
 * that the manifest names. Prints the screen's view tree and writes target/screen.png, and so for a
 * dialog that the start shows (target/dialog.png).
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The launcher activity of the manifest, started and resumed, after the manifest's content
     * providers (androidx.startup's, which runs the SDK initializers), which Robolectric does not start.
     */
    public static Activity launch() throws Exception {
        startProviders();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent's component names the activity; it is loaded by that name, and
        // asSubclass fails at once if the class is not an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Creates the manifest's content providers, as the system does at the app's start. */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills info.providers, and GET_META_DATA also loads each provider's
        // meta-data, which androidx.startup reads to find its initializers.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        // providers is null when the manifest declares no provider.
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                // Passing the ProviderInfo to create gives the provider its authority and
                // meta-data before its onCreate runs.
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, while the SDKs' worker threads work (15 s at
     * most, on the main looper's clock too, so its delayed tasks come due as on a device); whether
     * it held.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s limit: 300 × 50 ms = 15 000 ms.
        for (int i = 0; i < 300; i++) {
            // Idles before testing the condition, so work already posted by the workers has run;
            // on success it returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            // Advances the looper clock by the same 50 ms that wall time just passed, so delayed
            // tasks come due at device pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Idles again, so a dialog posted by the start is showing before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity.getClass().getName(), activity.getWindow().getDecorView(), "target/screen.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("dialog", dialog.getWindow().getDecorView(), "target/dialog.png");
        }
    }

    /** Prints the view tree and writes its picture. */
    public static void show(String title, View root, String png) throws Exception {
        StringBuilder tree = new StringBuilder(title).append('\n');
        print(root, 0, tree);
        System.out.println(tree);
        // The bitmap takes the root's laid-out size, so the root must already have a nonzero width
        // and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG, which is lossless, the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void print(View view, int depth, StringBuilder out) {
        // Indents two spaces per level, so a grandchild of the root gets four spaces.
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids with no resource entry, such as generated
                // view ids; those are printed in hex instead.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        // Children are printed depth first, each directly under its parent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
