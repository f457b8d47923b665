/*
 * Binds the exit dialog layout into an object exposing a box, close icon, continue button, title
 * text and price text. The dialog's ConstraintLayout root is also exposed as the background field.
 * Either inflate overload creates the views and calls bind, which can also take an already
 * inflated view. bind looks up the five children in a fixed order and throws on the first one
 * missing, so every field of a returned instance is set.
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

public final class DialogPkGameExitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This points to the same view as rootView, obtained by casting the root rather than by
   * searching for it. It is never the cause of a missing-id exception.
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

  private DialogPkGameExitLayoutBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkGameExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkGameExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for layout params but not attached. The manual addView
    // below attaches it only on request, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_pk_game_exit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkGameExitLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

      id = R.id.fw_dialog_win_box;
      LinearLayout fwDialogWinBox = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBox == null) {
        break missingId;
      }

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

      // The title is checked after the continue button and before the price text. If both the
      // title and the price are missing, the exception names only the title's id.
      id = com.love.poly.puzzle.game.R.id.fw_dialog_win_title;
      TextView fwDialogWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinTitle == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.tvPriceAll;
      TextView tvPriceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAll == null) {
        break missingId;
      }

      return new DialogPkGameExitLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, fwDialogWinTitle, tvPriceAll);
    }
    // This is reached only by a break, with id holding the first missing child's id. The views
    // checked before it were found, and the ones after it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
