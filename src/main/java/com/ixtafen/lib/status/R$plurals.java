package com.ixtafen.lib.status;

/**
 * Plurals resource ids. Resolve them with getQuantityString, passing a count, so the correct
 * quantity form is chosen.
 */
public final class R$plurals {

    /**
     * A quantity string may also expect format arguments beyond the count itself.
     */
    public static final int exo_controls_fastforward_by_amount_description = 2131820546;

    public static final int exo_controls_rewind_by_amount_description = 2131820547;

    public static final int mtrl_badge_content_description = 2131820548;

    private R$plurals() {}
}
