/*
 * Keeps static SDK state for the host activity, runs one-time initialization and passes GDPR
 * consent outcomes to registered listeners. onCreate runs init once. init replays a stored consent
 * decision or schedules a 2.5-second fallback, then calls updateInfo to request geo data. The geo
 * callback may show the consent WebDialog, reports the EU flag and refreshes app data when it is
 * stale. onResume refreshes data on its own interval, while setPolicyResult and WebDialog.agree
 * save a decision and notify listeners. All fields are static and shared with Constant and
 * WebDialog.
 */
package com.ew.sdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.utils.DLog;
import com.ew.sdk.utils.CommonUtils;
import com.ew.sdk.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAgent {
	public static final Handler HANDLER = new Handler(Looper.getMainLooper());
	public static Activity currentActivity;
	/**
	 * Set in onCreate and compared in showGdprDialogIfNeeded to limit how late the consent dialog
	 * may appear.
	 */
	private static long initStartTime;
	private static boolean initialized;
	public static ISEUListener iseuListener;
	public static List<GDPRListener> gdprListener = new ArrayList<>();
	public static InfoUpdateCallback updateCallback;
	/**
	 * Set true by WebDialog.onCreate and back to false when a dialog button is pressed; the
	 * delayed runnable in init checks it.
	 */
	public static boolean gdprDialogShow = false;
	public static boolean isChildFacebook = false;

	public static void autoShowPolicy(boolean auto) {
		Constant.showPolicy = auto;
	}

	private static void showGdprDialogIfNeeded() {
		if (DLog.isDebug()) {
			DLog.d("gdpr init confirm_gdpr="+Constant.confirm_gdpr+",iseu="+Constant.iseu+",agree="+Constant.agreePolicy);
		}
		// Shows the dialog only when geo data says EU (iseu == 1), no decision is stored, and the
		// result arrived within 2000 ms of onCreate. A result at 1500 ms shows it; one at 2600 ms
		// does not, and init's 2500 ms fallback has already reported disagree by then.
		if (Constant.iseu == 1 && !Constant.confirm_gdpr) {
			long timeout = System.currentTimeMillis() - initStartTime;
			if (DLog.isDebug()) {
				DLog.d("gdpr timeout time="+timeout);
			}
			if (timeout <= 2000L) {
				if (DLog.isDebug()) {
					DLog.d("gdpr show confirm_gdpr="+Constant.confirm_gdpr+",iseu="+Constant.iseu+",agree="+Constant.agreePolicy);
				}
				// Posted to the main-looper handler so the dialog is built on the UI thread,
				// whatever thread runs the geo callback.
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						new WebDialog(currentActivity).show();
					}
				});
			}
		}
	}

	/**
	 * Calls every registered listener in the order it was added; onDestroy empties the list.
	 */
	public static void gdprAgree() {
		for (GDPRListener gdprItem : gdprListener) {
			gdprItem.agree();
		}
	}
	public static void gdprDisagree() {
		for (GDPRListener gdprItem : gdprListener) {
			gdprItem.disagree();
		}
	}

	public static String getAreaCode() {
		return CommonUtils.getAreaCode();
	}

	public static String getGeo() {
		return Constant.cty;
	}

	public static void init(final InfoUpdateCallback callback) {
		try {
			updateCallback = callback;
			AppManager.getInstance().initLocalAppData();
			// A stored decision is replayed at once, so listeners do not wait for geo data.
			if (Constant.confirm_gdpr) {
				if (Constant.agreePolicy) {
					gdprAgree();
				} else {
					gdprDisagree();
				}
			} else if (Constant.showPolicy){
				// If no dialog is open after 2500 ms, listeners get the stored decision, or
				// disagree when none exists. When showPolicy is false and nothing is confirmed, no
				// listener is called here.
				HANDLER.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (gdprDialogShow == false) {
							if (Constant.confirm_gdpr) {
								if (Constant.agreePolicy) {
									gdprAgree();
								} else {
									gdprDisagree();
								}
							} else {
								gdprDisagree();
							}
						}
					}
				}, 2500);
			}
			// Runs on every path above, including after a stored decision is replayed.
			updateInfo();
		} catch (Exception e) {
			DLog.e("init error!", e);
		}
	}

	public static int isEu() {
		return AppStart.cache.getInt(Constant.APP_IS_EU);
	}

	public static void onCreate(Activity activity, InfoUpdateCallback cb) {
		BaseAgent.currentActivity = activity;
		try {
			// initialized is set only after init returns, but currentActivity is replaced on every
			// call.
			if (!initialized) {
				initStartTime = System.currentTimeMillis();
				BaseAgent.init(cb);
				initialized = true;
			}
		} catch (Exception e) {
			DLog.e("onCreate error!", e);
		}
	}
	public static void onDestroy(Activity activity) {
		if (gdprListener.size() > 0) {
			gdprListener.clear();
		}
	}
	public static void onPause(Activity activity) {
	}
	public static void onResume(Activity activity) {
		BaseAgent.currentActivity = activity;
		// Uses seconds to match the stored update time: stored 1000 and now 22600 gives diff
		// 21600, which meets the default 21600 and triggers a refresh.
		long now = System.currentTimeMillis() / 1000;
		try {

			long diffTime = now - AppStart.cache.getLong(Constant.APP_UPDATE_DATA_TIME);
			if (DLog.isDebug()) {
				DLog.d("update data time==>"+ Constant.onresumeUpdateTime+",diff==>"+diffTime);
			}
			if (diffTime
					>= Constant.onresumeUpdateTime
					) {
				AppManager.getInstance().updateData();
			}
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	public static void setAge(int age) {
		Constant.agreeChildren = age;
		AppStart.cache.putInt(Constant.AGREE_CHILDREN, Constant.agreeChildren);
	}
	public static void setDebug(boolean isDebug) {
		DLog.setDebug(isDebug);
	}
	public static void setGDPRListener(GDPRListener ls) {
		if (ls != null) {
			gdprListener.add(ls);
		}
	}
	public static void setIseuListener(ISEUListener listener) {
		if (listener != null) {
			iseuListener = listener;
		}
	}
	/**
	 * Saves the decision before notifying, so listeners that read Constant see the new values.
	 * updateCallback fires only once loading is complete.
	 */
	public static void setPolicyResult(boolean agree) {
		Constant.agreePolicy = agree;
		AppStart.cache.putBoolean(Constant.AGREE_POLICY, Constant.agreePolicy);
		Constant.confirm_gdpr = true;
		AppStart.cache.putBoolean(Constant.CONFIRM_GDPR, Constant.confirm_gdpr);
		if (agree) {
			gdprAgree();
		} else {
			gdprDisagree();
		}
		if (Constant.isLoadComplete && updateCallback != null) {
			updateCallback.onCall();
		}
	}
	public static void showPolicy() {
		new WebDialog(currentActivity).show();
	}
	public static void updateGeo() {
		try {
			GeoUtils.updateGeo(null);
		} catch (Exception e) {
			DLog.e("updateGeo error", e);
		}
	}
	public static void updateInfo() {
		updateInfo(null);
	}
	/**
	 * A null callback keeps the previously stored updateCallback.
	 */
	public static void updateInfo(InfoUpdateCallback callback) {
		if (callback != null) {
			updateCallback = callback;
		}
		GeoUtils.updateGeo(new InfoUpdateCallback() {
			@Override
			public void onCall() {
				if (Constant.showPolicy) {
					showGdprDialogIfNeeded();
				}
				if (iseuListener != null) {
					iseuListener.iseu(Constant.iseu);
				}
				long now = System.currentTimeMillis() / 1000;
				// With startUpdateTime at its default of 0, every geo callback refreshes data
				// unless the stored time is later than now.
				if (now - AppStart.cache.getLong(Constant.APP_UPDATE_DATA_TIME)
						>= Constant.startUpdateTime
						) {
					AppManager.getInstance().updateData();
				}
			}
		});
	}
}
