/*
 * Base for view holders that keep a root ViewGroup and fetch its child views by id.
 */
package com.ixtafen.feedback.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class BaseViewHolder<T extends ViewGroup> {
    public final T root;

    protected BaseViewHolder(T root) {
        this.root = root;
    }

    /**
     * Throws instead of returning null when no view has the id.
     */
    @NonNull
    @SuppressWarnings("ConstantConditions")
    protected <TV extends View> TV findView(@IdRes int id) {
        return Objects.requireNonNull(root.findViewById(id), "View is null");
    }
}
