/*
 * Real-name authentication as a state-keeping fragment dialog. Builder.create wraps the caller's
 * provider, builds the dialog and installs one click listener that handles submit, skip and exit
 * by view id. Submit validates locally, then either passes at once or verifies on a background
 * thread and posts the outcome back to the main thread. A pass stores the auth mode in
 * EwPolicySDK, closes the dialog and reports the mode. Listener and provider are kept in saved
 * slots 2 and 3 so a rebuilt fragment can restore them.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnPolicySupervisionDialogClickListener
import com.ixtafen.policy.interf.OnlineAuthControlProvider
import com.ixtafen.policy.util.IdCardUtils
import com.ixtafen.policy.util.PolicyApiClient

/**
 * Real-name authentication of the CN publish area: name and ID card number are checked locally
 * (format, birth date, check code), then against the policy server (token, then ID check). "exit"
 * hands over to [ExitConfirmDialog]; "skip" shows only when the provider allows it.
 */
class RealNameAuthDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    /** Why an authentication did not pass, with the text the dialog shows for it. */
    enum class AuthFailedMsg(@StringRes val msg: Int) {
        EMPTY_NAME(R.string.ew_policy_auth_empty_name),
        INVALID_ID_CARD(R.string.ew_policy_auth_invalid_id_card),
        SERVER_ERROR(R.string.ew_policy_auth_server_error),
        VERIFY_FAILED(R.string.ew_policy_auth_verify_failed),
    }

    private var clickListener: View.OnClickListener? = null
    private var dialogFragment: StateDialogFragment? = null

    /**
     * When skipping is off, the skip button is GONE, so it takes no space, but it still gets the
     * click listener.
     */
    private fun beforeCreate(skipEnable: Boolean) {
        setContentView(R.layout.ew_policy_dialog_real_name_auth)
        findViewById<View>(R.id.ew_policy_auth_submit)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_skip)?.apply {
            visibility = if (skipEnable) View.VISIBLE else View.GONE
            setOnClickListener(this@RealNameAuthDialog)
        }
        setCanceledOnTouchOutside(false)
        // Consumes every key including back, so the dialog closes only through close().
        setOnKeyListener { _, _, _ -> true }
    }

    /**
     * Clicking doesn't close the dialog by itself; each branch of the builder's listener decides,
     * so a failed submit leaves the dialog open.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    internal fun close() {
        dialogFragment?.dismissOnShowing() ?: dismiss()
    }

    /**
     * Writes the failure text into the message view; a later failure overwrites it.
     */
    internal fun showFailed(failed: AuthFailedMsg) {
        findViewById<TextView>(R.id.ew_policy_auth_msg)?.setText(failed.msg)
    }

    class Builder(context: Context) : DFBuilder(context, DialogEnum.realNameAuth) {
        private var listener: OnPolicySupervisionDialogClickListener? = null
        private var provider: OnlineAuthControlProvider? = null

        /**
         * Restores listener and provider from slots 2 and 3, as written by
         * onSaveDialogInstanceState.
         */
        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnPolicySupervisionDialogClickListener)?.let(::setListener)
            (dialogInstance.savedObjArray[3] as? OnlineAuthControlProvider)?.let(::setProvider)
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        override fun onSaveDialogInstanceState(): Bundle {
            dialogInstance.savedObjArray[2] = listener
            dialogInstance.savedObjArray[3] = provider
            return super.onSaveDialogInstanceState()
        }

        fun setListener(listener: OnPolicySupervisionDialogClickListener?): Builder {
            this.listener = listener
            return this
        }

        fun setProvider(provider: OnlineAuthControlProvider?): Builder {
            this.provider = provider
            return this
        }

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            if (!rebuild) EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "realNameAuth"))
            super.onDialogShow(rebuild, dialog)
        }

        override fun create(bundle: Bundle): Dialog {
            val listener = this.listener
            // The caller's provider, possibly null, is wrapped, and every check below as well as
            // the exit dialog uses the wrapper.
            val provider = InnerOnlineAuthControlProvider(this.provider)
            val dialog = RealNameAuthDialog(context)
            dialog.dialogFragment = dialogFragment
            dialog.clickListener = View.OnClickListener {
                when (it?.id) {
                    R.id.ew_policy_auth_submit -> {
                        val name = dialog.findViewById<EditText>(R.id.ew_policy_auth_name)?.text.toString().trim()
                        val idCard = dialog.findViewById<EditText>(R.id.ew_policy_auth_id_card)?.text.toString().trim()
                        // Checks stop at the first failure. An empty name reports EMPTY_NAME even
                        // when the number is also bad. The number must then pass format, birth
                        // date and check code, in that order.
                        val failed = when {
                            name.isEmpty() -> AuthFailedMsg.EMPTY_NAME
                            !IdCardUtils.isFormatValid(idCard) || !IdCardUtils.isBirthDateValid(idCard)
                                    || !IdCardUtils.isCheckCodeValid(idCard) -> AuthFailedMsg.INVALID_ID_CARD
                            else -> null
                        }
                        if (failed != null) {
                            dialog.showFailed(failed)
                        } else if (provider?.isSkipServerAuthEnable == true) {
                            passed(dialog, listener, idCard)
                        } else {
                            // The submit button is disabled while the request runs so a second tap
                            // can't start another request. It is re-enabled on the main thread
                            // whatever the outcome.
                            it.isEnabled = false
                            // verify() makes network calls, so it runs on a new thread, and its
                            // result is posted to the main looper before any view is touched.
                            Thread {
                                val result = verify(idCard, name)
                                Handler(Looper.getMainLooper()).post {
                                    it.isEnabled = true
                                    when {
                                        // null means the server couldn't be asked: the provider
                                        // may turn that into a pass, otherwise it shows
                                        // SERVER_ERROR. true passes and false shows VERIFY_FAILED.
                                        result == null && provider?.isAuthPassedOnServerConnectError == true -> passed(dialog, listener, idCard)
                                        result == null -> dialog.showFailed(AuthFailedMsg.SERVER_ERROR)
                                        result -> passed(dialog, listener, idCard)
                                        else -> dialog.showFailed(AuthFailedMsg.VERIFY_FAILED)
                                    }
                                }
                            }.start()
                        }
                    }
                    // Skip closes the dialog, records the skip in EwPolicySDK, then tells the
                    // listener.
                    R.id.ew_policy_skip -> {
                        dialog.close()
                        EwPolicySDK.skipAuth()
                        listener?.onSkippedAuth()
                    }
                    R.id.ew_policy_exit -> {
                        dialog.close()
                        // Exit closes this dialog first, then hands the same listener, the wrapped
                        // provider and the same bundle to the confirm dialog.
                        ExitConfirmDialog.Builder(context).setListener(listener).setProvider(provider).putBundle(bundle).show()
                    }
                }
            }
            // The skip button shows only when the wrapped provider reports isSkipAuthEnable as
            // true.
            dialog.beforeCreate(provider?.isSkipAuthEnable == true)
            return dialog
        }

        /** True when the server confirms name and number, false when it denies, null when it can't be asked. */
        private fun verify(idCard: String, name: String): Boolean? {
            // Each step stops with null: no app id in the manifest, a missing or empty token, or
            // no response from verifyIdCard. The caller treats all of these alike.
            val appId = PolicyApiClient.getAppIdFromManifest(context) ?: return null
            val token = PolicyApiClient.fetchAccessToken(appId)?.takeIf { it.isNotEmpty() } ?: return null
            val json = PolicyApiClient.verifyIdCard(VERIFY_URL, idCard, name, token) ?: return null
            // A response missing data or result counts as denied, not as unreachable:
            // {"data":{"result":true}} gives true, while {"data":{}} or {} gives false.
            return json.optJSONObject("data")?.optBoolean("result", false) ?: false
        }

        private fun passed(dialog: RealNameAuthDialog, listener: OnPolicySupervisionDialogClickListener?, idCard: String) {
            // IdCardUtils.isAdult is true while the holder is under 18
            val minor = IdCardUtils.getBirthdayTime(idCard)?.let(IdCardUtils::isAdult) ?: true
            // When no birthday can be read from the number, minor stays true and Minor mode is
            // stored. The mode is saved before the dialog closes and before the listener hears of
            // it.
            val mode = if (minor) EwPolicySDK.AuthMode.Minor else EwPolicySDK.AuthMode.Adult
            EwPolicySDK.setAuthMode(context, mode)
            dialog.close()
            listener?.onAuthSucceed(mode)
        }
    }

    companion object {
        internal const val VERIFY_URL = "https://dms.policy-api.example/idcard/verify"
    }
}
