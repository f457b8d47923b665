/*
 * Holds the single menu resource ID, entry 0x0001 of type 0x0f.
 */
package com.ixtafen.lib.ui.billing;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 0x7f0f0001;

  private R$menu() {
  }
}
