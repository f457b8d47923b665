/*
 * Declares item-tap callbacks in which onItemClick(T) is the only abstract method, so a lambda can
 * implement the interface; the position and view overloads hand this listener to
 * ItemClickListeners.
 */
package com.cyvanix.framework.listener;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.ItemClickListeners;

/** Item taps of the cyvanix lists; the defaults (app.ui.ItemClickListeners) end in onItemClick(item). */
public interface OnTJItemClickListener<T> {

    void onItemClick(@NonNull T info);

    default void onItemClick(int position, @NonNull T info) {
        ItemClickListeners.dispatchItemClick(this, position, info);
    }

    default void onItemClick(int position, @NonNull T info, @NonNull View view) {
        ItemClickListeners.dispatchItemClickWithView(this, position, info, view);
    }

    /**
     * Passes the item alone, without a position or view.
     */
    default void onItemSelected(@NonNull T info) {
        ItemClickListeners.onItemSelected(this, info);
    }
}
