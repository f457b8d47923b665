package com.ixtafen.lib.ui.console;

/**
 * Plurals IDs use type byte 0x11. For example, 2131820546 is 0x7F110002, entry 2.
 */
public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 2131820546;
  public static final int exo_controls_rewind_by_amount_description = 2131820547;
  public static final int mtrl_badge_content_description = 2131820548;

  /**
   * The private constructor prevents instantiation.
   */
  private R$plurals() {}
}
