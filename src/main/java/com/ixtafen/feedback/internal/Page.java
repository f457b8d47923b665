/*
 * Contract for feedback pages: layout id, refresh hook, and typed access to the view itself.
 */
package com.ixtafen.feedback.internal;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public interface Page<V extends View> {
    @LayoutRes
    int getLayoutId();
    void notifyRefresh();
    @NonNull V self();
}
