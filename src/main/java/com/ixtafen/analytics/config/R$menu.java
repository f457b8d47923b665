package com.ixtafen.analytics.config;

/**
 * Menu IDs use type byte 0x0f. The only entry shown here is index 1.
 */
public final class R$menu {

    /**
     * The ID 0x7f0f0001 splits into package 0x7f, type 0x0f and entry 1.
     */
    public static final int mediation_debugger_activity_menu = 0x7f0f0001;

    /**
     * The private constructor means this class only holds constants.
     */
    private R$menu() {}
}
