/*
 * Raw resource IDs of type 0x12, each opened as a byte stream through Resources.openRawResource.
 */
package com.ixtafen.lib.ui.billing;

public final class R$raw {
  public static final int ew_policy_cn_policy = 0x7f120006;

  public static final int ew_policy_cn_terms = 0x7f120007;

  public static final int ew_policy_gp_policy = 0x7f120008;

  public static final int ew_policy_gp_terms = 0x7f120009;

  private R$raw() {
  }
}
