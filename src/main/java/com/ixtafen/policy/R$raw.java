package com.ixtafen.policy;

/**
 * Holds the raw resource ids for the policy and terms documents. Raw files are stored unprocessed,
 * so callers read them as byte streams and must handle the text encoding themselves.
 */
public final class R$raw {
  public static final int ew_policy_cn_policy = 2131886086;

  public static final int ew_policy_cn_terms = 2131886087;

  public static final int ew_policy_gp_policy = 2131886088;

  public static final int ew_policy_gp_terms = 2131886089;

  private R$raw() {}
}
