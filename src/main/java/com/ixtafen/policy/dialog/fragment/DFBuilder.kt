/*
 * Holds a dialog's configuration in a Bundle and acts as the DialogCreator that
 * StateDialogFragment calls back into. A subclass builds the concrete dialog in create(bundle),
 * and createDialog() then applies any stored window flags. show() goes through a
 * StateDialogFragment when the context is a FragmentActivity, and otherwise shows a plain Dialog
 * wired to the same onDialogShow and onDialogDismiss hooks. Listeners cannot be put in a Bundle,
 * so onSaveDialogInstanceState parks them in dialogInstance.savedObjArray and
 * onRestoreDialogInstanceState takes them back. The shared dialogInstance.isShowing flag tracks
 * whether a dialog is currently up.
 */
package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

abstract class DFBuilder(val context: Context, val dialogInstance: StateDialogFragment.Instance) :
    StateDialogFragment.DialogCreator {

    /**
     * These listeners are kept outside the bundle and carried across a rebuild through
     * savedObjArray.
     */
    protected var onDismissListener: DialogInterface.OnDismissListener? = null
    protected var onShowListener: DialogInterface.OnShowListener? = null
    val bundle = Bundle()
    protected var dialogFragment: StateDialogFragment? = null

    /**
     * The add and clear masks are kept disjoint: each call removes its bits from the other mask.
     */
    private var addFlags = 0
    private var clearFlags = 0

    protected open fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): DFBuilder {
        this.onDismissListener = onDismissListener
        return this
    }

    protected open fun setOnShowListener(onShowListener: DialogInterface.OnShowListener): DFBuilder {
        this.onShowListener = onShowListener
        return this
    }

    fun setSupportInstanceState(support: Boolean = true): DFBuilder {
        bundle.putBoolean(supportInstanceStateTag, support)
        return this
    }

    /**
     * 设置窗口flag
     *
     * @param addFlags 窗口flag
     * @return this
     * @see WindowManager.LayoutParams
     */
    fun addWindowFlags(addFlags: Int): DFBuilder {
        this.addFlags = this.addFlags or addFlags
        // The last call wins per bit. For example, with clearFlags 0b110, addWindowFlags(0b100)
        // gives addFlags 0b100 and clearFlags 0b010.
        addFlags.let { clearFlags = clearFlags and it.inv() }
        bundle.putInt(addWindowFlagsTag, this.addFlags)
        bundle.putInt(clearWindowFlagsTag, this.clearFlags)
        return this
    }

    /**
     * 清除窗口flag
     *
     * @param clearFlags 窗口flag
     * @return this
     * @see WindowManager.LayoutParams
     */
    fun clearWindowFlags(clearFlags: Int): DFBuilder {
        this.clearFlags = this.clearFlags or clearFlags
        clearFlags.let { addFlags = addFlags and it.inv() }
        bundle.putInt(addWindowFlagsTag, addFlags)
        bundle.putInt(clearWindowFlagsTag, this.clearFlags)
        return this
    }

    @Deprecated("为支持屏幕旋转，方法已废弃", ReplaceWith("show()"))
    fun create(): Dialog {
        return create(bundle)
    }

    internal abstract fun create(bundle: Bundle): Dialog

    override fun createDialog(): Dialog {
        val dialog = create(bundle)
        // getInt returns 0 for a missing key, and a zero mask is skipped. Because the masks are
        // disjoint, applying add before clear cannot cancel a bit.
        bundle.getInt(addWindowFlagsTag).takeIf { it != 0 }?.let {
            dialog.window?.addFlags(it)
        }
        bundle.getInt(clearWindowFlagsTag).takeIf { it != 0 }?.let {
            dialog.window?.clearFlags(it)
        }
        return dialog
    }

    val showingDialogContext: Context
        get() = dialogInstance.getShowingDialogFragment()?.let {
            it.activity ?: it.requireContext()
        } ?: context

    val isSupportInstanceState: Boolean
        get() = context is FragmentActivity && bundle.getBoolean(supportInstanceStateTag, false)

    override fun onDialogDismiss(forRebuild: Boolean, dialog: DialogInterface) {
        // A dismissal made only to rebuild the dialog neither fires the listener nor clears
        // isShowing.
        if (!forRebuild) {
            onDismissListener?.onDismiss(dialog)
            dialogInstance.isShowing = false
        }
    }

    override fun onDialogShow(rebuild: Boolean, dialog: Dialog) {
        onShowListener?.onShow(dialog)
        dialogInstance.isShowing = true
    }

    override fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
        // Restores only when the saved state opted in. The saved values are merged over the
        // current bundle, and true tells the caller that the state was restored.
        if (savedInstanceState != null && savedInstanceState.getBoolean(supportInstanceStateTag, false)) {
            (dialogInstance.savedObjArray[DISMISS_INDEX] as? DialogInterface.OnDismissListener)?.let { setOnDismissListener(it) }
            (dialogInstance.savedObjArray[SHOW_INDEX] as? DialogInterface.OnShowListener)?.let { setOnShowListener(it) }
            bundle.putAll(savedInstanceState)
            return true
        }
        return false
    }

    override fun onSaveDialogInstanceState(): Bundle {
        dialogInstance.savedObjArray[DISMISS_INDEX] = onDismissListener
        dialogInstance.savedObjArray[SHOW_INDEX] = onShowListener
        // Returns the live bundle itself, not a copy.
        return bundle
    }

    internal fun putBundle(bundle: Bundle): DFBuilder {
        this.bundle.putAll(bundle)
        return this
    }

    /**
     * dialog的show方法，如果context为FragmentActivity，将采用pad的StateDialogFragment的show方式，实现屏幕旋转不消失的效果
     */
    fun show() {
        if (context is FragmentActivity) {
            // With instance-state support on, a second fragment is not shown while one is already
            // up. Without support, every call shows a new one.
            if (!bundle.getBoolean(supportInstanceStateTag, false) || !dialogInstance.isShowing) {
                dialogFragment = StateDialogFragment(this, dialogInstance).also {
                    it.show(context.supportFragmentManager)
                }
            }
        } else {
            // Without a FragmentActivity the dialog is not rebuilt on rotation, so both hooks are
            // always called with false.
            val dialog = createDialog()
            dialog.setOnShowListener { onDialogShow(false, dialog) }
            dialog.setOnDismissListener { onDialogDismiss(false, it) }
            dialog.show()
        }
    }

    fun show(manager: FragmentManager) {
        // Forces state support on and skips the isShowing check that show() makes.
        setSupportInstanceState(true)
        dialogFragment = StateDialogFragment(this, dialogInstance).also {
            it.show(manager)
        }
    }

    companion object {
        const val supportInstanceStateTag = "supportInstanceStateTag"
        const val addWindowFlagsTag = "addWindowFlagsTag"
        const val clearWindowFlagsTag = "clearWindowFlagsTag"
        /**
         * DISMISS_INDEX and SHOW_INDEX are the slots in dialogInstance.savedObjArray for the
         * dismiss and show listeners.
         */
        const val DISMISS_INDEX = 0
        const val SHOW_INDEX = 1
    }

}
