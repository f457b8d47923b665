package com.ixtafen.analytics.config;

/**
 * Plural IDs use type byte 0x11. Each ID names a quantity-dependent string resource rather than a
 * single string.
 */
public final class R$plurals {

    /**
     * The ID 0x7f110002 splits into package 0x7f, type 0x11 and entry 2. The three entries here
     * are indices 2 to 4.
     */
    public static final int exo_controls_fastforward_by_amount_description = 0x7f110002;

    public static final int exo_controls_rewind_by_amount_description = 0x7f110003;

    public static final int mtrl_badge_content_description = 0x7f110004;

    /**
     * The private constructor blocks instantiation of this constants holder.
     */
    private R$plurals() {}
}
