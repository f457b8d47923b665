/*
 * A modal with Exit and Back buttons whose texts depend on the publish area: Exit reports onExit
 * and clears saved state, and Back reopens PrivatePolicyDialog with the same listener, span
 * function and bundle. The Builder keeps the listener and span function in savedObjArray slots 2
 * and 3 across save and restore; create resolves the publish area, stores it in the bundle, then
 * builds the views.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnDialogClickListener
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener

internal class ExitConfirmPolicyDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    private var clickListener: OnDialogClickListener? = null
    private var dialogFragment: StateDialogFragment? = null
    /**
     * Holds the SDK-wide value until create replaces it.
     */
    @EwPolicySDK.PublishArea
    private var publishArea: Int = EwPolicySDK.publishArea

    /**
     * Applies the texts for publishArea and wires both buttons; create calls it only after
     * assigning publishArea, since the texts depend on it.
     */
    private fun beforeCreate() {
        setContentView(R.layout.ew_policy_dialog_policy_exit_confirm)
        // Area 1 selects one set of strings, and any other value selects the _gp variants.
        val isCN = publishArea == 1
        findViewById<TextView>(R.id.ew_exit_confirm_title)?.setText(if (isCN) R.string.ew_policy_exit_policy_confirm_title else R.string.ew_policy_exit_policy_confirm_title_gp)
        findViewById<TextView>(R.id.ew_exit_confirm_desc)?.setText(if (isCN) R.string.ew_policy_exit_policy_confirm_msg else R.string.ew_policy_exit_policy_confirm_msg_gp)
        findViewById<TextView>(R.id.ew_policy_back)?.setText(if (isCN) R.string.ew_policy_back else R.string.ew_policy_back_gp)
        findViewById<TextView>(R.id.ew_policy_exit)?.setText(if (isCN) R.string.ew_policy_exit_game else R.string.ew_policy_exit_game_gp)
        findViewById<View>(R.id.ew_policy_back)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        setOnKeyListener { _, _, _ -> true }
    }

    override fun onClick(v: View?) {
        clickListener?.let {
            // Dismissal happens only when the listener returns true; with no listener set, clicks
            // leave the dialog open.
            if (it.onClick(v)) dialogFragment?.dismissOnShowing()?:dismiss()
        }
    }

    class Builder(context: Context) : DFBuilder(context, DialogEnum.exitConfirmPolicy) {
        private var onExitListener: OnPrivatePolicyClickListener? = null
        private var replaceSpanFunc: (URLSpan.() -> URLSpan)? = null

        /**
         * Slot 3 holds the span function; the unchecked cast only tests that the value is a
         * one-argument function, and nulls or other types skip the setter.
         */
        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnPrivatePolicyClickListener)?.let(::setListener)
            (dialogInstance.savedObjArray[3] as? URLSpan.() -> URLSpan)?.let(::replaceURLSpan)
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        override fun onSaveDialogInstanceState(): Bundle {
            dialogInstance.savedObjArray[2] = onExitListener
            dialogInstance.savedObjArray[3] = replaceSpanFunc
            return super.onSaveDialogInstanceState()
        }

        fun replaceURLSpan(func: (URLSpan.() -> URLSpan)?): Builder {
            replaceSpanFunc = func
            return this
        }

        fun setListener(onExitListener: OnPrivatePolicyClickListener?): Builder {
            this.onExitListener = onExitListener
            return this
        }

        /**
         * Stored in the bundle, so create picks it over the SDK default and it travels on to any
         * dialog reopened with that bundle.
         */
        fun setPublishArea(@EwPolicySDK.PublishArea publishArea: Int): Builder {
            bundle.putInt("PublishArea", publishArea)
            return this
        }

        override fun create(bundle: Bundle): ExitConfirmPolicyDialog {
            val onExitListener = this.onExitListener
            val replaceSpanFunc = this.replaceSpanFunc
            val listener = object : OnDialogClickListener {
                override fun onClick(v: View?): Boolean {
                    when (v?.id) {
                        R.id.ew_policy_exit -> {
                            onExitListener?.onExit()
                            // Clears every saved slot so a later restore cannot revive the exit
                            // callbacks.
                            dialogInstance.savedObjArray.fill(null)
                            DialogEnum.privatePolicy.isShowing = false
                        }
                        R.id.ew_policy_back -> {
                            DialogEnum.privatePolicy.isShowing = false
                            PrivatePolicyDialog.Builder(context)
                                    .apply {
                                        onExitListener?.let(::setOnPrivatePolicyClickListener)
                                        replaceSpanFunc?.let(::replaceURLSpan)
                                    }.putBundle(bundle).show()
                        }
                    }
                    // Always true, so every click, including ids matched by neither branch,
                    // dismisses the dialog.
                    return true
                }
            }

            return ExitConfirmPolicyDialog(context).also {
                it.dialogFragment = dialogFragment
                // When PublishArea is in the bundle, that value wins, e.g. 2 selects the _gp
                // texts; otherwise the SDK value is written back, so the bundle passed to
                // PrivatePolicyDialog on Back carries the same area.
                it.publishArea = if (bundle.containsKey("PublishArea")) bundle.getInt("PublishArea", EwPolicySDK.publishArea) else {
                    bundle.putInt("PublishArea", it.publishArea)
                    it.publishArea
                }
                it.clickListener = listener
                it.beforeCreate()
            }
        }

    }

}
