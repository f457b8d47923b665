package com.ixtafen.lib.sdk.helper;

import android.app.Activity;

import com.ixtafen.lib.sdk.listener.OnPrivacyDialogListener;

/**
 * IxtafenSdk's way to the privacy dialog of the common library (com.ixtafen.common). That library
 * is not part of this build, so SdkManager.hasEwCommon() is false and IxtafenSdk takes the policy
 * SDK's dialog; a call that comes here anyway is handed to it.
 */
public class EwCommonHelper {

    public static void showPrivacyDialog(Activity activity, OnPrivacyDialogListener listener) {
        // The call is handed to the policy SDK's dialog, so the listener gets the same onAccept
        // and onDisagree results.
        EwPolicyHelper.showPrivacyDialog(activity, listener);
    }
}
