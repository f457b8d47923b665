/*
 * Maintains one vendor's extended user identifier. It keeps the value in memory, restores it from
 * stored preferences, refreshes it through a server request, and hides it whenever PrivacyCenter
 * does not enable the vendor. Subclasses supply the tag, the HTTP parameter name, the request
 * params, the thresholds and the request flow. SDK state changes and the interval timer both lead
 * into refreshIdentifier. Foreground state gates every refresh, and a refresh requested in the
 * background waits for onApplicationInForeground. A direct value switches the provider to DIRECT
 * mode and stops the timer.
 */
package com.renlarix.sdk.identity

import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.crypto.Crypto
import com.renlarix.sdk.exception.BaseError
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.internal.IntervalTaskRunner
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.network.client.HttpError
import com.renlarix.sdk.privacy.PrivacyCenter
import com.renlarix.sdk.rx.Flow

abstract class BaseProvider : ExtendedUserIdProvider, ApplicationLifecycle {

    /**
     * Read only through getUserIdentifier, which returns null while the provider is disabled, so a
     * kept value survives disabling but is not exposed.
     */
    private var userIdentifier: String? = null
    private var mode = ExtendedUserIdProviderMode.MANAGED
    /**
     * SHA-1 of the params that produced the current managed identifier; while it is empty no hash
     * can match, so refreshIdentifier sends a request.
     */
    var validParamsHash: String = ""
        private set

    protected abstract val TAG: String
    protected abstract val httpParamName: String
    protected abstract val freshRequestParams: List<String>
    protected abstract val refreshThresholdMillis: Long

    protected abstract val refreshTimerDelayMillis: Long
    protected abstract fun isAllowedToSendRequest(): Boolean
    protected abstract fun identifierRequestUrl(params: List<String>): String
    protected abstract fun apiRequestFlow(params: List<String>): Flow<Either<BaseError, String>>

    /**
     * Created on first use, so subclass values such as refreshTimerDelayMillis are read at that
     * moment; each timer tick calls refreshIdentifier through the listener.
     */
    protected val taskRunner: IntervalTaskRunner by lazy {
        IntervalTaskRunner(
            getContext(),
            refreshTimerDelayMillis,
            false,
            BaseProviderTaskRunnerListener(this::refreshIdentifier)
        ).apply {
            runInBackground = false
        }
    }

    protected var isInForeground = true
    protected var refreshWhenGoesToForeground = false
    /**
     * Time the newest request was sent; a response whose captured time differs belongs to an older
     * request and is dropped.
     */
    protected var lastRequestTimestamp: Long? = null

    override fun getMode(): ExtendedUserIdProviderMode? = mode

    override fun getUserIdValueOrNull(): String? = getUserIdentifier()

    fun getUserIdentifier(): String? {
        return if (isEnabled()) userIdentifier else null
    }

    override fun onApplicationInBackground() {
        isInForeground = false
    }

    override fun onApplicationInForeground() {
        isInForeground = true
        if (!isEnabled()) {
            return
        }
        // Runs a refresh that was deferred while in the background; the flag is cleared first so
        // it runs once, and the refresh is posted to globalHandler instead of running inline.
        if (refreshWhenGoesToForeground) {
            refreshWhenGoesToForeground = false
            globalHandler.post { refreshIdentifier() }
        }
    }

    override fun handleSdkStateChanged(signals: Set<IdentifierUpdateSignal>) {
        if (!isEnabled()) {
            logDebug(this, "Vendor $TAG is disabled and can't handle config change with signals: $signals")
            return
        }
        logDebug(this, "SDK config has been changed with signals: $signals, check a $TAG identifier.")
        // Restores a stored identifier only when none is in memory; the mode, the first identifier
        // and the params hash come from the stored entry, and listeners are then notified.
        if (getUserIdentifier() == null) {
            loadExtUserIdFromPrefs(provider = this)?.let { (_mode, identifiers, hash) ->
                setMode(_mode)
                validParamsHash = hash
                logDebug(
                    this,
                    "$TAG identifier has been loaded: ${identifiers.first()} with params hash: $validParamsHash"
                )
                userIdentifier = identifiers.first()
                onIdentifierUpdated(this)
            }
        }
        if (!isAllowedToSendRequest()) {
            logDebug(this, "$TAG is not allowed to refresh identifier from server")
            return
        }
        if (!hasAtLeastOneTriggerSignal(this, signals)) {
            logDebug(
                this,
                "$TAG will not refresh identifier because requested signals are not a trigger signals. Requested signals: $signals, trigger signals: ${getTriggerSignals()}"
            )
            return
        }
        // In the background the refresh is only marked here, to be run later by
        // onApplicationInForeground.
        if (!isInForeground) {
            refreshWhenGoesToForeground = true
            return
        }
        refreshIdentifier()
    }

