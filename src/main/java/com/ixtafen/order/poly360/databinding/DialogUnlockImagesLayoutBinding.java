/*
 * Gives typed access to the views of an unlock dialog layout: a ConstraintLayout root, a box, a
 * close image, a continue container, a title and a price label. inflate loads the layout,
 * optionally attaches it, and passes the root to bind. bind resolves each required child in turn
 * and builds the holder only if all five are found. On the first absent child it stops and throws
 * NullPointerException with that child's resource name. Nothing here is mutable after
 * construction, so one binding keeps pointing at the same views for its lifetime.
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

public final class DialogUnlockImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind stores the cast root here as well as in rootView.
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
  public final TextView fwDialogWinTitle;

  @NonNull
  public final TextView tvPriceAll;

  private DialogUnlockImagesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fwDialogWinBg, @NonNull LinearLayout fwDialogWinBox,
      @NonNull AppCompatImageView fwDialogWinBtClose,
      @NonNull LinearLayout fwDialogWinBtContinue, @NonNull TextView fwDialogWinTitle,
      @NonNull TextView tvPriceAll) {
    this.rootView = rootView;
    this.fwDialogWinBg = fwDialogWinBg;
    this.fwDialogWinBox = fwDialogWinBox;
    this.fwDialogWinBtClose = fwDialogWinBtClose;
    this.fwDialogWinBtContinue = fwDialogWinBtContinue;
    this.fwDialogWinTitle = fwDialogWinTitle;
    this.tvPriceAll = tvPriceAll;
  }

  /**
   * Exposes the root as its concrete ConstraintLayout type rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static DialogUnlockImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and then calling addView keeps the parent's layout params
   * on the root while leaving attachment to attachToParent. A null parent combined with true fails
   * at addView.
   */
  @NonNull
  public static DialogUnlockImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_images_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockImagesLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

    // Set before every lookup; whichever value it holds when the block is left by break is the
    // view reported as missing.
    int id;
    missingId: {
      id = R.id.fw_dialog_win_box;
      LinearLayout fwDialogWinBox = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBox == null) {
        break missingId;
      }

      // Lookups run in declaration order; a missing box stops the search here before the close
      // image is checked.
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

      id = com.love.poly.puzzle.game.R.id.fw_dialog_win_title;
      TextView fwDialogWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinTitle == null) {
        break missingId;
      }

      // Last check. Example: a layout with every view but the price label gets through four
      // lookups and breaks here, so the message names tvPriceAll.
      id = com.love.poly.puzzle.game.R.id.tvPriceAll;
      TextView tvPriceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAll == null) {
        break missingId;
      }

      // Reached only after all five children were found, so every @NonNull field is filled.
      return new DialogUnlockImagesLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, fwDialogWinTitle, tvPriceAll);
    }
    // The id is resolved to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
