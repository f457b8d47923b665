/*
 * String names of the seven ad formats. @StringDef lets lint check that annotated String
 * parameters and fields take only one of these values.
 */
package com.ixtafen.ad.core.info;

import androidx.annotation.StringDef;

@StringDef({
        AdType.INTERSTITIAL,
        AdType.BANNER,
        AdType.LIST_BANNER,
        AdType.LIST_BLOCK,
        AdType.VIDEO,
        AdType.ICON,
        AdType.CARD,
})
public @interface AdType {
    String INTERSTITIAL = "interstitial";
    String BANNER = "banner";
    String LIST_BANNER = "list_banner";
    String LIST_BLOCK = "list_block";
    String VIDEO = "video";
    String ICON = "icon";
    String CARD = "card";
}
