/*
 * Detects which optional remote-config and tooling libraries are present at runtime and checks the
 * remote source chosen for EwConfigSDK. The init block runs once, when the object is first used,
 * and fills the support flags; the three functions only read them. checkRemoteSource throws for an
 * unavailable source, and isSupportRemoteSource answers the same question as a Boolean.
 * getDefaultRemoteSource picks the first available source in a fixed order.
 */
package com.ixtafen.config.util

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.exception.EwAnalyticsException
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.sdkx.sdkX
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

object ConfigLibCheck {
    val supportFirebase:Boolean
    val supportUmeng:Boolean
    val supportYifan:Boolean
    val supportSdkX:Boolean
    val supportEvent:Boolean
    val supportDebugger:Boolean

    init {
        // Set to true without a class check, as supportEvent is.
        supportFirebase = true //com.google.firebase:firebase-config
        // Touching a class literal forces the class to load. If the library is absent from the
        // classpath, the JVM throws NoClassDefFoundError, a Throwable, so the flag becomes false
        // instead of the app crashing.
        supportUmeng = try {
            RemoteConfigSettings::class.java //com.umeng.umsdk:abtest
            UMRemoteConfig::class.java //com.umeng.umsdk:abtest
            OnConfigStatusChangedListener::class.java //com.umeng.umsdk:abtest
            true
        }catch (ignore:Throwable){
            false
        }
        supportYifan = try {
            com.fineboost.sdk.cconfig.RemoteConfigSettings::class.java //com.fineboost.sdk:adu-sdk
            YFRemoteConfig::class.java //com.fineboost.sdk:adu-sdk
            ConfigStatusChangedListener::class.java  //com.fineboost.sdk:adu-sdk
            true
        }catch (ignore:Throwable){
            false
        }
        supportSdkX = try {
            // Accessing sdkX loads its class, so its absence is caught the same way.
            sdkX.javaClass
            true
        }catch (ignore:Throwable){
            false
        }
        supportEvent = true
        supportDebugger = try {
            DebuggerDataManager::class.java
            true
        }catch (ignore:Throwable){
            false
        }
    }

    /**
     * Returns normally for a supported source or for any value not listed, and throws
     * EwAnalyticsException otherwise.
     */
    fun checkRemoteSource(value: EwConfigSDK.RemoteSource) {
        when(value){
            EwConfigSDK.RemoteSource.UMENG -> {
                if (!supportUmeng) {
                    throw EwAnalyticsException("未集成com.umeng.umsdk:abtest依赖库")
                }
            }
            EwConfigSDK.RemoteSource.FIREBASE -> {
                if (!supportFirebase) {
                    throw EwAnalyticsException("未集成com.google.firebase:firebase-config依赖库")
                }
            }
            EwConfigSDK.RemoteSource.YIFAN -> {
                if (!supportYifan) {
                    throw EwAnalyticsException("未集成com.fineboost.sdk:adu-sdk依赖库")
                }
            }
            else -> {
            }
        }
    }

    /**
     * The order of preference is FIREBASE, UMENG, YIFAN; because supportFirebase is fixed to true,
     * the first branch always matches.
     */
    fun getDefaultRemoteSource(): EwConfigSDK.RemoteSource {
        return when {
            supportFirebase -> EwConfigSDK.RemoteSource.FIREBASE
            supportUmeng -> EwConfigSDK.RemoteSource.UMENG
            supportYifan -> EwConfigSDK.RemoteSource.YIFAN
            else -> EwConfigSDK.RemoteSource.FIREBASE
        }
    }

    /**
     * Values other than the three listed count as supported, which agrees with checkRemoteSource
     * letting them through.
     */
    fun isSupportRemoteSource(value: EwConfigSDK.RemoteSource): Boolean {
        return when (value) {
            EwConfigSDK.RemoteSource.FIREBASE -> {
                supportFirebase
            }
            EwConfigSDK.RemoteSource.UMENG -> {
                supportUmeng
            }
            EwConfigSDK.RemoteSource.YIFAN -> {
                supportYifan
            }
            else -> {
                true
            }
        }
    }
}
