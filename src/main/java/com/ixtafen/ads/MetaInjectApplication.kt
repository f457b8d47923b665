/*
 * Takes its context from a wrapped Application and forwards lifecycle calls and callback
 * registrations to that instance. The only changed behavior is in getPackageManager.
 */
package com.ixtafen.ads

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentCallbacks
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle

/**
 * Proxy around the real application that injects the channel as APP_STORE meta-data
 * into the application info returned by its package manager.
 */
@SuppressLint("MissingSuperCall")
internal class MetaInjectApplication(private val application: Application) : Application(){
    init {
        // Must run in init, because super.getPackageManager and other context calls go through the
        // base context, which is the wrapped application.
        attachBaseContext(application)
    }

    override fun getPackageManager(): PackageManager {
        // A new wrapper is built on each call. Only getApplicationInfo(String, Int) is overridden;
        // other lookups keep PackageManagerWrapper's behavior.
        return object : PackageManagerWrapper(super.getPackageManager()) {
            override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
                val applicationInfo = super.getApplicationInfo(packageName, flags)
                // metaData is null when the manifest has no meta-data entries, so a Bundle is
                // created first. Any existing APP_STORE value is overwritten with SdkX.channel as
                // it stands at call time.
                if (applicationInfo.metaData == null) applicationInfo.metaData = Bundle()
                applicationInfo.metaData.putString("APP_STORE", SdkX.channel)
                return applicationInfo
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // super is not called, so this object's own Application callbacks do not run; the wrapped
        // application handles the event.
        application?.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        application?.onCreate()
    }

    override fun onLowMemory() {
        application?.onLowMemory()
    }

    override fun onTerminate() {
        application?.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        application?.onTrimMemory(level)
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        // Registrations land on the wrapped application, so callbacks fire from its lifecycle, and
        // unregistering here removes them there.
        application?.registerActivityLifecycleCallbacks(callback)
    }

    override fun registerComponentCallbacks(callback: ComponentCallbacks?) {
        application?.registerComponentCallbacks(callback)
    }

    override fun registerOnProvideAssistDataListener(callback: OnProvideAssistDataListener?) {
        application?.registerOnProvideAssistDataListener(callback)
    }

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        application?.unregisterActivityLifecycleCallbacks(callback)
    }

    override fun unregisterComponentCallbacks(callback: ComponentCallbacks?) {
        application?.unregisterComponentCallbacks(callback)
    }

    override fun unregisterOnProvideAssistDataListener(callback: OnProvideAssistDataListener?) {
        application?.unregisterOnProvideAssistDataListener(callback)
    }
}
