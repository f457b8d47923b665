/*
 * Declares dialog callbacks whose every default forwards to the same-named static method of
 * DialogListeners, passing this listener first so the shared handler can reach the implementer; an
 * implementer overrides only the callbacks it needs.
 */
package com.cyvanix.framework.listener;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.DialogListeners;

/** Dialog callbacks of the cyvanix dialogs; the defaults are app.ui.DialogListeners. */
public interface OnTJDialogListener {

    default void onViewClick(@NonNull View view) {
        DialogListeners.onViewClick(this, view);
    }

    default void onViewLongClick(@NonNull View view) {
        DialogListeners.onViewLongClick(this, view);
    }

    default void onViewSelected(@NonNull View view) {
        DialogListeners.onViewSelected(this, view);
    }

    default void onDialogClick(DialogInterface dialog, int which) {
        DialogListeners.onDialogClick(this, dialog, which);
    }

    default void onDialogDismiss(DialogInterface dialog, int type) {
        DialogListeners.onDialogDismiss(this, dialog, type);
    }

    /**
     * Unlike the other defaults, this one returns a value: the int DialogListeners.onViewKey gives
     * for the view.
     */
    default int onViewKey(@NonNull View view) {
        return DialogListeners.onViewKey(this, view);
    }
}
