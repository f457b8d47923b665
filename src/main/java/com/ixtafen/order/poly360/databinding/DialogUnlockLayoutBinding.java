/*
 * Binds an unlock dialog layout with a ConstraintLayout root and six required children: a box, a
 * close image, a continue container, a title, a content text and a price text. inflate creates the
 * view tree from the layout resource and hands its root to bind. bind can also be called directly
 * on a root inflated elsewhere. bind searches for the children in a fixed order and keeps the id
 * of the current search in one variable. When a child is missing, that variable lets a single
 * throw at the end name whichever child was not found. Successful binding yields an immutable
 * holder whose fields point at the live views.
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

public final class DialogUnlockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView: bind casts the root to ConstraintLayout and passes it twice, so a root of
   * another type fails with ClassCastException.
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

  /**
   * The only child this binding has beyond the tip and image-unlock bindings; it is looked up
   * between the title and the price.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPriceAll;

  private DialogUnlockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fwDialogWinBg, @NonNull LinearLayout fwDialogWinBox,
      @NonNull AppCompatImageView fwDialogWinBtClose,
      @NonNull LinearLayout fwDialogWinBtContinue, @NonNull TextView fwDialogWinTitle,
      @NonNull TextView tvContent, @NonNull TextView tvPriceAll) {
    this.rootView = rootView;
    this.fwDialogWinBg = fwDialogWinBg;
    this.fwDialogWinBox = fwDialogWinBox;
    this.fwDialogWinBtClose = fwDialogWinBtClose;
    this.fwDialogWinBtContinue = fwDialogWinBtContinue;
    this.fwDialogWinTitle = fwDialogWinTitle;
    this.tvContent = tvContent;
    this.tvPriceAll = tvPriceAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached root with no parent-derived layout params; the caller is responsible for
   * adding it somewhere.
   */
  @NonNull
  public static DialogUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater gets the parent with attach set to false so only layout params come from it.
   * The optional addView then attaches it, which requires a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static DialogUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

    // Tracks the lookup in progress so that a break leaves the failing id behind for the
    // exception.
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

      id = com.love.poly.puzzle.game.R.id.fw_dialog_win_title;
      TextView fwDialogWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinTitle == null) {
        break missingId;
      }

      // Example: with box, close image, continue container and title present but no content text,
      // the block breaks here. The message then names tvContent, and the price view is never
      // searched.
      id = com.ixtafen.ads.R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.love.poly.puzzle.game.R.id.tvPriceAll;
      TextView tvPriceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAll == null) {
        break missingId;
      }

      // Only reached when all six lookups returned a view, so no field of the binding is null.
      return new DialogUnlockLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, fwDialogWinTitle, tvContent,
          tvPriceAll);
    }
    // Converts the failing id to its resource name so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
