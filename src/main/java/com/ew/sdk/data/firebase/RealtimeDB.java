/*
 * Reads and writes Firebase Realtime Database values at the path businessName/key. Reads use a
 * single-value listener, so each query reports once: either a value through queryComplete or an
 * error code through queryFailed. Writes check the network and the arguments first, then call
 * setValue and report the outcome on the save listener. The current-user variants look up the
 * signed-in Firebase user and use the path users/uid. When nobody is signed in, reads fail with
 * code 202 and writes call onFailed.
 */
package com.ew.sdk.data.firebase;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.plugin.AppStart;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RealtimeDB
{

	/**
	 * Typed read: the Firebase mapper converts the snapshot to responseClass. A missing node gives
	 * null to queryComplete, and a conversion exception is reported as code 204.
	 */
	public static <T> void getConfigs(@NonNull String businessName, @NonNull String key, @NonNull final Class<T> responseClass,
									  @NonNull final RealtimeDBQueryListener queryListener) {
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		DatabaseReference ref = database.getReference(businessName);
		// Read from the database
		ref.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot)
			{
				try
				{
					Object t = snapshot.getValue(responseClass);
					if (queryListener != null)
					{
						queryListener.queryComplete(t);
					}
				}
				catch (Exception e)
				{
					DLog.e(e);
					if (queryListener != null)
					{
						queryListener.queryFailed(204, e.getMessage());
					}
				}

			}

			@Override
			public void onCancelled(@NonNull DatabaseError error)
			{
				if (queryListener != null)
				{
					// The database error's own code and message are passed on unchanged.
					queryListener.queryFailed(error.getCode(), error.getMessage());
				}

			}
		});
	}

	public static <T> void getCurrentUserConfigs(@NonNull Class<T> responseClass,
												 @NonNull RealtimeDBQueryListener queryListener)
	{
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		// The uid becomes the child key under users, so an empty uid is treated as not signed in.
		if (firebaseUser != null && !TextUtils.isEmpty(firebaseUser.getUid()))
		{
			getConfigs("users", firebaseUser.getUid(), responseClass, queryListener);
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(202, "current user not sign in");
			}
		}
	}

	/**
	 * Returns true once setValue has been issued, and the real outcome arrives later on
	 * saveListener. Each false return also calls onFailed when a listener is given.
	 */
	public static boolean writeConfigs(@NonNull String businessName, @NonNull String key, @NonNull Object value,
									   @NonNull final RealtimeDBSaveListener saveListener)
	{
		// The network is checked before anything else, so with no network even bad arguments are
		// reported only as a failed save.
		if (!DeviceUtils.isNetworkAvailable(AppStart.mApp))
		{
			if (DLog.isDebug())
			{
				DLog.e("Firebase writeConfigs error, network is unavailable");
			}

			if (saveListener != null)
			{
				saveListener.onFailed();
			}
			return false;
		}
		else
		{
			// An empty businessName or key is rejected the same way as a null one, before any
			// database call.
			if (TextUtils.isEmpty(businessName) || TextUtils.isEmpty(key) || value == null)
			{
				if (DLog.isDebug())
				{
					DLog.e("Firebase writeConfigs error, method params is null");
				}

				if (saveListener != null)
				{
					saveListener.onFailed();
				}
				return false;
			}

			try
			{
				FirebaseDatabase database = FirebaseDatabase.getInstance();
				DatabaseReference reference = database.getReference(businessName);
				reference.child(key).setValue(value).addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task)
					{
						if (task.isSuccessful())
						{
							if (saveListener != null)
							{
								saveListener.onComplete();
							}
						}
						else
						{
							if (saveListener != null)
							{
								saveListener.onFailed();
							}
						}
					}

				});
				return true;
			}
			catch (Exception e)
			{
				DLog.e(e);
				if (saveListener != null)
				{
					saveListener.onFailed();
				}
				return false;
			}

		}
	}

	public static boolean writeCurrentUserConfigs(@NonNull Object value, @NonNull RealtimeDBSaveListener saveListener)
	{
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		if (firebaseUser != null && !TextUtils.isEmpty(firebaseUser.getUid()))
		{
			return writeConfigs("users", firebaseUser.getUid(), value, saveListener);
		}
		else
		{
			if (DLog.isDebug())
			{
				DLog.e("Firebase writeCurrentUserConfigs error, user not sign in");
			}

			if (saveListener != null)
			{
				saveListener.onFailed();
			}
			return false;
		}
	}


	/**
	 * Untyped read: snapshot.getValue returns plain Firebase types (Map, List, String, Long,
	 * Double, Boolean), or null for a missing node.
	 */
	public static void getConfigs(@NonNull String businessName, @NonNull String key,
								  @NonNull final RealtimeDBQueryListener queryListener)
	{
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		DatabaseReference ref = database.getReference(businessName);
		// Read from the database
		ref.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot)
			{
				try
				{
					Object t = snapshot.getValue();
					if (queryListener != null)
					{
						queryListener.queryComplete(t);
					}
				}
				catch (Exception e)
				{
					DLog.e(e);
					if (queryListener != null)
					{
						queryListener.queryFailed(204, e.getMessage());
					}
				}

			}

			@Override
			public void onCancelled(@NonNull DatabaseError error)
			{
				if (queryListener != null)
				{
					queryListener.queryFailed(error.getCode(), error.getMessage());
				}

			}
		});
	}


	/**
	 * Same as the typed overload, but the listener receives the raw value from the untyped
	 * getConfigs.
	 */
	public static <T> void getCurrentUserConfigs(@NonNull RealtimeDBQueryListener queryListener)
	{
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		if (firebaseUser != null && !TextUtils.isEmpty(firebaseUser.getUid()))
		{
			getConfigs("users", firebaseUser.getUid(), queryListener);
		}
		else
		{
			if (queryListener != null)
			{
				queryListener.queryFailed(202, "current user not sign in");
			}
		}
	}
}
