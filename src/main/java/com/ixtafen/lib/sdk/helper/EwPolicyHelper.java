package com.ixtafen.lib.sdk.helper;

import android.app.Activity;

import com.ixtafen.lib.sdk.listener.OnPrivacyDialogListener;
import com.ixtafen.policy.EwPolicySDK;
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener;

/**
 * IxtafenSdk's way to the policy SDK's privacy dialog (when com.ixtafen.policy.EwPolicySDK is
 * present): accept → onAccept, "exit" in the exit-confirm dialog → onDisagree.
 */
public class EwPolicyHelper {

    /**
     * listener must not be null. It is called from the policy SDK's click listener.
     */
    public static void showPrivacyDialog(Activity activity, final OnPrivacyDialogListener listener) {
        EwPolicySDK.showPrivatePolicy(activity, new OnPrivatePolicyClickListener() {
            @Override
            public void onAccept() {
                listener.onAccept();
            }

            @Override
            public void onExit() {
                // Exit is reported as a refusal. onBackPressed is never called from here.
                listener.onDisagree();
            }
        });
    }
}
