package com.ixtafen.lib.billing.core.info;

import androidx.annotation.NonNull;

/**
 * The result of a billing call: the store's response code and message, and what it means.
 */
public class BillingEasyResult {
    /**
     * For every state exactly one of isSuccess, isCancel, isErrorOwned and isError is true.
     */
    public final boolean isSuccess;
    public final boolean isCancel;
    /** The product is already owned (bought and not yet consumed). */
    public final boolean isErrorOwned;
    /** A failure: neither success, nor a cancel, nor an already owned product. */
    public final boolean isError;
    public final int responseCode;
    @NonNull
    public final String responseMsg;
    @NonNull
    public final State state;

    public BillingEasyResult(@NonNull State state, int responseCode, @NonNull String responseMsg) {
        this.state = state;
        this.responseCode = responseCode;
        this.responseMsg = responseMsg;
        this.isSuccess = state == State.SUCCESS;
        this.isCancel = state == State.CANCEL;
        this.isErrorOwned = state == State.ERROR_OWNED;
        // ERROR_NOT_OWNED also counts as a failure; callers that need the difference check state.
        this.isError = state == State.ERROR || state == State.ERROR_NOT_OWNED;
    }

    public enum State {
        SUCCESS,
        CANCEL,
        ERROR,
        /** 商品已拥有 */
        ERROR_OWNED,
        /** 商品未拥有: the purchase to settle is not held, so retrying cannot help. */
        ERROR_NOT_OWNED
    }
}
