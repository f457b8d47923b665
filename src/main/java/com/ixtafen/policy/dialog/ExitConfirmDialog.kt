/*
 * A modal with Exit and Continue buttons: Exit may set the user property auth_mode to UnAuth,
 * calls onExit and clears saved state, while Continue reopens RealNameAuthDialog. The Builder
 * keeps its listener and provider in savedObjArray slots 2 and 3 across save and restore, and
 * create wires in a click handler that the dialog runs before dismissing itself.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnPolicySupervisionDialogClickListener
import com.ixtafen.policy.interf.OnlineAuthControlProvider

internal class ExitConfirmDialog private constructor(context: Context): Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    private var clickListener: View.OnClickListener? = null
    private var dialogFragment: StateDialogFragment? = null
    init {
        setContentView(R.layout.ew_policy_dialog_auth_exit_confirm)
        findViewById<View>(R.id.ew_policy_continue)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Consuming every key event, back included, while also ignoring outside touches, leaves
        // the two buttons as the only way to close the dialog.
        setOnKeyListener { _, _, _ -> true }
    }

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        // The builder's handler runs before dismissal, which goes through the fragment when one is
        // set and otherwise falls back to the dialog's own dismiss.
        dialogFragment?.dismissOnShowing()?:dismiss()
    }

    class Builder(context: Context) : DFBuilder(context, DialogEnum.exitConfirm) {
        private var onExitListener: OnPolicySupervisionDialogClickListener? = null
        private var provider: OnlineAuthControlProvider? = null

        /**
         * The as? casts skip a setter when its slot is empty or holds another type; the slot
         * indexes must match those used in onSaveDialogInstanceState.
         */
        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnPolicySupervisionDialogClickListener)?.let(::setListener)
            (dialogInstance.savedObjArray[3] as? OnlineAuthControlProvider)?.let(::setProvider)
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        override fun onSaveDialogInstanceState(): Bundle {
            dialogInstance.savedObjArray[2] = onExitListener
            dialogInstance.savedObjArray[3] = provider
            return super.onSaveDialogInstanceState()
        }

        fun setListener(clickListener: OnPolicySupervisionDialogClickListener?): Builder {
            onExitListener = clickListener
            return this
        }

        fun setProvider(provider: OnlineAuthControlProvider?): Builder {
            this.provider = provider
            return this
        }

        override fun create(bundle: Bundle): ExitConfirmDialog {
            val onExitListener = this.onExitListener
            val listener = View.OnClickListener {
                when(it?.id) {
                    R.id.ew_policy_exit -> {
                        // A missing CloseAuthMode key reads as false, so the UnAuth property is
                        // set unless the bundle asks otherwise.
                        if (!bundle.getBoolean("CloseAuthMode")) {
                            EwEventSDK.getYIFAN().setUserProperty(context, "auth_mode", "UnAuth")
                        }
                        onExitListener?.onExit()
                        // Clearing every slot stops a later restore from reviving the listener and
                        // provider after exit.
                        dialogInstance.savedObjArray.fill(null)
                        DialogEnum.realNameAuth.isShowing = false
                    }
                    R.id.ew_policy_continue -> {
                        DialogEnum.realNameAuth.isShowing = false
                        // Continue hands the same listener, provider and bundle to a fresh
                        // RealNameAuthDialog, so it receives the same callbacks and bundle values.
                        RealNameAuthDialog.Builder(context)
                                .apply {
                                    onExitListener?.let(::setListener)
                                    provider?.let(::setProvider)
                                }.putBundle(bundle).show()
                    }
                }
            }
            return ExitConfirmDialog(context).also {
                it.dialogFragment = dialogFragment
                it.clickListener = listener
            }
        }
    }
}
