/*
 * Wraps a root ViewGroup and lets subclasses fetch child views by id, failing immediately when no
 * view has that id.
 */
package com.ixtafen.feedback.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class FinalLayout<T extends ViewGroup> {
  public final T root;

  protected FinalLayout(T root) {
    this.root = root;
  }

  @NonNull
  protected <TV extends View> TV $(@IdRes int id) {
    // The cast to TV is unchecked, so a wrong type request fails only where the returned view is
    // used.
    return (TV) Objects.requireNonNull(root.findViewById(id), "View is null");
  }
}
