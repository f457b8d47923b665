/*
 * Starts the analytics SDKs chosen for the app and forwards activity lifecycle and log settings to
 * them. The constructor runs checkPlatform, stores the SdkX switch, then sets up YiFan and Umeng
 * debugger info, starting YFDataAgent directly only when SdkX is off. The companion flags push an
 * only-this-platform setting onto the matching platform object. Lifecycle callbacks reach Umeng
 * only while Umeng is enabled and SdkX is off.
 */
package com.ixtafen.event.analytics

import android.app.Activity
import android.app.Application

import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.debugger.DebuggerEvent
import com.ixtafen.event.interf.OnEventActionListener
import com.ixtafen.event.log.EventLog
import com.ixtafen.event.notifier.AnalyticsChangeNotifier
import com.ixtafen.event.util.LibVersionInfo
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class AnalyticsManagerImp(context: Application,
                          analyticsPlatforms: Array<EwEventSDK.EventPlatform>,
                          listeners: AnalyticsChangeNotifier<OnEventActionListener>,
                          useSdkx: Boolean
) : AnalyticsManager(listeners) {

    companion object {

        /** 是否只使用友盟平台 */
        var onlyUmengEvent: Boolean = false
            set(value) {
                // Each setter writes the platform object before the backing field and leaves the
                // other two flags untouched, so more than one can be true.
                EwEventSDK.getUMENG().onlyThisPlatform = value
                field = value
            }
        /** 是否只使用firebase平台 */
        var onlyFirbaseEvent: Boolean = false
            set(value) {
                EwEventSDK.getFIREBASE().onlyThisPlatform = value
                field = value
            }
        /** 是否只使用一帆平台 */
        var onlyYiFanEvent: Boolean = false
            set(value) {
                EwEventSDK.getYIFAN().onlyThisPlatform = value
                field = value
            }
    }

    init {

        // Runs before enableSdkX is assigned and before any platform flag below is read.
        checkPlatform(analyticsPlatforms)

        enableSdkX = useSdkx

        // With SdkX on, YFDataAgent.init is skipped but YiFan info is still added to the debugger;
        // with it off, that info is added only once init reports success.
        if (enableYiFan && !enableSdkX) {

            YFDataAgent.init(context, object : AcquInitCallBack {
                override fun onInitFailed(msg: String?) {
                    EventLog.i?.info("YFDataAgent---onInitFailed")
                }

                override fun onInitSuccess() {
                    DebuggerEvent.addYifanInfo(context)
                    EventLog.i?.info("YFDataAgent---onInitSuccess")
                }
            })

        } else if(enableYiFan){
            //也要添加一帆id
            DebuggerEvent.addYifanInfo(context)

        }

        if (enableUmeng) {
            DebuggerEvent.addUmeng()
        }

        // Version info is applied whatever platforms were chosen.
        LibVersionInfo.applyLibVersionInfo(context)
    }

    @Deprecated("一帆已移除相关调用方法")
    override fun onCreate(activity: Activity) {
        // These two only log, through EventLog.info rather than the nullable EventLog.i used
        // elsewhere.
        EventLog.info("onCreate", activity::class.java.simpleName)
    }

    @Deprecated("一帆已移除相关调用方法")
    override fun onDestroy(activity: Activity) {
        EventLog.info("onDestroy", activity::class.java.simpleName)
    }

    @Deprecated("废弃")
    override fun onPause(activity: Activity) {
        EventLog.i?.info("onPause", activity::class.java.simpleName)
        if (enableUmeng && !enableSdkX) MobclickAgent.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        // The safe call logs nothing while EventLog.i is null, while the Umeng call below still
        // runs.
        EventLog.i?.info("onResume", activity::class.java.simpleName)
        if (enableUmeng && !enableSdkX) MobclickAgent.onResume(activity)
    }

    override fun setLogEnabled(enable: Boolean) {
        // Unlike the lifecycle calls, this ignores enableSdkX and switches logging on every
        // enabled SDK.
        if (enableYiFan) YFDataAgent.setLogSwitch(enable)
        if (enableUmeng) UMConfigure.setLogEnabled(enable)
    }
}
