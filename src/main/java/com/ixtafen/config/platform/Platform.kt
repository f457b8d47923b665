/*
 * Base class for each configuration source: get reads a value, update writes one into a StateValue
 * and reports whether it did, and two hooks follow updates and reads. Subclasses must call
 * super.initialize, which stores the Application that setUserProperty needs.
 */
package com.ixtafen.config.platform

import android.app.Application
import androidx.annotation.CallSuper
import com.ixtafen.config.core.DataManager
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.ConfigLibCheck
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StateValue

abstract class Platform {
    protected var application: Application? = null

    /**
     * Starts at 3 until a subclass changes it; FirebasePlatform sets 1 when loading starts and 2
     * when it ends.
     */
    @DataManager.LoadState
    internal var loadState: Int = 3

    abstract val name: String

    abstract val spTag: String

    abstract operator fun get(key: String): InnerRemoteValue?

    abstract fun update(stateValue: StateValue<String, Any>, level: Int? = null): Boolean

    abstract fun afterUpdate(stateValue: StateValue<String, Any>, firstGet: Boolean)

    abstract fun afterGetValue(key: String, value: RemoteValue, firstGet: Boolean)

    abstract fun canChangeValue(key: String): Boolean?

    @CallSuper
    open fun initialize(
        application: Application,
        listener: AnalyticsChangeNotifier<OnParamsLoadedListener>
    ) {
        this.application = application
    }

    protected fun setUserProperty(propertyName: String, propertyValue: String, appendAbTest: Boolean = true, multiAbtestValue: String? = null) {
        // Before initialize has run this returns without doing anything.
        val context = application ?: return
        // Writes only when event support is on and the value differs from the one EwEventSDK
        // already holds, so repeating a value sends nothing, and the abtest and abtest_multi
        // properties are then skipped too.
        if (ConfigLibCheck.supportEvent && propertyValue != EwEventSDK.propertyValue(propertyName)) {
            EwEventSDK.setUserProperty(context, propertyName, propertyValue)
            if (appendAbTest) {
                EwEventSDK.YIFAN.setUserProperty(context, "abtest", propertyValue)
            }
            if (!multiAbtestValue.isNullOrEmpty()) {
                EwEventSDK.YIFAN.setUserProperty(context, "abtest_multi", multiAbtestValue)
            }
        }
    }
}
