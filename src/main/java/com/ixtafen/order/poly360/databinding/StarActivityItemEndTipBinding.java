/*
 * Wraps a layout whose ConstraintLayout root has no child views that need binding, so the binding
 * holds only the root. inflate builds the view and passes it to bind, which checks for null and
 * casts, with no child lookups.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtafen.order.poly360.R;

public final class StarActivityItemEndTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StarActivityItemEndTipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityItemEndTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityItemEndTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_activity_item_end_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityItemEndTipBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only check left is on the root itself; a null view fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StarActivityItemEndTipBinding((ConstraintLayout) rootView);
  }
}
