package com.ixtafen.policy

import android.content.Context
import androidx.annotation.IntDef
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.builder.PolicyContentBuilder
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.dialog.RealNameAuthDialog
import com.ixtafen.policy.interf.OnPolicySupervisionDialogClickListener
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener
import com.ixtafen.policy.interf.OnlineAuthControlProvider
import com.ixtafen.policy.util.AuthState
import com.ixtafen.policy.util.SharedPreferencesUtil

/**
 * Entry of the policy dialogs: the publish area that picks CN or Google Play texts, the privacy
 * consent, and the policy page content.
 */
object EwPolicySDK {

    private const val SP_ACCEPTED_PRIVATE_POLICY = "accepted_private_policy"
    private const val SP_AUTH_MODE = "auth_mode"

    @IntDef(PUBLISH_AREA_GP, PUBLISH_AREA_CN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PublishArea

    const val PUBLISH_AREA_GP = 0
    /**
     * Readers compare against PUBLISH_AREA_CN only, so any value other than 1 selects the non-CN
     * texts.
     */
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
        /**
         * The two entries differ only in isCNAccount, which selects the CN or non-CN raw texts in
         * PolicyContentBuilder.
         */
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
        // Once acceptPrivatePolicy has stored true, later calls skip the dialog and report
        // onAccept straight away.
        if (isAcceptedPrivatePolicy(context)) {
            listener.onAccept()
            return
        }
        PrivatePolicyDialog.Builder(context).setOnPrivatePolicyClickListener(listener).setSupportInstanceState().show()
    }

    /**
     * Real-name authentication (CN publish area): a mode found from an earlier start is reported
     * at once, otherwise the auth dialog asks for name and ID card number.
     */
    @JvmStatic
    @JvmOverloads
    fun startAuth(context: Context, listener: OnPolicySupervisionDialogClickListener, provider: OnlineAuthControlProvider? = null) {
        // Only Adult and Minor carry over between starts. UnAuth, Skip or any other stored name
        // falls through to the dialog.
        val saved = SharedPreferencesUtil.getSharePreferValue(context, SP_AUTH_MODE, AuthMode.UnAuth.name)
        if (saved == AuthMode.Adult.name || saved == AuthMode.Minor.name) {
            // valueOf cannot throw here, because saved has just matched one of two constant names.
            AuthState.authMode = AuthMode.valueOf(saved)
            listener.onAuthSucceed(AuthState.authMode)
            return
        }
        RealNameAuthDialog.Builder(context).setListener(listener).setProvider(provider).setSupportInstanceState().show()
    }

    /** Lets this start pass without authentication; the next start asks again. */
    @JvmStatic
    fun skipAuth() {
        // Nothing is written to preferences here, so Skip lasts only as long as AuthState holds
        // it.
        AuthState.authMode = AuthMode.Skip
    }

    internal fun setAuthMode(context: Context, mode: AuthMode) {
        AuthState.authMode = mode
        // Stored by name so that startAuth can match it. Renaming an enum constant sends
        // previously stored modes back to the dialog.
        SharedPreferencesUtil.setSharePreferValue(context, SP_AUTH_MODE, mode.name)
        EwEventSDK.getYIFAN().setUserProperty(context, "auth_mode", mode.name)
    }
}
