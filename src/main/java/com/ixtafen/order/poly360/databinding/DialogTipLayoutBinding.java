/*
 * Wraps a tip dialog layout: a ConstraintLayout root, a box, a close image, a continue container,
 * a title and a price text view, all resolved once and kept in final public fields. inflate builds
 * the view tree and delegates to bind. bind can also be used alone on an existing root. bind
 * searches the five required children one after another and gives up at the first one missing,
 * throwing an exception that names it. The binding does not read or change any view's content; it
 * only hands out references.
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

public final class DialogTipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself under a second name; no child lookup is done for it, only a cast in bind.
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

  private DialogTipLayoutBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Shortcut for a detached root with no parent; the caller adds it to a window or dialog later.
   */
  @NonNull
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attach set to false so it only supplies layout
   * params. When attachToParent is true, the root is then added with addView, so parent must not
   * be null in that case.
   */
  @NonNull
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

    // Holds the id of the lookup in progress; after a break it still names the view that failed,
    // which is how one throw statement covers all five lookups.
    int id;
    missingId: {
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

      // Example: if the box, close image and continue container are present but the title is
      // missing, the break happens here and the message names fw_dialog_win_title; tvPriceAll is
      // never searched.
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

      // Only reached once every lookup succeeded, so no field of the new binding is null.
      return new DialogTipLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg, fwDialogWinBox,
          fwDialogWinBtClose, fwDialogWinBtContinue, fwDialogWinTitle, tvPriceAll);
    }
    // The numeric id is converted to its resource name purely to make the failure message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
