/*
 * Holds one fragment descriptor per policy dialog, and each builder hands its entry to DFBuilder.
 * A restored fragment calls the entry's lambda with a Context to get a fresh builder, which then
 * reads its objects back from the saved slots. The slot count has to cover the highest index its
 * builder writes.
 */
package com.ixtafen.policy.dialog.fragment

import com.ixtafen.policy.dialog.HealthTipsDialog
import com.ixtafen.policy.dialog.NetworkErrorDialog
import com.ixtafen.policy.dialog.PrivatePolicyContentDialog
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.dialog.SchoolAgeDialog
import com.ixtafen.policy.dialog.ExitConfirmDialog
import com.ixtafen.policy.dialog.ExitConfirmPolicyDialog
import com.ixtafen.policy.dialog.RealNameAuthDialog

/**
 * One [StateDialogFragment.Instance] per policy dialog: its fragment tag, the number of saved
 * object slots (0/1 dismiss/show listeners, 2/3 the dialog's own) and how a restored fragment
 * rebuilds its builder.
 */
@Suppress("DEPRECATION")
internal object DialogEnum {
    val exitConfirm = StateDialogFragment.Instance("ew_policy_exit_confirm", 4) { ExitConfirmDialog.Builder(it) }
    val exitConfirmPolicy = StateDialogFragment.Instance("ew_policy_exit_confirm_policy", 4) { ExitConfirmPolicyDialog.Builder(it) }
    val healthTips = StateDialogFragment.Instance("ew_policy_health_tips", 3) { HealthTipsDialog.Builder(it) }
    val networkError = StateDialogFragment.Instance("ew_policy_network_error", 3) { NetworkErrorDialog.Builder(it) }
    val policyContent = StateDialogFragment.Instance("ew_policy_content", 2) { PrivatePolicyContentDialog.Builder(it) }
    /**
     * PrivatePolicyDialog.Builder writes slots 2 and 3, hence a count of 4; realNameAuth below
     * does the same.
     */
    val privatePolicy = StateDialogFragment.Instance("ew_policy_private_policy", 4) { PrivatePolicyDialog.Builder(it) }
    val realNameAuth = StateDialogFragment.Instance("ew_policy_real_name_auth", 4) { RealNameAuthDialog.Builder(it) }
    val schoolAge = StateDialogFragment.Instance("ew_policy_school_age", 2) { SchoolAgeDialog.Builder(it) }
}
