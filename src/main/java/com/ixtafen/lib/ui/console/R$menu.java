package com.ixtafen.lib.ui.console;

/**
 * Menu IDs use type byte 0x0F.
 */
public final class R$menu {
  /**
   * 2131689473 is 0x7F0F0001, entry 1, so entry 0 is absent from this class.
   */
  public static final int mediation_debugger_activity_menu = 2131689473;

  /**
   * The private constructor prevents instantiation.
   */
  private R$menu() {}
}
