package com.ixtafen.lib.billing.core.anno;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 商品类型: a consumable product can be bought again once consumed; a non-consumable one and a
 * subscription are acknowledged and kept.
 */
@StringDef({ProductType.INAPP_CONSUMABLE, ProductType.INAPP_NON_CONSUMABLE, ProductType.SUBS})
@Retention(RetentionPolicy.SOURCE)
public @interface ProductType {
    // Google knows only "inapp" and "subs"; BillingHandler.getProductType maps both in-app values
    // to "inapp".
    String INAPP_CONSUMABLE = "inapp-consumable";
    String INAPP_NON_CONSUMABLE = "inapp-non-consumable";
    String SUBS = "subs";
}
