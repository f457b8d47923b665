/*
 * Shows policy text as HTML in a full-screen WebView dialog whose close button is the only control
 * it wires. The builder writes each display option into its bundle under a fixed key. create reads
 * those keys back, applies only the present ones to the dialog's own content builder, and then
 * calls beforeCreate. beforeCreate must run last because it renders the HTML from the content
 * builder's settings at that moment.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.builder.PolicyContentBuilder
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class PrivatePolicyContentDialog private constructor(context: Context) : Dialog(context, R.style.EwPolicyFullScreenDialog) {

    /**
     * Each dialog gets its own content builder, which Builder.create configures before the HTML is
     * rendered.
     */
    private val contextBuilder = EwPolicySDK.createPolicyContent(context)
    private var dialogFragment: StateDialogFragment? = null

    private fun beforeCreate() {
        setContentView(R.layout.ew_policy_content)

        findViewById<View?>(R.id.ew_policy_close)?.setOnClickListener {
            dialogFragment?.apply { dismissOnShowing()} ?: dismiss()
        }
        // Loads the generated HTML as UTF-8 text/html, with no base or history URL.
        findViewById<WebView>(R.id.ew_policy_content)
            ?.loadDataWithBaseURL(null, contextBuilder.create(), "text/html", "UTF-8", null)
    }

    class Builder : DFBuilder {

        @Deprecated(
            "为支持屏幕旋转，建议传入fragmentActivity",
            ReplaceWith("(activity)")
        )
        constructor(context: Context) : super(context, DialogEnum.policyContent)
        constructor(context: FragmentActivity) : super(context, DialogEnum.policyContent)

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            if(!rebuild) EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "PolicyContent"))
            super.onDialogShow(rebuild, dialog)
        }

        internal override fun create(bundle: Bundle): Dialog {
            return PrivatePolicyContentDialog(context).also { dialog ->

                if(bundle.containsKey("PolicyTextColor")) dialog.contextBuilder.setTextColor(bundle.getInt("PolicyTextColor", 0x3d3d3d))
                if(bundle.containsKey("PolicyBgColor")) dialog.contextBuilder.setBackgroundColor(bundle.getInt("PolicyBgColor", Color.WHITE))
                if(bundle.containsKey("PolicyAccount")) {
                    // Maps the stored number back to the PolicyAccount whose no_ matches; with no
                    // match, no account is set.
                    bundle.getInt("PolicyAccount", 0).let { no ->
                        EwPolicySDK.PolicyAccount.values().firstOrNull { no == it.no_ }
                    }?.let { dialog.contextBuilder.setPolicyAccount(it) }
                }
                // The custom account needs both the account and email keys; the CN flag falls back
                // to false when absent.
                if(bundle.containsKey("PolicyCustomAccount") && bundle.containsKey("PolicyEmail")) {
                    dialog.contextBuilder.setCustomPolicyAccount(
                        bundle.getString("PolicyCustomAccount", ""),
                        bundle.getString("PolicyEmail", ""),
                        bundle.getBoolean("PolicyIsCNAccount", false),
                    )
                }
                if(bundle.containsKey("PolicyContentType")) dialog.contextBuilder.setContentType(bundle.getInt("PolicyContentType",
                    1))
                // Called after all options are applied so the rendered page reflects them.
                dialog.beforeCreate()
            }
        }

        fun setPolicyAccount(account: EwPolicySDK.PolicyAccount): Builder {
            // Stores only the enum's no_, which create turns back into the enum value.
            bundle.putInt("PolicyAccount", account.no_)
            return this
        }

        fun setCustomPolicyAccount(account: String, email: String, isCNAccount: Boolean): Builder {
            bundle.putString("PolicyCustomAccount", account)
            bundle.putString("PolicyEmail", email)
            bundle.putBoolean("PolicyIsCNAccount", isCNAccount)
            return this
        }

        fun setTextColor(@ColorInt colorValue: Int): Builder {
            bundle.putInt("PolicyTextColor", colorValue)
            return this
        }

        fun setBackgroundColor(@ColorInt colorValue: Int): Builder {
            bundle.putInt("PolicyBgColor", colorValue)
            return this
        }

        fun setContentType(@PolicyContentBuilder.ContentType type: Int): Builder {
            bundle.putInt("PolicyContentType", type)
            return this
        }

        /**
         * Overridden to return this Builder so calls keep chaining.
         */
        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

    }

}
