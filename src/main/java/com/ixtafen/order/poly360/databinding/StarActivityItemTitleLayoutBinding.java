/*
 * Binds a title-row layout: a ConstraintLayout root with two image views, ivLine1 and ivLine2, and
 * a TextView tvTitle. Control runs from either inflate overload into bind, which looks up the
 * three children one after another and builds the binding from them. A missing child aborts with a
 * NullPointerException naming its id, so a binding never holds a null field.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.R;

public final class StarActivityItemTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLine1;

  @NonNull
  public final AppCompatImageView ivLine2;

  @NonNull
  public final TextView tvTitle;

  private StarActivityItemTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLine1, @NonNull AppCompatImageView ivLine2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_activity_item_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityItemTitleLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after it can read the id that was being
    // looked up when a break happened.
    int id;
    missingId: {
      id = R.id.ivLine1;
      AppCompatImageView ivLine1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine1 == null) {
        break missingId;
      }

      id = R.id.ivLine2;
      AppCompatImageView ivLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine2 == null) {
        break missingId;
      }

      // Worked case: with ivLine1 and ivLine2 present and tvTitle absent, the third lookup returns
      // null, the break carries this id out, and getResourceName turns it into the text appended
      // to the message.
      id = com.ixtafen.ads.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new StarActivityItemTitleLayoutBinding((ConstraintLayout) rootView, ivLine1, ivLine2,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
