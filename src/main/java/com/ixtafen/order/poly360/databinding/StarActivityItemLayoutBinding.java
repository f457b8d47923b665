/*
 * Holds typed references to the root ConstraintLayout and three children of an item layout: two
 * image views, ivImage and ivLockBg, and the RelativeLayout rlImage. The three-argument inflate
 * creates the view tree unattached, adds it to the parent if asked, and passes it to bind. bind
 * finds the children by id in that order and returns a binding only when all of them are present.
 * Otherwise it throws a NullPointerException with the resource name of the first missing id.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.ads.R;

public final class StarActivityItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLockBg;

  @NonNull
  public final RelativeLayout rlImage;

  private StarActivityItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivLockBg,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivLockBg = ivLockBg;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarActivityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind needs; a non-null
    // parent is still used to build the root's layout parameters.
    View root = inflater.inflate(com.ixtafen.order.poly360.R.layout.star_activity_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Example: if ivLockBg is absent, id keeps this value at the break, rlImage is never
      // searched, and the exception names ivLockBg.
      id = com.love.poly.puzzle.game.R.id.ivLockBg;
      AppCompatImageView ivLockBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLockBg == null) {
        break missingId;
      }

      id = com.ixtafen.order.poly360.R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      return new StarActivityItemLayoutBinding((ConstraintLayout) rootView, ivImage, ivLockBg,
          rlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
