package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment that can be rebuilt by the system from its tag alone: the no-arg constructor
 * leaves the creator null, and onCreate rebuilds it from the Instance registered in DIALOGS under
 * that tag.
 */
class StateDialogFragment : DialogFragment {

  private var mBuilder: DialogCreator? = null
  private var mInstance: Instance? = null

  companion object {
    /**
     * Process-wide registry keyed by tag; entries are never removed, so each tag keeps its first
     * Instance for the life of the process.
     */
    val DIALOGS = HashMap<String, Instance>()

    fun addInstance(instance: Instance) {
      // First registration wins; a later Instance with the same tag is ignored and will not be
      // found by restored fragments.
      if (DIALOGS.containsKey(instance.tag)) return
      DIALOGS[instance.tag] = instance
    }
  }

  fun dismissOnShowing() {
    if (isDetached || dialog == null) return
    when {
      // After state is saved, plain dismiss() would throw, so the loss-tolerant variant is used.
      isStateSaved -> dismissAllowingStateLoss()
      else -> dismiss()
    }
  }

  fun isShowing(): Boolean {
    if (isDetached) return false
    val dialog = dialog ?: return false
    // Once state is saved the dialog counts as showing even if hidden, because it will come back
    // on restore.
    return isStateSaved || dialog.isShowing
  }

  private val rebuild: Boolean

  @Suppress("unused")
  constructor() : super() {
    rebuild = true
  }

  constructor(obj: DialogCreator, instance: Instance) : super() {
    mBuilder = obj
    mInstance = instance
    rebuild = false
    addInstance(instance)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (mBuilder == null) {
      // Restored by the system: look the Instance up by tag; with no match there is nothing to
      // build, so no dialog is shown.
      val instance = tag?.let { DIALOGS[it] }
      if (instance != null) {
        val creator = instance.createBuilder(
          activity ?: requireContext()
        )
        // The creator may refuse to restore when its arguments cannot be recreated; the fragment
        // then removes itself without a dialog.
        if (!creator.onRestoreDialogInstanceState(savedInstanceState)) {
          showsDialog = false
          dismissOnShowing()
          return
        }
        mBuilder = creator
        mInstance = instance
      } else {
        showsDialog = false
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    mInstance?.bindFragment(this)
    val dialog = mBuilder?.createDialog()
    return dialog ?: super.onCreateDialog(savedInstanceState)
  }

  override fun onDismiss(dialog: DialogInterface) {
    mBuilder?.onDialogDismiss(isStateSaved, dialog)
    // Listeners and saved objects are cleared only on a final dismiss, not on a dismiss caused by
    // saving state for recreation.
    if (!isStateSaved) {
      (mInstance ?: tag?.let { DIALOGS[it] })?.clearsListeners()
    }
    super.onDismiss(dialog)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    mBuilder?.onSaveDialogInstanceState()?.let { outState.putAll(it) }
    super.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    val dialog = dialog
    dialog?.let {
      mBuilder?.onDialogShow(rebuild, dialog)
    }
  }

  /**
   * Reference DialogFragment implement
   */
  fun show(manager: FragmentManager) {
    if (manager.isDestroyed) return
    // show() would throw after state is saved, so the add is committed allowing state loss
    // instead.
    if (manager.isStateSaved) {
      manager.beginTransaction().apply {
        add(this@StateDialogFragment, mInstance?.tag)
      }.commitAllowingStateLoss()
    } else {
      show(manager, mInstance?.tag)
    }
  }

  class Instance(
    val tag: String,
    savedObjSize: Int,
    internal val createBuilder: (context: Context) -> DialogCreator
  ) {
    internal fun bindFragment(showingFragment: StateDialogFragment) {
      this.savedData.showingFragment = showingFragment
    }

    internal fun clearsListeners() {
      savedData.showingFragment = null
      if (clearSaved) savedObjArray.fill(null)
    }

    internal fun setSavedObjs(vararg listeners: Any?) {
      // Copies into the existing array; more arguments than savedObjSize throws, fewer leave later
      // slots unchanged.
      System.arraycopy(listeners, 0, savedObjArray, 0, listeners.size)
    }

    var savedData = SavedData(savedObjSize)
    val savedObjArray get() = savedData.savedObjArray
    
    inline fun <reified Obj> getSavedObj(
      index: Int, 
      initData: Obj? = null
    ): Obj?
      = initData ?: savedObjArray[index]?.let { if (it is Obj) it else null }

    /**
     * The dialog is showing flag
     */
    var isShowing = false

    /**
     * If clear saved obj and listener while dismiss
     */
    var clearSaved = true

    fun getShowingDialogFragment(): StateDialogFragment? {
      return savedData.showingFragment?.let {
        // A fragment that turned showsDialog off during restore is not reported as showing.
        if (it.showsDialog) it else null
      }
    }

    fun <C: FragmentActivity> getShowingDialogActivity(default: C): C {
      return getShowingDialogFragment()?.activity as? C ?: default
    }
  }

  class SavedData(savedObjSize: Int) {
    var showingFragment: StateDialogFragment? = null
    var savedObjArray: Array<Any?> = arrayOfNulls(savedObjSize)
  }

  interface DialogCreator {

    fun createDialog(): Dialog

    /**
     * This method was call by
     * [DialogFragment.onSaveInstanceState]
     */
    fun onSaveDialogInstanceState(): Bundle? {
      return null
    }

    /**
     * This method need handle recreate the
     * builder arguments that you can not sure
     * the arguments is not null while build
     * dialog. If you can not recreate arguments
     * manually, you can return false then not
     * recreate this "DialogCreator" and not show
     * dialog.
     */
    fun onRestoreDialogInstanceState(savedInstanceState: Bundle?): Boolean {
      return true
    }

    /**
     * This method was call by
     * [DialogFragment.onDismiss]
     * @param forRebuild If the DialogFragment
     *     is not destroy permanently or,
     *     "forRebuild" should be true.
     */
    fun onDialogDismiss(
      forRebuild: Boolean, 
      dialog: DialogInterface
    ) {}

    /**
     * This method was call by
     * [DialogFragment.onStart]
     * @param rebuild True when the current
     *     [StateDialogFragment] was recreated
     *     rather than created with a creator.
     */
    fun onDialogShow(rebuild: Boolean, dialog: Dialog) {}
  }
}
