package com.ixtafen.lib.status;

/**
 * Raw resource ids. These are read as streams through openRawResource.
 */
public final class R$raw {

    /**
     * The four ew_policy ids are consecutive, from 2131886086 to 2131886089, and come in cn and gp
     * pairs. Choose the pair by name rather than by arithmetic on the ids.
     */
    public static final int ew_policy_cn_policy = 2131886086;

    public static final int ew_policy_cn_terms = 2131886087;

    public static final int ew_policy_gp_policy = 2131886088;

    public static final int ew_policy_gp_terms = 2131886089;

    private R$raw() {}
}
