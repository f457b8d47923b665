/*
 * Adapts a Firebase Remote Config value to the InnerRemoteValue reads by forwarding each typed
 * read to the wrapped value. Float and int are narrowed from the double and long reads, and the
 * numeric source code is mapped to ValueSource.
 */
package com.ixtafen.config.value

import com.ixtafen.config.EwConfigSDK.ValueSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class FirebaseRemoteValue constructor(private val proxy: FirebaseRemoteConfigValue) :
    InnerRemoteValue() {
    override fun asBooleanImp(): Boolean {
        return proxy.asBoolean()
    }

    override fun asDoubleImp(): Double {
        return proxy.asDouble()
    }

    override fun asFloatImp(): Float {
        return proxy.asDouble().toFloat()
    }

    override fun asIntImp(): Int {
        return proxy.asLong().toInt()
    }

    override fun asLongImp(): Long {
        return proxy.asLong()
    }

    override fun asStringImp(): String {
        return proxy.asString()
    }

    override fun getSourceImp(): ValueSource {
        // Any source code other than 0, 1 or 2 is reported as LOCAL_SAVED.
        return when (proxy.source) {
            0 -> ValueSource.STATIC
            1 -> ValueSource.LOCAL_SAVED
            2 -> ValueSource.REMOTE
            else -> ValueSource.LOCAL_SAVED
        }
    }
}
