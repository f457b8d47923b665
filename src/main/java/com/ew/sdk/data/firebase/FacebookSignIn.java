/*
 * Signs a user into Firebase Auth through a Facebook login. signInWithFacebook creates a fresh
 * CallbackManager, starts the Facebook login for the email and public_profile read permissions,
 * and registers a callback that turns the Facebook access token into a Firebase credential. The
 * host activity must pass its onActivityResult data to signInWithFacebookOnActivityResult, which
 * hands it to the stored CallbackManager so the registered callback can fire. Firebase success
 * goes to signSuccessed; Firebase failure, cancellation and Facebook errors go to signFailed.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class FacebookSignIn
{
	/**
	 * Shared between the sign-in call and the activity-result relay. Each sign-in replaces it, so
	 * only the latest login's result reaches a callback.
	 */
	private static CallbackManager callbackManager;

    public static void signInWithFacebook(@NonNull final Activity activity, @NonNull final SignCallBack callback)
	{
		callbackManager = CallbackManager.Factory.create();
		LoginManager loginManager = LoginManager.getInstance();
		List<String> permissionNeeds = new ArrayList<>(2);
		permissionNeeds.add("email");
		permissionNeeds.add("public_profile");
		loginManager.reauthorizeDataAccess(activity);
		loginManager.logInWithReadPermissions(activity, permissionNeeds);
        // The callback is bound to this call's CallbackManager. It only runs once the activity
        // result is relayed through signInWithFacebookOnActivityResult.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook token string becomes a Firebase credential. The Firebase sign-in
                // then runs asynchronously, and its completion decides between success and
                // failure.
                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful())
                                {
									if (callback != null)
									{
										callback.signSuccessed();
									}
                                }
                                else
								{
									if (callback != null)
									{
										callback.signFailed(task.getException().getMessage());
									}
								}
                            }
                        });
            }

            @Override
            public void onCancel() {
                if (callback != null)
                {
                    // Cancellation is reported as a failure with the fixed message "cancel", so
                    // callers can tell it apart only by that text.
                    callback.signFailed("cancel");
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (callback != null)
                {
                    callback.signFailed(e.getMessage());
                }
            }
        });
    }

    public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Null until the first signInWithFacebook call, so a result that arrives before then is
		// dropped.
		if (null != callbackManager)
		{
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

    public static void signOut()
	{
		// Ends only the Facebook login session. The Firebase Auth session is not touched here.
		LoginManager.getInstance().logOut();
	}

}
