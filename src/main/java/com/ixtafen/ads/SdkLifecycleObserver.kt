/*
 * Looks up the install referrer once per process, on the first activity creation, and forwards the
 * referrer string to Adjust. The checkedInstallReferrer flag in the preferences returned by
 * prefs() records that the check is done, so later launches skip it once the flag is set. The
 * connection is opened on a background thread. The referrer is read in the setup callback and sent
 * to Adjust on a further thread, after which the flag is committed.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Bundle
import android.os.RemoteException
import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.concurrent.thread

internal class SdkLifecycleObserver : ActivityLifecycleCallbacksAdapter() {
    /**
     * Stops later activities in the same process from starting the lookup again; nothing ever
     * clears it.
     */
    private var inited = false
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!inited) {
            inited = true
            // The flag is set only after a send or when the referrer API is unsupported, so
            // SERVICE_UNAVAILABLE or a failed read leaves it false and the lookup runs again on
            // the next process start.
            if (!prefs(activity).getBoolean("checkedInstallReferrer", false)) {
                thread {
                    val referrerClient = InstallReferrerClient.newBuilder(activity).build()
                    referrerClient.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            when (responseCode) {
                                InstallReferrerClient.InstallReferrerResponse.OK -> {
                                    // Connection established.
                                    val referrer: String = try {
                                        referrerClient.installReferrer.installReferrer
                                    } catch (e: RemoteException) {
                                        e.printStackTrace()
                                        return
                                    }
                                    // The Adjust send and the synchronous flag commit run here,
                                    // off the thread that delivers the setup callback.
                                    thread {
                                        Adjust.getDefaultInstance().sendReferrer(referrer, activity)
                                        setHasTracked(activity)
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                    // API not available on the current Play Store app.
                                    setHasTracked(activity)
                                }
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                    // Connection couldn't be established.
                                }
                            }
                            // The referrer string was already copied out, so the Adjust send
                            // thread does not depend on this connection staying open.
                            referrerClient.endConnection()
                        }

                        override fun onInstallReferrerServiceDisconnected() {}
                    })
                }
            }
        }
    }

    private fun setHasTracked(activity: Activity) {
        // With commit = true the flag is written to storage before the call returns, rather than
        // queued as apply would do.
        prefs(activity).edit(commit = true) {
            putBoolean("checkedInstallReferrer", true)
        }
    }
}
