/*
 * Holds one product the app sells as a fixed pair of store code and type, and tells whether
 * purchases of it may be consumed.
 */
package com.ixtafen.lib.billing.core.info;

import androidx.annotation.NonNull;

import com.ixtafen.lib.billing.core.anno.ProductType;

/**
 * 商品配置: a product the app sells, by its store code and type.
 */
public class ProductConfig {
    @NonNull
    private final String code;
    @NonNull
    private final String type;

    public ProductConfig(@NonNull String code, @NonNull @ProductType String type) {
        this.code = code;
        this.type = type;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    @ProductType
    public String getType() {
        return type;
    }

    /**
     * True only when the stored type equals the consumable in-app type; any other type gives
     * false.
     */
    public boolean canConsume() {
        return ProductType.INAPP_CONSUMABLE.equals(type);
    }
}
