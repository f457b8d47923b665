package com.ixtafen.policy.test

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

// 同步等待认证完成
class AuthIdlingResource : IdlingResource {
    /**
     * Starts idle, so Espresso does not wait until a test calls setIdleState(false) before the
     * auth work begins.
     */
    private val idleState = AtomicBoolean(true)
    private var callback: IdlingResource.ResourceCallback? = null

    /**
     * Returns the name of the resource. This name should be both human-readable and unique.
     */
    override fun getName(): String = "AuthIdlingResource"

    /**
     * This method is called periodically by to determine if the resource is now idle. You must
     * return the "current" value of idleness as your resource knows it now. This method should
     * <b>not</b> block, do computationally expensive work, etc.
     *
     * @return true if this resource is currently idle, false otherwise.
     */
    override fun isIdleNow(): Boolean = idleState.get()

    /**
     * Registers the specified `callback` to be invoked by this IdlingResource when it
     * becomes idle. In the usual case this method should only be called once unless the resource
     * is being re-used. NB: since it may be called on multiple threads the implementor must
     * be sure to handle this appropriately.
     *
     * @param callback the callback to be notified when the resource becomes idle.
     */
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        // Only one callback is kept; a later registration replaces the earlier one.
        this.callback = callback
    }

    /**
     * The callback fires only on a call with true, even when the state was already idle, so
     * repeated true calls notify repeatedly.
     */
    fun setIdleState(isIdleNow: Boolean) {
        idleState.set(isIdleNow)
        if (isIdleNow) callback?.onTransitionToIdle()
    }
}
