/*
 * Wraps the private_cypolicy_activity_layout view tree, whose children include a back image, a
 * title bar with its text, and a WebView, as typed fields. inflate builds the tree, optionally
 * attaches it, and passes the root to bind. bind takes conLayout from the root itself, then finds
 * ivBack, rlTitle, tvTitle and webView in that order. It throws NullPointerException naming the
 * first id it cannot find.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.R;

public final class PrivateCypolicyActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind sets this to the root view itself, so conLayout and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout conLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every lookup succeeds, so all fields are non-null.
   */
  private PrivateCypolicyActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLayout, @NonNull AppCompatImageView ivBack,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.conLayout = conLayout;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateCypolicyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateCypolicyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.private_cypolicy_activity_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateCypolicyActivityLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break skips the constructor call, leaving id as the id of the view that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present.
      ConstraintLayout conLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The title id comes from the com.ixtafen.ads R class, unlike the other ids, so the layout
      // must use that id for the title text.
      id = com.ixtafen.ads.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // A missing WebView is the last possible failure; the error then names webView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed as the root and, already cast as conLayout, as a second field.
      return new PrivateCypolicyActivityLayoutBinding((ConstraintLayout) rootView, conLayout, ivBack,
          rlTitle, tvTitle, webView);
    }
    // The message carries the full resource name, such as one ending in "id/rlTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
