/*
 * Gives typed access to a screen layout with a ConstraintLayout root and five required children:
 * the ivBack and ivMountain image views, a BaseRecyclerView, the RelativeLayout rlTitle and the
 * TextView tvTitle. inflate creates the tree from star_activity_layout and passes its root to
 * bind, which searches for the children in that order. The private constructor runs only when all
 * five are found, so each public field is non-null. Otherwise the first missing id ends the search
 * and is reported in a NullPointerException.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class StarActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMountain;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  private StarActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMountain,
      @NonNull BaseRecyclerView recyclerView, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMountain = ivMountain;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's own root; when
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.star_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks out on null; the search stops at the first absent
    // view, so later children are not checked.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.ivMountain;
      AppCompatImageView ivMountain = ViewBindings.findChildViewById(rootView, id);
      if (ivMountain == null) {
        break missingId;
      }

      // Example: ivBack and ivMountain are found but recyclerView is absent, so id holds the
      // recyclerView id at the break, the two image views found so far are dropped, and the
      // message names recyclerView.
      id = com.ixtafen.lib.ui.sdk.R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = com.ixtafen.ads.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new StarActivityLayoutBinding((ConstraintLayout) rootView, ivBack, ivMountain,
          recyclerView, rlTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
