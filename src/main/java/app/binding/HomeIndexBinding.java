/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout, so callers
 * can reach them without further lookups. The static bind method is the only way to get an
 * instance. It finds each required child by resource ID inside an already inflated root. If all
 * are found, it passes them to the private constructor; if any is missing, it throws. Every field
 * is final, so a binding keeps pointing at the same view objects for as long as it lives.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.ui.HomeStarBgView;
import com.ixtafen.order.poly360.ui.PKBannerView;
import com.ixtafen.order.poly360.ui.PKLauncher2Layout;
import com.ixtafen.order.poly360.ui.TextRedDotView;
import com.ixtafen.order.poly360.ui.index.StarLayout;
import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

/**
 * The binding only stores references and never adds listeners or changes the views, so callers do
 * all configuration through the public fields.
 */
public final class HomeIndexBinding implements ViewBinding {
  /**
   * This is the same object as conRoot; it is kept private and exposed only through getRoot, as
   * ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final HomeStarBgView bgView;

  @NonNull
  public final ConstraintLayout conIndex;

  /**
   * bind does not look this up; it fills it by casting the root itself, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout conRoot;

  @NonNull
  public final AppCompatImageView ivSale;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivShop;

  @NonNull
  public final PKBannerView pkBannerView;

  @NonNull
  public final PKLauncher2Layout pkLauncherAnimView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StarLayout starLayout;

  @NonNull
  public final TextRedDotView tvStar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only entry point. Many parameters share a type, so a reordering here
   * that is not matched in bind's constructor call would still compile and would bind the wrong
   * views.
   */
  private HomeIndexBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerLayout,
      @NonNull HomeStarBgView bgView, @NonNull ConstraintLayout conIndex,
      @NonNull ConstraintLayout conRoot, @NonNull AppCompatImageView ivSale,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivShop,
      @NonNull PKBannerView pkBannerView, @NonNull PKLauncher2Layout pkLauncherAnimView,
      @NonNull BaseRecyclerView recyclerView, @NonNull RelativeLayout rlTitle,
      @NonNull StarLayout starLayout, @NonNull TextRedDotView tvStar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bgView = bgView;
    this.conIndex = conIndex;
    this.conRoot = conRoot;
    this.ivSale = ivSale;
    this.ivSetting = ivSetting;
    this.ivShop = ivShop;
    this.pkBannerView = pkBannerView;
    this.pkLauncherAnimView = pkLauncherAnimView;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.starLayout = starLayout;
    this.tvStar = tvStar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must already be inflated and must be a ConstraintLayout, or one of the casts below
   * throws ClassCastException.
   */
  @NonNull
  public static HomeIndexBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID that failed; for example, if ivShop is absent, the message names the
    // ivShop resource.
    missingId: {
      id = R.id.bannerLayout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the ID.
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bgView;
      HomeStarBgView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.conIndex;
      ConstraintLayout conIndex = ViewBindings.findChildViewById(rootView, id);
      if (conIndex == null) {
        break missingId;
      }

      // The root is taken by casting rather than by lookup, because the child search never checks
      // the root. A root of another type throws ClassCastException here, but only after the first
      // three lookups have succeeded.
      ConstraintLayout conRoot = (ConstraintLayout) rootView;

      id = R.id.ivSale;
      AppCompatImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivShop;
      AppCompatImageView ivShop = ViewBindings.findChildViewById(rootView, id);
      if (ivShop == null) {
        break missingId;
      }

      id = R.id.pkBannerView;
      PKBannerView pkBannerView = ViewBindings.findChildViewById(rootView, id);
      if (pkBannerView == null) {
        break missingId;
      }

      id = R.id.pkLauncherAnimView;
      PKLauncher2Layout pkLauncherAnimView = ViewBindings.findChildViewById(rootView, id);
      if (pkLauncherAnimView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.starLayout;
      StarLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextRedDotView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeIndexBinding((ConstraintLayout) rootView, bannerLayout, bgView, conIndex,
          conRoot, ivSale, ivSetting, ivShop, pkBannerView, pkLauncherAnimView, recyclerView,
          rlTitle, starLayout, tvStar, tvTitle);
    }
    // getResourceName gives the ID in package:type/entry form, so the message shows which layout
    // entry was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
