package com.ixtafen.lib.billing;

/**
 * Holds raw resource IDs for files packaged without processing.
 */
public final class R$raw {
    private R$raw() {
    }

    /**
     * The four values are consecutive, 2131886086 to 2131886089, one per policy or terms file.
     */
    public static final int ew_policy_cn_policy = 2131886086;
    public static final int ew_policy_cn_terms = 2131886087;
    public static final int ew_policy_gp_policy = 2131886088;
    public static final int ew_policy_gp_terms = 2131886089;
}
