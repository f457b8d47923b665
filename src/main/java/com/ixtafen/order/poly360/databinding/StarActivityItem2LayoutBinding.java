/*
 * Binds an item layout with a ConstraintLayout root and three children: ivImage, ivLockBg and the
 * RelativeLayout rlImage. inflate creates the tree from star_activity_item_2_layout and calls
 * bind, which checks the children in that fixed order. The first child not found stops the search
 * and decides which id the exception names. Fields are final and set once in the private
 * constructor, which only bind calls after every lookup succeeds, so a binding always holds all
 * three children.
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

public final class StarActivityItem2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLockBg;

  @NonNull
  public final RelativeLayout rlImage;

  private StarActivityItem2LayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static StarActivityItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarActivityItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtafen.order.poly360.R.layout.star_activity_item_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarActivityItem2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks to the code after it, so one throw site
    // serves all three views.
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.ivLockBg;
      AppCompatImageView ivLockBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLockBg == null) {
        break missingId;
      }

      // Worked case: ivImage and ivLockBg are found but rlImage is absent, so id now holds the
      // rlImage id, the break skips the constructor, and the message reads "Missing required view
      // with ID: " followed by its resource name.
      id = com.ixtafen.order.poly360.R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      return new StarActivityItem2LayoutBinding((ConstraintLayout) rootView, ivImage, ivLockBg,
          rlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
