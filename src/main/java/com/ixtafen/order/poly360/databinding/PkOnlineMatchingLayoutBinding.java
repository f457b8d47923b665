/*
 * Wraps the view tree of the pk_online_matching_layout resource so callers get its nine named
 * children as typed final fields instead of looking them up. Both inflate overloads build the
 * tree, optionally attach it to a parent, and then hand the root to bind. bind finds each child by
 * id in a fixed order and constructs the binding only when all are present. Otherwise it throws
 * NullPointerException naming the first id it could not find. getRoot returns the root, cast to
 * ConstraintLayout.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.R;
import com.ixtafen.order.poly360.ui.EarthRotateView;
import com.ixtafen.order.poly360.ui.LineRotateView;
import com.ixtafen.order.poly360.ui.ProgressImageView;

public final class PkOnlineMatchingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EarthRotateView earthRotateView;

  @NonNull
  public final AppCompatImageView ivDecoration;

  @NonNull
  public final ProgressImageView ivMatching1;

  @NonNull
  public final ProgressImageView ivMatching2;

  @NonNull
  public final ProgressImageView ivMatching3;

  @NonNull
  public final ProgressImageView ivMatching4;

  @NonNull
  public final ProgressImageView ivMatching5;

  @NonNull
  public final AppCompatImageView ivMatchingClose;

  @NonNull
  public final LineRotateView lineRotateView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view;
   * each public field is therefore set and never null.
   */
  private PkOnlineMatchingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EarthRotateView earthRotateView, @NonNull AppCompatImageView ivDecoration,
      @NonNull ProgressImageView ivMatching1, @NonNull ProgressImageView ivMatching2,
      @NonNull ProgressImageView ivMatching3, @NonNull ProgressImageView ivMatching4,
      @NonNull ProgressImageView ivMatching5, @NonNull AppCompatImageView ivMatchingClose,
      @NonNull LineRotateView lineRotateView) {
    this.rootView = rootView;
    this.earthRotateView = earthRotateView;
    this.ivDecoration = ivDecoration;
    this.ivMatching1 = ivMatching1;
    this.ivMatching2 = ivMatching2;
    this.ivMatching3 = ivMatching3;
    this.ivMatching4 = ivMatching4;
    this.ivMatching5 = ivMatching5;
    this.ivMatchingClose = ivMatchingClose;
    this.lineRotateView = lineRotateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkOnlineMatchingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root, so layout_
    // attributes on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkOnlineMatchingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // check below, so the same root is returned whether or not it is attached.
    View root = inflater.inflate(R.layout.pk_online_matching_layout, parent, false);
    if (attachToParent) {
      // parent is nullable, but with attachToParent true a null parent fails here with
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkOnlineMatchingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so id still holds the id
    // that was not found when the throw below runs.
    missingId: {
      id = R.id.earthRotateView;
      EarthRotateView earthRotateView = ViewBindings.findChildViewById(rootView, id);
      if (earthRotateView == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      AppCompatImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.ivMatching1;
      ProgressImageView ivMatching1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching1 == null) {
        break missingId;
      }

      id = R.id.ivMatching2;
      ProgressImageView ivMatching2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching2 == null) {
        break missingId;
      }

      id = R.id.ivMatching3;
      ProgressImageView ivMatching3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching3 == null) {
        break missingId;
      }

      id = R.id.ivMatching4;
      ProgressImageView ivMatching4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching4 == null) {
        break missingId;
      }

      id = R.id.ivMatching5;
      ProgressImageView ivMatching5 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching5 == null) {
        break missingId;
      }

      id = R.id.ivMatchingClose;
      AppCompatImageView ivMatchingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchingClose == null) {
        break missingId;
      }

      id = R.id.lineRotateView;
      LineRotateView lineRotateView = ViewBindings.findChildViewById(rootView, id);
      if (lineRotateView == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new PkOnlineMatchingLayoutBinding((ConstraintLayout) rootView, earthRotateView,
          ivDecoration, ivMatching1, ivMatching2, ivMatching3, ivMatching4, ivMatching5,
          ivMatchingClose, lineRotateView);
    }
    // getResourceName gives the full "package:id/name" form, so the message names which view was
    // absent, e.g. one ending in "id/ivMatching3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
