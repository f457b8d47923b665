package com.ixtafen.lib.core.helper;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Asks the optional policy SDK (com.ixtafen.policy.EwPolicySDK, probed by SdkManager.hasEwPolicy)
 * whether the user accepted its privacy policy. The SDK is looked up at run time because the core
 * library is built without it.
 */
public class EwPolicyHelper {
    public static boolean isAcceptedPrivatePolicy(Context context) {
        try {
            Class<?> sdk = Class.forName("com.ixtafen.policy.EwPolicySDK");
            Method method = sdk.getMethod("isAcceptedPrivatePolicy", Context.class);
            // A static method is called without a target; otherwise the Kotlin object's INSTANCE
            // field supplies one.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : sdk.getField("INSTANCE").get(null);
            // A null or non-Boolean result counts as not accepted.
            return Boolean.TRUE.equals(method.invoke(target, context));
        } catch (Exception e) {
            // A missing SDK or any reflection failure counts as not accepted.
            return false;
        }
    }
}
