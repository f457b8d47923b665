package com.ixtafen.lib.billing;

/**
 * Holds plurals resource IDs, which select a string by quantity.
 */
public final class R$plurals {
    private R$plurals() {
    }

    /**
     * The three values are consecutive, 2131820546 to 2131820548.
     */
    public static final int exo_controls_fastforward_by_amount_description = 2131820546;
    public static final int exo_controls_rewind_by_amount_description = 2131820547;
    public static final int mtrl_badge_content_description = 2131820548;
}
