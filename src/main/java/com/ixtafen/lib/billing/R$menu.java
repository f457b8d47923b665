package com.ixtafen.lib.billing;

/**
 * Holds the menu resource ID, a single entry.
 */
public final class R$menu {
    private R$menu() {
    }

    /**
     * Its value 2131689473 is one past the group's starting value of 2131689472.
     */
    public static final int mediation_debugger_activity_menu = 2131689473;
}
