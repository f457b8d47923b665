package com.ixtafen.lib.billing.core.listener;

import androidx.annotation.NonNull;

import com.ixtafen.lib.billing.core.info.BillingEasyResult;

/**
 * One-shot result of a billing call.
 */
public interface EasyCallBack<T> {
    /**
     * result tells success or failure; data carries no non-null promise.
     */
    void callback(@NonNull BillingEasyResult result, T data);
}
