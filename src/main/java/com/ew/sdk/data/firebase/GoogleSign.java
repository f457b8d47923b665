/*
 * Runs a Google sign-in and turns it into a Firebase Auth session. signInWithGoogle reads the
 * GOOGLE_REQUEST_TOKEN manifest meta-data as the ID-token request value, builds a
 * GoogleSignInClient and launches its sign-in activity. The host must then pass the activity
 * result to signInWithGoogleOnActivityResult, which extracts the account and signs into Firebase
 * with its ID token. The client and the caller's callback are kept in static fields between those
 * two calls, so a second sign-in replaces the first one's callback.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleSign
{
    /**
     * Kept so signOut can reach the client. Null until a sign-in has started.
     */
    private static GoogleSignInClient signInClient;
    private static SignCallBack callback;

    public static void signInWithGoogle(@NonNull Activity activity, @NonNull SignCallBack callback1) {
		String gToken = AppUtils.getMetaDataInApp(AppStart.mApp, "GOOGLE_REQUEST_TOKEN");
		if (TextUtils.isEmpty(gToken))
		{
			DLog.e("GOOGLE_REQUEST_TOKEN had not set in AndroidManifest.xml");
			if(callback1 != null)
			{
				callback1.signFailed("GOOGLE_REQUEST_TOKEN had not set in AndroidManifest.xml");
			}
			return;
		}

        // Stored only after the token check passes, so a start that fails leaves any earlier
        // callback in place.
        callback =callback1;

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
														 .requestIdToken(gToken)
														 .requestEmail()
														 .build();
		signInClient = GoogleSignIn.getClient(AppStart.mApp, gso);

		Intent signInIntent = signInClient.getSignInIntent();
        // 9001 is the request code that signInWithGoogleOnActivityResult checks, so the two values
        // must match.
        activity.startActivityForResult(signInIntent, 9001);
    }

    public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with any other request code are ignored, which is why every activity result can
		// be passed here.
		if (requestCode == 9001)
		{
			// The Task returned from this call is always completed, no need to attach a listener.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// getResult throws ApiException when the sign-in fails or is cancelled. Its status
				// code is put in front of the message sent to the callback.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				firebaseSignInWithGoogle(account);
			}
			catch (ApiException e)
			{
				if(callback != null)
				{
					callback.signFailed(e.getStatusCode()+" "+e.getMessage());
				}
			}
		}
	}

	public static void signOut()
	{
		if (signInClient != null)
		{
			signInClient.signOut();
		}
	}

	private static void firebaseSignInWithGoogle(GoogleSignInAccount acct)
	{
		// Only the ID token is used; the access-token argument is null.
		AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
		FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(@NonNull Task<AuthResult> task)
			{
				if (task.isSuccessful())
				{
					// Sign in success
					if(callback != null)
					{
						callback.signSuccessed();
					}

				} else {
					// Sign in failed, report the error to the callback
					if(callback != null)
					{
						callback.signFailed(task.getException().getMessage());
					}
				}
			}
		});
	}
}
