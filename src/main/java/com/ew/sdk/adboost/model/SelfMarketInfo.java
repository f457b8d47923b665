package com.ew.sdk.adboost.model;

import java.io.Serializable;

/** The store that a campaign opens: its package and its uri ("market://details?id=" if empty). */
public class SelfMarketInfo implements Serializable {
    /**
     * Keep this id fixed while the fields stay compatible, so serialized data stays readable.
     */
    private static final long serialVersionUID = 1L;
    public String name;
    public String pkgname;
    public String uri;
    public String weburl;
}
