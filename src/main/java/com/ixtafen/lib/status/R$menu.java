package com.ixtafen.lib.status;

/**
 * Menu resource ids, meant for MenuInflater.
 */
public final class R$menu {

    /**
     * This is the only menu id in this class. The value is inlined into callers at compile time.
     */
    public static final int mediation_debugger_activity_menu = 2131689473;

    private R$menu() {}
}
