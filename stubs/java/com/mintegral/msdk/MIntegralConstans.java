// Stand-in for Mintegral's constants: the play-after-download flag.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean IS_DOWANLOAD_FINSH_PLAY;
}
