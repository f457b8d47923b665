/*
 * Plurals IDs of type 0x11, read with Resources.getQuantityString so the text changes with a
 * count.
 */
package com.ixtafen.lib.ui.billing;

public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 0x7f110002;

  public static final int exo_controls_rewind_by_amount_description = 0x7f110003;

  public static final int mtrl_badge_content_description = 0x7f110004;

  private R$plurals() {
  }
}
