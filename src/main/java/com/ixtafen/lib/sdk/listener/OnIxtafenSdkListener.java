package com.ixtafen.lib.sdk.listener;

/**
 * SDK callbacks for the app (IxtafenSdk.setSdkListener).
 */
public interface OnIxtafenSdkListener {
    /**
     * @param days whole days since the first start, once per new count
     */
    void onDaysChange(int days);
}
