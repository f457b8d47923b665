/*
 * Turns one of four raw text resources into a complete HTML page. Each setter only changes a field
 * and returns the same builder, so setters can be chained in any order. Nothing is read until
 * create(), which picks the resource, fills in the placeholders and wraps the text in a body
 * styled with the two colours.
 */
package com.ixtafen.policy.builder

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.util.PolicyColorUtil
import com.ixtafen.policy.util.PolicyFileUtil

/**
 * Builds the HTML page of the privacy policy or the terms from the raw texts ew_policy_{cn,gp}_*,
 * filling in the account ({account}, {email}) and the colours.
 */
class PolicyContentBuilder(private val context: Context, private var isCN: Boolean) {

    @IntDef(POLICY, TERMS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ContentType

    companion object {
        const val POLICY = 1
        const val TERMS = 2
    }

    @ColorInt private var textColor = 0x3d3d3d
    @ColorInt private var backgroundColor = Color.WHITE
    private var account = EwPolicySDK.PolicyAccount.IXTAFEN.account
    private var email = EwPolicySDK.PolicyAccount.IXTAFEN.email
    @ContentType private var contentType = POLICY

    fun setTextColor(@ColorInt color: Int) = apply { textColor = color }

    fun setBackgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

    /**
     * Goes through setCustomPolicyAccount so that a predefined account also sets isCN, which
     * decides whether create() reads the cn or the gp resources.
     */
    fun setPolicyAccount(policyAccount: EwPolicySDK.PolicyAccount) =
        setCustomPolicyAccount(policyAccount.account, policyAccount.email, policyAccount.isCNAccount)

    fun setCustomPolicyAccount(account: String, email: String, isCNAccount: Boolean) = apply {
        this.account = account
        this.email = email
        isCN = isCNAccount
    }

    fun setContentType(@ContentType type: Int) = apply { contentType = type }

    fun create(): String {
        // Area is checked before type: isCN with TERMS gives ew_policy_cn_terms and isCN with
        // POLICY gives ew_policy_cn_policy. Without isCN, any type other than TERMS falls through
        // to the gp policy file.
        val raw = when {
            isCN && contentType == TERMS -> R.raw.ew_policy_cn_terms
            isCN -> R.raw.ew_policy_cn_policy
            contentType == TERMS -> R.raw.ew_policy_gp_terms
            else -> R.raw.ew_policy_gp_policy
        }
        // A failed read yields an empty body, so the page still renders with its colours.
        // replace() swaps every occurrence of each placeholder.
        val body = (PolicyFileUtil.readRawFile(context, raw) ?: "")
            .replace("{account}", account)
            .replace("{email}", email)
        return "<html><head><meta charset=\"utf-8\"/></head><body style=\"color:${PolicyColorUtil.transferColor(textColor)};" +
                "background-color:${PolicyColorUtil.transferColor(backgroundColor)}\">$body</body></html>"
    }
}
