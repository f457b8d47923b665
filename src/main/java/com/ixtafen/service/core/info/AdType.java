/*
 * Holds ad format names as string constants, read through the annotation's implicitly static
 * fields.
 */
package com.ixtafen.service.core.info;

public @interface AdType {
    String BANNER = "banner";
    String INTERSTITIAL = "interstitial";
    String VIDEO = "video";
    String CARD = "card";
    String LIST_BLOCK = "list_block";
    String LIST_BANNER = "list_banner";
    String ICON = "icon";
}
