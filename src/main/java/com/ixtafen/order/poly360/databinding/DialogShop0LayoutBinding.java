/*
 * Holds direct references to the views of a dialog layout whose root is a LinearLayout containing
 * one required TextView. Both inflate overloads load the layout and pass its root to bind. bind
 * looks up the child and then either builds this holder or throws. The fields are final and set
 * once in the private constructor, so a binding keeps the views that bind found.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;

public final class DialogShop0LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final LinearLayout fwDialogWinBg;

  @NonNull
  public final TextView fwDialogWinBtContinue;

  private DialogShop0LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fwDialogWinBg, @NonNull TextView fwDialogWinBtContinue) {
    this.rootView = rootView;
    this.fwDialogWinBg = fwDialogWinBg;
    this.fwDialogWinBtContinue = fwDialogWinBtContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShop0LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater only so the root gets layout params from it, then attaches by
   * hand. When attachToParent is true, parent must be non-null, or addView is called on null.
   */
  @NonNull
  public static DialogShop0LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtafen.order.poly360.R.layout.dialog_shop_0_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShop0LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    LinearLayout fwDialogWinBg = (LinearLayout) rootView;

    int id;
    // A break out of this block skips the constructor and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.fw_dialog_win_bt_continue;
      TextView fwDialogWinBtContinue = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBtContinue == null) {
        break missingId;
      }

      return new DialogShop0LayoutBinding((LinearLayout) rootView, fwDialogWinBg,
          fwDialogWinBtContinue);
    }
    // Turns the numeric id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
