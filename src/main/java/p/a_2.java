package p;

import com.ixtafen.lib.ad.controller.AdControllerEmpty;
import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * The body of AdControllerEmpty: a controller without rules allows every ad and keeps no state.
 */
public final class a_2 {
    /**
     * a is the only check that returns false. Every check taking a SceneInfo returns true.
     */
    public static boolean a(AdControllerEmpty c) { return false; }
    public static boolean b(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean c(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean d(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean e(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean f(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean g(AdControllerEmpty c, SceneInfo info) { return true; }
    /**
     * h and i ignore their AdInfo, so nothing is counted.
     */
    public static void h(AdControllerEmpty c, AdInfo info) {}
    public static void i(AdControllerEmpty c, AdInfo info) {}
    public static boolean j(AdControllerEmpty c) { return true; }
    /**
     * k returns null, so callers must accept a null string.
     */
    public static String k(AdControllerEmpty c) { return null; }
}
