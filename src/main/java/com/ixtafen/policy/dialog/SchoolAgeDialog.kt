/*
 * Builds and shows a non-cancellable notice that tells the user an age, with HTML text whose links
 * can be tapped and with a second message variant for in-app purchases. The nested Builder stores
 * the age and the purchase flag in its Bundle. When create(bundle) builds the dialog it copies
 * those values into the dialog's fields, or writes the defaults back into the Bundle, before it
 * inflates the layout. Both buttons close the dialog. Its first showing is logged as a popup
 * event, but a rebuild is not.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class SchoolAgeDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    /**
     * dismiss() runs in onClick when this is null.
     */
    private var dialogFragment: StateDialogFragment? = null
    private var supportIap = false
    private var age = 8

    private fun beforeCreate() {
        setContentView(R.layout.ew_policy_dialog_school_age)
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_close)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // Consume all key events so the back key cannot close the dialog
        setOnKeyListener { _, _, _ -> true }

        val msgView = findViewById<TextView>(R.id.ew_policy_school_age_msg)
        msgView?.movementMethod = LinkMovementMethod.getInstance()
        // Both string resources take age as their format argument, so the number appears whichever
        // variant supportIap picks.
        val msgStr = context.resources.getString(
            if (supportIap) R.string.ew_policy_school_age_msg_iap else R.string.ew_policy_school_age_msg,
            age)
        msgView?.text = fromHtml(msgStr) as SpannableStringBuilder
    }

    /**
     * Suppresses the warning for the one-argument Html.fromHtml, which is only reached below API
     * 24.
     */
    @Suppress("DEPRECATION")
    private fun fromHtml(html: String): CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else Html.fromHtml(html)
    }

    override fun onClick(v: View?) {
        dialogFragment?.dismissOnShowing() ?: dismiss()
    }

    /**
     * All dialog settings live in the inherited bundle, so they can be saved and restored with the
     * fragment state.
     */
    class Builder : DFBuilder {

        constructor(context: FragmentActivity) : super(context, DialogEnum.schoolAge)

        @Deprecated("为支持屏幕旋转，方法已废弃", ReplaceWith("(activity)"))
        constructor(context: Context) : super(context, DialogEnum.schoolAge)

        /**
         * The fields must be set before beforeCreate(), because it builds the message text from
         * age and supportIap.
         */
        override fun create(bundle: Bundle): Dialog {
            val dialog = SchoolAgeDialog(context)
            // A missing key gets the dialog's default written back, so the saved state always
            // holds both values. For example, with no setAge call the bundle gains Age=8.
            if (bundle.containsKey("Age")) {
                dialog.age = bundle.getInt("Age", 8)
            } else {
                bundle.putInt("Age", dialog.age)
            }
            if (bundle.containsKey("IAP")) {
                dialog.supportIap = bundle.getBoolean("IAP", false)
            } else {
                bundle.putBoolean("IAP", dialog.supportIap)
            }
            dialog.beforeCreate()
            return dialog
        }

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            // A rebuild after rotation does not log the popup a second time.
            if (!rebuild) {
                EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "schoolAge"))
            }
            // The super call runs the show listener and marks the dialog instance as showing.
            super.onDialogShow(rebuild, dialog)
        }

        /**
         * Widened to public and narrowed to return Builder so callers can chain it with setAge and
         * supportIAP.
         */
        public override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        fun setAge(age: Int): Builder {
            bundle.putInt("Age", age)
            return this
        }

        fun supportIAP(): Builder {
            bundle.putBoolean("IAP", true)
            return this
        }

    }

}
