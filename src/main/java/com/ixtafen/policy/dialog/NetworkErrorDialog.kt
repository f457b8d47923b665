/*
 * Shows a network-error dialog that lets the user acknowledge the error or open the system
 * settings, built and shown through a builder that owns its listener. The builder's create passes
 * its hosting fragment and listener into each new dialog, and isNetworkAvailable checks
 * connectivity and shows the dialog in one call. onClick reports the chosen button to the listener
 * and then dismisses. The listener survives save and restore through slot 2 of the saved object
 * array.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnNetworkErrorClickListener
import com.ixtafen.policy.util.PolicyHttpUtil

class NetworkErrorDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var listener: OnNetworkErrorClickListener? = null
    private var dialogFragment: StateDialogFragment? = null

    companion object {
        internal var hasShowingDialog = DialogEnum.networkError.isShowing
        internal var isAvailable = false
    }

    init {
        setContentView(R.layout.ew_policy_dialog_network_error)
        findViewById<View?>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View?>(R.id.ew_policy_goto_setting)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both buttons end in the dismissal below; an unknown or null view id skips the listener
        // and only dismisses.
        when (v?.id) {
            R.id.ew_policy_i_know ->{
                listener?.onClickIKnow()
            }
            R.id.ew_policy_goto_setting ->{
                EwEventSDK.getYIFAN().logEvent(context, "button_click", mapOf("button_id" to "goto_setting"))
                // Opens the system settings screen before notifying the listener, so onGotoSetting
                // runs after the settings activity was requested.
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
                listener?.onGotoSetting()
            }
        }
        // Uses the fragment's dismissal when the dialog is fragment-hosted, otherwise dismisses
        // the dialog itself.
        dialogFragment?.apply { dismissOnShowing()} ?: dismiss()
    }

    class Builder : DFBuilder {

        private var listener: OnNetworkErrorClickListener? = null

        @Deprecated(
            "为支持屏幕旋转，方法已废弃",
            ReplaceWith("(activity)")
        )
        constructor(context: Context) : super(context, DialogEnum.networkError)
        constructor(context: FragmentActivity) : super(context, DialogEnum.networkError)

        internal override fun create(bundle: Bundle): Dialog {
            return NetworkErrorDialog(context).also {
                it.dialogFragment = dialogFragment
                it.listener = listener
            }
        }

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            if(!rebuild) EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "networkError"))
            super.onDialogShow(rebuild, dialog)
        }

        override fun onDialogDismiss(forRebuild: Boolean, dialog: DialogInterface) {
            super.onDialogDismiss(forRebuild, dialog)
        }

        /**
         * Returns true without showing anything when PolicyHttpUtil reports a usable network;
         * otherwise shows this builder's dialog and returns false, so a caller can guard a network
         * action with a single check.
         */
        fun isNetworkAvailable(): Boolean {
            if (PolicyHttpUtil.getNetworkState(context)) return true
            show()
            return false
        }

        override fun onSaveDialogInstanceState(): Bundle {
            // Puts the listener in the saved object array before delegating.
            // onRestoreDialogInstanceState below reads it back with a safe cast and ignores a
            // missing or mistyped entry.
            dialogInstance.savedObjArray[2] = listener
            return super.onSaveDialogInstanceState()
        }

        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnNetworkErrorClickListener)
                ?.also { setListener(it) }
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        fun setListener(listener: OnNetworkErrorClickListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Overridden only to narrow the return type to this Builder so calls keep chaining.
         */
        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnShowListener(onShowListener: DialogInterface.OnShowListener): Builder {
            super.setOnShowListener(onShowListener)
            return this
        }
    }
}
