package com.ixtafen.lib.ui.console;

/**
 * Raw IDs use type byte 0x12. For example, 2131886086 is 0x7F120006, entry 6.
 */
public final class R$raw {
  public static final int ew_policy_cn_policy = 2131886086;
  public static final int ew_policy_cn_terms = 2131886087;
  public static final int ew_policy_gp_policy = 2131886088;
  public static final int ew_policy_gp_terms = 2131886089;

  /**
   * The private constructor prevents instantiation.
   */
  private R$raw() {}
}
