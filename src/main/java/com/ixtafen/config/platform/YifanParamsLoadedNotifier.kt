/*
 * Passed to notifyListeners to call onParamsLoaded on a listener.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.interf.OnParamsLoadedListener

internal object YifanParamsLoadedNotifier : (OnParamsLoadedListener) -> Unit {
    override fun invoke(listener: OnParamsLoadedListener) = listener.onParamsLoaded()
}
