package com.ew.sdk.plugin;

import android.app.Application;

import com.ew.sdk.data.DataAgent;

/**
 * The Application an app of this SDK extends: it starts the SDK core and the data module once for
 * the Application.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
	}

	public static void init(Application app) {
		// Runs once per Application. A repeat call, or an Application not of this class, returns
		// at once.
		if (app == AppStart.mApp || !(app instanceof BaseApplication)) {
			return;
		}
		AppStart.mApp = (BaseApplication) app;
		AppStart.getInstance().initialize();
		// The core is started before the data module.
		DataAgent.initInApplication();
	}

	/** Ends the game: closes the current activity and the process. */
	public static void exitApp() {
		if (BaseAgent.currentActivity != null) {
			BaseAgent.currentActivity.finish();
		}
		// The process is killed right after finish, so the activity's teardown may not complete.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
