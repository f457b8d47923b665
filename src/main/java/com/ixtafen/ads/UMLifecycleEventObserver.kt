/*
 * Forwards every activity resume and pause to the Umeng MobclickAgent.
 */
package com.ixtafen.ads

import android.app.Activity
import com.umeng.analytics.MobclickAgent

internal class UMLifecycleEventObserver : ActivityLifecycleCallbacksAdapter(){
    override fun onActivityResumed(activity: Activity) = MobclickAgent.onResume(activity)
    override fun onActivityPaused(activity: Activity) = MobclickAgent.onPause(activity)
}
