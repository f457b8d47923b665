/*
 * Binds the network error dialog layout into an object holding its box, close icon, continue
 * button and price text. The ConstraintLayout root doubles as the background view. The inflate
 * overloads build the views and pass them to bind. bind looks up each child in order and throws on
 * the first one absent, so a returned binding never holds a null field.
 */
package com.ixtafen.order.poly360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.R;

public final class DialogNetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, obtained by casting rather than by lookup. It is
   * therefore always present and identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fwDialogWinBg;

  @NonNull
  public final LinearLayout fwDialogWinBox;

  @NonNull
  public final AppCompatImageView fwDialogWinBtClose;

  @NonNull
  public final LinearLayout fwDialogWinBtContinue;

  @NonNull
  public final TextView tvPriceAll;

  private DialogNetworkErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fwDialogWinBg, @NonNull LinearLayout fwDialogWinBox,
      @NonNull AppCompatImageView fwDialogWinBtClose,
      @NonNull LinearLayout fwDialogWinBtContinue, @NonNull TextView tvPriceAll) {
    this.rootView = rootView;
    this.fwDialogWinBg = fwDialogWinBg;
    this.fwDialogWinBox = fwDialogWinBox;
    this.fwDialogWinBtClose = fwDialogWinBtClose;
    this.fwDialogWinBtContinue = fwDialogWinBtContinue;
    this.tvPriceAll = tvPriceAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so the attach step can happen separately.
    // Parent is still used to produce layout params, and the addView below requires parent to be
    // non-null when attaching.
    View root = inflater.inflate(R.layout.dialog_network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkErrorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

      id = R.id.fw_dialog_win_box;
      LinearLayout fwDialogWinBox = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBox == null) {
        break missingId;
      }

      // Unlike the box id, this lookup and the two after it use ids from another package's R
      // class. Each view is found only when the inflated layout uses that exact id.
      id = com.love.poly.puzzle.game.R.id.fw_dialog_win_bt_close;
      AppCompatImageView fwDialogWinBtClose = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBtClose == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.fw_dialog_win_bt_continue;
      LinearLayout fwDialogWinBtContinue = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBtContinue == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.tvPriceAll;
      TextView tvPriceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAll == null) {
        break missingId;
      }

      return new DialogNetworkErrorLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, tvPriceAll);
    }
    // id still holds the value set just before the failed lookup. For example, if the box and
    // close icon are found but the continue button is not, the message names the continue id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
