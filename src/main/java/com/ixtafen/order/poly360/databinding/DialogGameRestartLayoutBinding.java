/*
 * Binds the restart dialog layout into an object holding its box container, close icon, continue
 * button and price text. The ConstraintLayout root also serves as the dialog background. inflate
 * builds the view tree and hands it to bind, which can also be used alone on an existing view.
 * bind checks the four children in a fixed order and stops at the first one missing, so a returned
 * instance always has every field set.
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

public final class DialogGameRestartLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind gets it by casting the root, not by an id lookup, so
   * it can never be reported as missing.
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

  private DialogGameRestartLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogGameRestartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRestartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but never attached automatically.
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_game_restart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRestartLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

      id = R.id.fw_dialog_win_box;
      LinearLayout fwDialogWinBox = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBox == null) {
        break missingId;
      }

      // The box id comes from this module's R, while this id and the ones after it come from a
      // different package's R class. Each lookup succeeds only if the inflated layout carries that
      // exact id.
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

      return new DialogGameRestartLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, tvPriceAll);
    }
    // This is reached only through a break, and id then holds the first missing child's id. For
    // example, a missing close icon yields its resource name, and the continue and price lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
