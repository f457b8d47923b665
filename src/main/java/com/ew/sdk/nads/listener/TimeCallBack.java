package com.ew.sdk.nads.listener;

/** Receives the server time (digits only) or the failure code and message. */
public interface TimeCallBack {
    void onSuccess(String time);

    /**
     * The failure path, with a code and a message describing it.
     */
    void onFail(int code, String msg);
}
