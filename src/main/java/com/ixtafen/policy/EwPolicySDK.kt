package com.ixtafen.policy

import android.content.Context
import androidx.annotation.IntDef
import com.ixtafen.policy.builder.PolicyContentBuilder
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener
import com.ixtafen.policy.util.SharedPreferencesUtil

/**
 * Entry of the policy dialogs: the publish area that picks CN or Google Play texts, the privacy
 * consent, and the policy page content.
 */
object EwPolicySDK {

    private const val SP_ACCEPTED_PRIVATE_POLICY = "accepted_private_policy"

    @IntDef(PUBLISH_AREA_GP, PUBLISH_AREA_CN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PublishArea

    const val PUBLISH_AREA_GP = 0
    const val PUBLISH_AREA_CN = 1

    @PublishArea
    @JvmStatic
    var publishArea: Int = PUBLISH_AREA_GP

    enum class AuthMode { UnAuth, Skip, Adult, Minor }

    /**
     * The company a policy page names: its number (kept in a dialog's bundle), name, contact
     * e-mail and whether the CN texts apply.
     */
    enum class PolicyAccount(val no_: Int, val account: String, val email: String, val isCNAccount: Boolean) {
        IXTAFEN(1, "Ixtafen", "support@ixtafen.example", false),
        IXTAFEN_CN(2, "Ixtafen", "support@ixtafen.example", true),
    }

    @JvmStatic
    fun createPolicyContent(context: Context) = PolicyContentBuilder(context, publishArea == PUBLISH_AREA_CN)

    @JvmStatic
    fun isAcceptedPrivatePolicy(context: Context): Boolean =
        SharedPreferencesUtil.getSharePreferValue(context, SP_ACCEPTED_PRIVATE_POLICY, false)

    internal fun acceptPrivatePolicy(context: Context) {
        SharedPreferencesUtil.setSharePreferValue(context, SP_ACCEPTED_PRIVATE_POLICY, true)
    }

    /**
     * Shows the privacy dialog unless the policy was accepted before, in which case the listener
     * hears onAccept at once.
     */
    @JvmStatic
    fun showPrivatePolicy(context: Context, listener: OnPrivatePolicyClickListener) {
        if (isAcceptedPrivatePolicy(context)) {
            listener.onAccept()
            return
        }
        PrivatePolicyDialog.Builder(context).setOnPrivatePolicyClickListener(listener).setSupportInstanceState().show()
    }
}
