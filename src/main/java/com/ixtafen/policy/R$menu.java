package com.ixtafen.policy;

/**
 * Holds the menu resource ids. The same rules apply as for layouts: values must match the packaged
 * resource table, and callers compiled against an old value keep that value until they are
 * rebuilt.
 */
public final class R$menu {
  public static final int mediation_debugger_activity_menu = 2131689473;

  private R$menu() {}
}