    internal fun refreshIdentifier() {
        if (!isInForeground) {
            return
        }
        logDebug(this, "---\n$TAG requested to refresh an identifier")
        // The timer is stopped before the checks below; each path that keeps refreshing starts it
        // again, while the disallowed path leaves it stopped.
        taskRunner.reset()
        if (!isAllowedToSendRequest()) {
            logDebug(this, "$TAG is not allowed to send http request. Current mode is ${getMode()}.")
            return
        }
        val params = freshRequestParams
        val paramsHash = getParamsSha1(params)
        // An outdated identifier forces a request even when the params hash is unchanged.
        val isIdentifiersExpired = identifierIsOutdated(this, refreshThresholdMillis)
        if (isIdentifiersExpired) {
            logDebug(this, "$TAG identifier is outdated and will be forced to refresh")
        } else if (validParamsHash.isNotEmpty() && validParamsHash == paramsHash) {
            logDebug(
                this,
                "$TAG has already valid identifier for params: $params. Params hash matches and is: $validParamsHash"
            )
            // Params match the last success and the identifier is not outdated, so no request is
            // sent and only the timer restarts.
            globalHandler.post {
                taskRunner.start() //so we want to do nothing, but start the timer again
            }
            return
        }

        val now = System.currentTimeMillis()
        lastRequestTimestamp = now
        logDebug(this, "Send $TAG Http Request")
        // Example: one request is sent at 1000 and another at 1500; when the first response
        // arrives, lastRequestTimestamp is 1500, so that response is ignored.
        apiRequestFlow(params).collect { result ->
            if (result !is SuccessResult) {
                return@collect
            }
            val requestResult = result.value
            if (now != lastRequestTimestamp) {
                return@collect
            }
            // Checked again because mode or privacy settings may have changed while the request
            // was in flight.
            if (isAllowedToSendRequest()) {
                when (requestResult) {
                    is ErrorResult -> onNewUserIdentifierError(requestResult.value)
                    is SuccessResult -> {
                        // Saved only on success, so an error keeps the old hash and the next
                        // refresh sends another request.
                        validParamsHash = paramsHash
                        onNewUserIdentifierReceived(
                            ExtendedUserIdProviderMode.MANAGED,
                            requestResult.value,
                            paramsHash
                        )
                    }
                }
                if (isInForeground) {
                    taskRunner.start()
                } else {
                    refreshWhenGoesToForeground = true
                }
            }
        }
    }

    override fun setDirectUserIdValue(value: String) {
        if (!isEnabled()) {
            logDebug(this, "Vendor $TAG is disabled and can't be changed direct user ID to: $value")
            return
        }
        logDebug(this, "Set direct UserId value for $TAG: $value")
        try {
            // An empty value in MANAGED mode does nothing; in DIRECT mode it clears memory and
            // storage, returns to MANAGED and requests a new identifier.
            if (value.isEmpty()) {
                if (getMode() == ExtendedUserIdProviderMode.MANAGED) {
                    return
                }
                logDebug(this, "A UserId value is an empty string. Switch Provider Mode to MANAGED")
                userIdentifier = null
                setMode(ExtendedUserIdProviderMode.MANAGED)
                clearExtUserIdFromPrefs(provider = this)
                onIdentifierUpdated(this)
                refreshIdentifier()
            } else {
                logDebug(
                    this,
                    "Apply $TAG new identifier and switch to a DIRECT Mode. New identifier: $value"
                )
                setMode(ExtendedUserIdProviderMode.DIRECT)
                // A direct value is not refreshed, so the timer is stopped, and the value is
                // stored with an empty params hash.
                taskRunner.reset()
                onNewUserIdentifierReceived(ExtendedUserIdProviderMode.DIRECT, value, "")
            }
        } catch (e: Throwable) {
            // Failures anywhere above are logged and not thrown to the caller.
            StabilityHelper.logException(this, e)
        }
    }

    /**
     * Joins the params with '&' and hashes them with SHA-1, falling back to the joined string.
     */
    private fun getParamsSha1(paramsSha1: List<String>) =
        Crypto.sha1(paramsSha1.joinToString("&")) ?: paramsSha1.joinToString("&")

    private fun onNewUserIdentifierError(e: BaseError) {
        // ConnectionError is checked before the wider HttpError so that its status code is logged.
        if (e is HttpError.ConnectionError) {
            logDebug(
                this,
                "Can't update $TAG identifier due to network error with status code ${e.statusCode} and message: ${e.message}"
            )
        } else if (e is HttpError) {
            logDebug(this, "Can't update $TAG identifier due to network error: ${e.message}")
        } else {
            logDebug(this, "Can't update $TAG identifier due to error: ${e.message}")
        }
    }

    private fun onNewUserIdentifierReceived(
        mode: ExtendedUserIdProviderMode,
        userIdentifier: String,
        paramsHash: String
    ) {
        // Fixed to LogAndIgnore, so the Ignore branch below is never taken.
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            logDebug(
                this,
                "Received new $TAG identifier in mode $mode. Identifier value: $userIdentifier"
            )
            // Memory is updated first, then listeners, then storage; a failure while storing still
            // leaves the new value in memory.
            setUserIdentifier(userIdentifier)
            onIdentifierUpdated(provider = this)
            storeExtUserIdInPrefs(
                provider = this,
                mode = mode,
                userIdentifier = userIdentifier,
                paramsHash = paramsHash
            )
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }
    }

    override fun toHttpParams(): Map<String, String> {
        // Returns an empty map when the provider is disabled or has no identifier; otherwise
        // returns one entry keyed by httpParamName.
        val userIdentifier = getUserIdentifier() ?: return emptyMap()
        return mapOf(httpParamName to userIdentifier)
    }

    /**
     * Enabled only when the SDK may send user data and this vendor partner is enabled.
     */
    override fun isEnabled() = !PrivacyCenter.isSdkLimitedToSendUserData() &&
            PrivacyCenter.isVendorEnabled(providerType.vendorPartner)

    /**
     * Open so subclasses can react to mode changes; the mode field itself stays private here.
     */
    protected open fun setMode(value: ExtendedUserIdProviderMode) {
        logDebug(this, "Change $TAG Provider Mode from $mode to $value")
        mode = value
    }

    protected fun setUserIdentifier(userIdentifier: String?) {
        this.userIdentifier = userIdentifier
    }
}
