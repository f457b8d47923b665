package com.ixtafen.lib.sdk.listener;

/**
 * Result of the privacy dialog (IxtafenSdk.showPrivacyDialog).
 */
public interface OnPrivacyDialogListener {
    void onAccept();

    void onDisagree();

    /**
     * This is optional. The default does nothing, so implementers need only handle accept and
     * disagree.
     */
    default void onBackPressed() {
    }
}
