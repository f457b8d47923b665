package com.ixtafen.policy;

/**
 * Holds the plural string ids. Read them through a quantity lookup so the count selects the
 * grammatical form; a plain string lookup does not apply the count.
 */
public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 2131820546;

  public static final int exo_controls_rewind_by_amount_description = 2131820547;

  public static final int mtrl_badge_content_description = 2131820548;

  private R$plurals() {}
}
