package com.ew.sdk.adboost;

/**
 * Settings of the self-promotion ads: where the wall templates are unpacked, the coin exchange
 * and unit shown on the offer wall, and the push and analytics switches.
 */
public final class SelfConstant {
    /** Directory of the template zip, set by AdConfig.initFromJson. */
    public static String templatePath;
    /** Directory of the unpacked wall templates (offerwall.htm, taskdetail.htm, morewall.htm). */
    public static String upZipTemplatePath;
    /** Game coins per task coin. */
    public static float exchange = 1;
    /**
     * Unit text for coin amounts on the offer wall; empty by default.
     */
    public static String currencyUnit = "";
    public static boolean showCoins = true;
    /**
     * Both switches default to on.
     */
    public static boolean pushEnable = true;
    /** Self-ad events are sent to the data agent. */
    public static boolean hasDataAgent = true;

    /**
     * Holds only static settings and is never instantiated.
     */
    private SelfConstant() {
    }
}
