/*
 * Receives the outcome of starting the data agent: success, or a failure message.
 */
package com.fineboost.sdk.dataacqu.listener;

/** Result of YFDataAgent.init. */
public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String msg);
}
