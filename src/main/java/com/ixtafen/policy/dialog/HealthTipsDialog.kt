/*
 * Shows a modal health-tips dialog that only its two buttons can close, and a builder that creates
 * it and carries its exit listener. The builder's create passes the builder's hosting fragment and
 * listener into each new dialog. onClick then notifies that listener and dismisses the dialog. On
 * save, the listener is written into the saved object array, and on restore it is read back, so a
 * restored builder hands it to the next dialog it creates.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnExitListener

internal class HealthTipsDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {

    private var listener: OnExitListener? = null
    private var dialogFragment:StateDialogFragment? = null

    companion object {
        var hasShowingDialog = DialogEnum.healthTips.isShowing
    }

    init {
        setContentView(R.layout.ew_policy_dialog_health_tips)
        findViewById<View?>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View?>(R.id.ew_policy_close)?.setOnClickListener(this)

        setCanceledOnTouchOutside(false)
        // Returning true consumes every key event, back included, so together with the
        // outside-touch setting only the buttons close the dialog.
        setOnKeyListener{_,_,_->true}

    }

    override fun onClick(v: View?) {
        listener?.onExit()
        // Dismisses through the hosting fragment when there is one, otherwise dismisses the bare
        // dialog.
        dialogFragment?.apply { dismissOnShowing()} ?: dismiss()
    }

    class Builder : DFBuilder {

        private var listener: OnExitListener? = null

        @Deprecated(
            "为支持屏幕旋转，方法已废弃",
            ReplaceWith("(activity)")
        )
        constructor(context: Context) : super(context, DialogEnum.healthTips)
        constructor(context: FragmentActivity) : super(context, DialogEnum.healthTips)

        internal override fun create(bundle: Bundle): Dialog {
            return HealthTipsDialog(context).also {
                it.dialogFragment = dialogFragment
                it.listener = listener
            }
        }

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            // Logs the popup event only when rebuild is false, so a rebuilt dialog is not counted
            // twice.
            if(!rebuild) EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "non_gametime"))
            super.onDialogShow(rebuild, dialog)
        }

        override fun onSaveDialogInstanceState(): Bundle {
            dialogInstance.savedObjArray[2] = listener
            return super.onSaveDialogInstanceState()
        }

        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnExitListener)
                ?.also { setListener(it) }
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        fun setListener(listener: OnExitListener): Builder {
            this.listener = listener
            return this
        }
    }
}
