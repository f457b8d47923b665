/*
 * Shows a centered toast whose view is inflated from R.layout.ew_policy_toast. It takes either a
 * string resource or a literal string, with a long or short duration. Each call inflates a fresh
 * view and builds a new Toast, so calls share no state.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixtafen.policy.R

object ToastUtil {

    fun showToast(context: Context, @StringRes res: Int) {
        // The layout's root must be a TextView; any other root makes this cast throw
        // ClassCastException.
        val textEntry = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        textEntry.setText(res)
        val toast = Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            setDuration(Toast.LENGTH_LONG)
            setView(textEntry)
        }
        toast.show()
    }

    fun showShortToast(context: Context, @StringRes res: Int) {
        val textEntry = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        textEntry.setText(res)
        val toast = Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            setDuration(Toast.LENGTH_SHORT)
            setView(textEntry)
        }
        toast.show()
    }

    fun showToast(context: Context, res: String) {
        val textEntry = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        textEntry.setText(res)
        val toast = Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            setDuration(Toast.LENGTH_LONG)
            setView(textEntry)
        }
        toast.show()
    }

}
