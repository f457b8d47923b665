/*
 * Wraps the pk_viewpager_item_1_layout view tree and exposes its image and text children as typed
 * fields. inflate builds the tree, optionally adds it to a parent, and passes the root to bind.
 * bind looks up ivPk, then tvPkTag, and either constructs the binding or throws
 * NullPointerException naming the first missing id.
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

import com.love.poly.puzzle.game.R;

public final class PkViewpagerItem1LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPk;

  @NonNull
  public final TextView tvPkTag;

  /**
   * Only bind calls this, after both lookups succeed, so ivPk and tvPkTag are never null.
   */
  private PkViewpagerItem1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPk, @NonNull TextView tvPkTag) {
    this.rootView = rootView;
    this.ivPk = ivPk;
    this.tvPkTag = tvPkTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkViewpagerItem1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkViewpagerItem1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from the com.ixtafen.order.poly360 R class while the ids in bind come
    // from com.love.poly.puzzle.game.R, so both must resolve to the same resources.
    View root = inflater.inflate(com.ixtafen.order.poly360.R.layout.pk_viewpager_item_1_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkViewpagerItem1LayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves id set to the id whose lookup returned null, and control falls through to the
    // throw.
    missingId: {
      id = R.id.ivPk;
      AppCompatImageView ivPk = ViewBindings.findChildViewById(rootView, id);
      if (ivPk == null) {
        break missingId;
      }

      id = R.id.tvPkTag;
      TextView tvPkTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPkTag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException after
      // both children were found.
      return new PkViewpagerItem1LayoutBinding((ConstraintLayout) rootView, ivPk, tvPkTag);
    }
    // The reported name includes its package and type, for example ending in "id/tvPkTag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
