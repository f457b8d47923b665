/*
 * Shows the first-run consent dialog through a DFBuilder tied to a state-keeping dialog fragment.
 * Builder.create captures the listener and the span replacer, fixes the publish area in the bundle
 * and builds the dialog. The dialog's beforeCreate then picks layout and message by area and swaps
 * each link span for a ContentSpan. Button clicks pass through the dialog's onClick to the
 * builder's listener before the dialog closes. Listener and replacer sit in saved slots 2 and 3,
 * so a rebuilt fragment can restore them.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.builder.PolicyContentBuilder
import com.ixtafen.policy.dialog.fragment.DFBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener

/**
 * The privacy dialog of the first start: "accept" stores consent, "exit" hands over to
 * [ExitConfirmPolicyDialog]. Links "policy" and "terms" in the message open
 * [PrivatePolicyContentDialog].
 */
internal class PrivatePolicyDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    private var clickListener: View.OnClickListener? = null
    private var dialogFragment: StateDialogFragment? = null

    /**
     * Called once from Builder.create, after clickListener and dialogFragment are set.
     * setContentView must come first so that the lookups below find the layout's views.
     */
    private fun beforeCreate(isCN: Boolean, replaceSpanFunc: (URLSpan.() -> URLSpan)?) {
        setContentView(if (isCN) R.layout.ew_policy_dialog_private_policy else R.layout.ew_policy_dialog_private_policy_gp)
        // A layout missing a button id leaves that button without a listener, whereas the message
        // view is required: requireViewById throws without it.
        findViewById<View>(R.id.ew_policy_accept)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        val msgView = requireViewById<TextView>(R.id.ew_policy_private_policy_msg)
        msgView.movementMethod = LinkMovementMethod.getInstance()
        val text = SpannableStringBuilder(Html.fromHtml(context.getString(if (isCN) R.string.ew_policy_private_policy_msg else R.string.ew_policy_private_policy_msg_gp), Html.FROM_HTML_MODE_LEGACY))
        // getSpans returns its array up front, so removing and adding spans inside the loop
        // doesn't disturb the iteration. Each new span keeps the old span's start and end.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            val link = ContentSpan(span.url, isCN)
            // The replacer gets the ContentSpan as its receiver, and its result is set exactly as
            // returned. Without a replacer, the ContentSpan itself is set.
            text.setSpan(replaceSpanFunc?.invoke(link) ?: link, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        msgView.text = text
        setCanceledOnTouchOutside(false)
        // Returning true consumes every key, back included. Together with no outside-touch cancel,
        // this means the dialog is left only through its buttons.
        setOnKeyListener { _, _, _ -> true }
    }

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        // The listener runs before dismissal, so accept has already stored consent and exit has
        // already opened its confirm dialog. dismiss() is used when there is no fragment or when
        // dismissOnShowing yields null.
        dialogFragment?.dismissOnShowing() ?: dismiss()
    }

    /** Opens the policy ("policy") or terms ("terms") page of the dialog's area in the content dialog. */
    private class ContentSpan(url: String, private val isCN: Boolean) : URLSpan(url) {
        /**
         * Any url other than "terms" opens the policy page. The account, picked by the dialog's
         * area, decides which resources the content dialog reads.
         */
        override fun onClick(widget: View) {
            @Suppress("DEPRECATION")
            PrivatePolicyContentDialog.Builder(widget.context)
                .setPolicyAccount(if (isCN) EwPolicySDK.PolicyAccount.IXTAFEN_CN else EwPolicySDK.PolicyAccount.IXTAFEN)
                .setContentType(if (url == "terms") PolicyContentBuilder.TERMS else PolicyContentBuilder.POLICY)
                .show()
        }
    }

    class Builder(context: Context) : DFBuilder(context, DialogEnum.privatePolicy) {
        private var listener: OnPrivatePolicyClickListener? = null
        private var replaceSpanFunc: (URLSpan.() -> URLSpan)? = null

        /**
         * Slots 2 and 3 hold the listener and replacer written by onSaveDialogInstanceState. A
         * slot holding another type is ignored and leaves that field null.
         */
        override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
            (dialogInstance.savedObjArray[2] as? OnPrivatePolicyClickListener)?.let(::setOnPrivatePolicyClickListener)
            @Suppress("UNCHECKED_CAST")
            (dialogInstance.savedObjArray[3] as? URLSpan.() -> URLSpan)?.let(::replaceURLSpan)
            return super.onRestoreDialogInstanceState(savedInstanceState)
        }

        override fun onSaveDialogInstanceState(): Bundle {
            dialogInstance.savedObjArray[2] = listener
            dialogInstance.savedObjArray[3] = replaceSpanFunc
            return super.onSaveDialogInstanceState()
        }

        fun setOnPrivatePolicyClickListener(listener: OnPrivatePolicyClickListener): Builder {
            this.listener = listener
            return this
        }

        fun replaceURLSpan(func: (URLSpan.() -> URLSpan)?): Builder {
            replaceSpanFunc = func
            return this
        }

        /**
         * Kept in the bundle rather than in a field, so it travels with the bundle that create()
         * forwards to the exit dialog.
         */
        fun setPublishArea(@EwPolicySDK.PublishArea publishArea: Int): Builder {
            bundle.putInt("PublishArea", publishArea)
            return this
        }

        override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
            // Logged only when the dialog is first shown, not when a restored fragment rebuilds
            // it.
            if (!rebuild) EwEventSDK.getYIFAN().logEvent(context, "popup_window", mapOf("popup_id" to "privacy"))
            super.onDialogShow(rebuild, dialog)
        }

        override fun create(bundle: Bundle): Dialog {
            // Copied locally so the click listener keeps this create() call's values even if
            // setters run afterwards.
            val listener = this.listener
            val replaceSpanFunc = this.replaceSpanFunc
            // The SDK's area is only a default. A value already in the bundle, from setPublishArea
            // or a restored bundle, is kept.
            if (!bundle.containsKey("PublishArea")) bundle.putInt("PublishArea", EwPolicySDK.publishArea)
            val clickListener = View.OnClickListener {
                when (it?.id) {
                    R.id.ew_policy_accept -> {
                        EwPolicySDK.acceptPrivatePolicy(context)
                        EwEventSDK.getYIFAN().logEvent(context, "button_click", mapOf("button_id" to "privacy_confirm"))
                        listener?.onAccept()
                    }
                    // The exit dialog gets the same listener, replacer and bundle, so it shows the
                    // same area and handles links the same way.
                    R.id.ew_policy_exit -> ExitConfirmPolicyDialog.Builder(context)
                        .setListener(listener)
                        .replaceURLSpan(replaceSpanFunc)
                        .putBundle(bundle).show()
                }
            }
            return PrivatePolicyDialog(context).also {
                it.dialogFragment = dialogFragment
                it.clickListener = clickListener
                // Only PUBLISH_AREA_CN selects the CN layout and text; any other value gets the gp
                // variants.
                it.beforeCreate(bundle.getInt("PublishArea") == EwPolicySDK.PUBLISH_AREA_CN, replaceSpanFunc)
            }
        }
    }
}
