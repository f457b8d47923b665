/*
 * Holds direct references to the views of a purchase dialog layout: a ConstraintLayout root plus a
 * box, a close image, a continue container and two price text views. Callers normally go through
 * inflate, which loads the layout and hands its root to bind; bind can also wrap a view that was
 * inflated elsewhere. bind checks the five children in a fixed order and stops at the first
 * missing one. A layout that lacks several of them therefore reports only the earliest in that
 * order.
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

public final class DialogShopVipBuyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the root is cast to ConstraintLayout, so bind throws
   * ClassCastException if the root is of another type.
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

  @NonNull
  public final TextView tvPriceDaze;

  private DialogShopVipBuyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fwDialogWinBg, @NonNull LinearLayout fwDialogWinBox,
      @NonNull AppCompatImageView fwDialogWinBtClose,
      @NonNull LinearLayout fwDialogWinBtContinue, @NonNull TextView tvPriceAll,
      @NonNull TextView tvPriceDaze) {
    this.rootView = rootView;
    this.fwDialogWinBg = fwDialogWinBg;
    this.fwDialogWinBox = fwDialogWinBox;
    this.fwDialogWinBtClose = fwDialogWinBtClose;
    this.fwDialogWinBtContinue = fwDialogWinBtContinue;
    this.tvPriceAll = tvPriceAll;
    this.tvPriceDaze = tvPriceDaze;
  }

  /**
   * Returns the root that bind was given, for callers that need one view to show or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static DialogShopVipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false passed to LayoutInflater.inflate means the parent only supplies layout params.
   * Attaching, when requested, is done by addView, which needs a non-null parent.
   */
  @NonNull
  public static DialogShopVipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shop_vip_buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopVipBuyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    ConstraintLayout fwDialogWinBg = (ConstraintLayout) rootView;

    // Reassigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.fw_dialog_win_box;
      LinearLayout fwDialogWinBox = ViewBindings.findChildViewById(rootView, id);
      if (fwDialogWinBox == null) {
        break missingId;
      }

      // Example: if the box is found but this close image is not, id stays at
      // fw_dialog_win_bt_close and the exception names that resource.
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

      id = com.love.poly.puzzle.game.R.id.tvPriceDaze;
      TextView tvPriceDaze = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDaze == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new DialogShopVipBuyLayoutBinding((ConstraintLayout) rootView, fwDialogWinBg,
          fwDialogWinBox, fwDialogWinBtClose, fwDialogWinBtContinue, tvPriceAll, tvPriceDaze);
    }
    // getResourceName gives the readable package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
