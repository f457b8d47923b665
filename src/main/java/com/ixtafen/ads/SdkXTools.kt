/*
 * Small helpers the ad code shares: storage, logging, turning a MAX ad into the library's Ad
 * record and a reload back-off factor, with requests queued on one background thread.
 * getCurrentActivity throws IllegalStateException when SdkX holds no activity or its reference has
 * been cleared.
 */
package com.ixtafen.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdType
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * log and loge share this tag, so one logcat filter shows both kinds of message.
 */
private const val TAG = "SdkX"

/** MAX error code of a request that no network filled. */
private const val NO_FILL = 204

/**
 * Every call opens the same private "sdkx" file, so values written by one caller are seen by all
 * the others.
 */
fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("sdkx", Context.MODE_PRIVATE)

fun log(msg: String) {
    Log.d(TAG, msg)
}

fun loge(msg: String) {
    Log.e(TAG, msg)
}

/** An empty unit id means the placement is not configured. */
fun isNotValid(adUnitId: String?): Boolean = adUnitId.isNullOrBlank()

fun MaxAd.toAd(): Ad = Ad(
    when (format) {
        // Leader and MREC sizes count as banners; any format not matched below, such as
        // interstitial, becomes INTERSTITIAL.
        MaxAdFormat.BANNER, MaxAdFormat.LEADER, MaxAdFormat.MREC -> AdType.BANNER
        MaxAdFormat.REWARDED -> AdType.VIDEO
        MaxAdFormat.NATIVE -> AdType.NATIVE
        MaxAdFormat.APP_OPEN -> AdType.SPLASH
        else -> AdType.INTERSTITIAL
    }, "applovinMax", adUnitId
)

/** Scales the reload back-off: with no fill the networks have nothing now, so wait twice as long. */
fun delayFactor(error: MaxError): Long = if (error.code == NO_FILL) 2L else 1L

/** Ad requests start here, off the caller's thread. */
val networkExecutor: Executor = Executors.newSingleThreadExecutor()

/** The app's string resource of this name, or "" when it has none. */
fun getSdkXString(key: String): String = StringResourceValueReader(SdkX.app).getString(key)

/** The activity in front, as SdkX's lifecycle callbacks saw it last. */
fun getCurrentActivity(): Activity =
    SdkX.currentActivity?.get() ?: throw IllegalStateException("no activity is in front")
