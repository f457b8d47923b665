package com.ew.sdk.adboost.model;

import java.io.Serializable;

/** An image of a campaign: imgtype "l" (landscape), "p" (portrait); imgurl is a resource path. */
public class SelfImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imgtype;
    /**
     * A path resolved against the image host with Constant.getUrlResource before loading.
     */
    public String imgurl;
}
