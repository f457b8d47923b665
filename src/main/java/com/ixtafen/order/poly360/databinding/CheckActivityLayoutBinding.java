/*
 * Binds the check screen layout, a LinearLayout root holding one BaseRecyclerView, into an object
 * that exposes that list directly. Both inflate overloads pass the new view to bind, which returns
 * an instance only when the recycler view is found. recyclerView is therefore never null on a
 * returned object.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.lib.ui.sdk.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class CheckActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private CheckActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from this module's R, while the recycler view id comes from the
    // imported UI library's R class. Inflating with attach set to false and then adding the view
    // by hand keeps parent's layout params.
    View root = inflater.inflate(com.ixtafen.order.poly360.R.layout.check_activity_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckActivityLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of another type fails here with
      // ClassCastException rather than with the missing-id exception below.
      return new CheckActivityLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
