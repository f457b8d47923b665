/*
 * Collects typed references to every view in a layout rooted in a ConstraintLayout, including five
 * separate LottieAnimationView fields and several text, image and container views. Callers get an
 * instance only through bind, which resolves each of the 26 children by resource ID inside an
 * already inflated root and hands them, with the root, to the private constructor. If any child is
 * absent, bind throws instead of returning a partly filled object, so every public field is
 * non-null once an instance exists. All fields are final, and getRoot returns the root that was
 * passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.love.poly.puzzle.game.R;

/**
 * There is no public field for the root; it is reachable only through getRoot.
 */
public final class ResultDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout2;

  /**
   * Typed as a plain View, so callers get only base View methods from it, and any view class with
   * this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View baseLineView;

  @NonNull
  public final ConstraintLayout conDouble;

  @NonNull
  public final ConstraintLayout conShare;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivNextBig;

  /**
   * Typed as TextView, unlike the AppCompatImageView fields around it, so callers must use text
   * methods on it, not image ones.
   */
  @NonNull
  public final TextView ivRestart;

  @NonNull
  public final AppCompatImageView ivSaveLocal;

  @NonNull
  public final AppCompatImageView ivShareIns;

  @NonNull
  public final AppCompatImageView ivShareOrder;

  /**
   * Each of the five stars is a separate required field with no array behind them, so code that
   * treats them as a sequence must list all five itself.
   */
  @NonNull
  public final LottieAnimationView ivStar1;

  @NonNull
  public final LottieAnimationView ivStar2;

  @NonNull
  public final LottieAnimationView ivStar3;

  @NonNull
  public final LottieAnimationView ivStar4;

  @NonNull
  public final LottieAnimationView ivStar5;

  @NonNull
  public final LinearLayoutCompat llDoubleStar;

  @NonNull
  public final LinearLayoutCompat llDoubleStarText;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayoutCompat llStar;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvCompleteTip;

  @NonNull
  public final TextView tvDouble;

  @NonNull
  public final TextView tvDoubleCancel;

  @NonNull
  public final TextView tvDoubleStar;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind. The 27 parameters include long runs of the same
   * type, so a reordering that is not matched in bind's constructor call would compile and
   * silently bind the wrong views.
   */
  private ResultDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerLayout2, @NonNull View baseLineView,
      @NonNull ConstraintLayout conDouble, @NonNull ConstraintLayout conShare,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivNextBig,
      @NonNull TextView ivRestart, @NonNull AppCompatImageView ivSaveLocal,
      @NonNull AppCompatImageView ivShareIns, @NonNull AppCompatImageView ivShareOrder,
      @NonNull LottieAnimationView ivStar1, @NonNull LottieAnimationView ivStar2,
      @NonNull LottieAnimationView ivStar3, @NonNull LottieAnimationView ivStar4,
      @NonNull LottieAnimationView ivStar5, @NonNull LinearLayoutCompat llDoubleStar,
      @NonNull LinearLayoutCompat llDoubleStarText, @NonNull LinearLayout llShare,
      @NonNull LinearLayoutCompat llStar, @NonNull LottieAnimationView lottieView,
      @NonNull TextView tvCompleteTip, @NonNull TextView tvDouble,
      @NonNull TextView tvDoubleCancel, @NonNull TextView tvDoubleStar, @NonNull TextView tvTag,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bannerLayout2 = bannerLayout2;
    this.baseLineView = baseLineView;
    this.conDouble = conDouble;
    this.conShare = conShare;
    this.ivNext = ivNext;
    this.ivNextBig = ivNextBig;
    this.ivRestart = ivRestart;
    this.ivSaveLocal = ivSaveLocal;
    this.ivShareIns = ivShareIns;
    this.ivShareOrder = ivShareOrder;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.llDoubleStar = llDoubleStar;
    this.llDoubleStarText = llDoubleStarText;
    this.llShare = llShare;
    this.llStar = llStar;
    this.lottieView = lottieView;
    this.tvCompleteTip = tvCompleteTip;
    this.tvDouble = tvDouble;
    this.tvDoubleCancel = tvDoubleCancel;
    this.tvDoubleStar = tvDoubleStar;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was given to bind, already cast to ConstraintLayout.
    return rootView;
  }

  /**
   * The root must already be inflated. Unlike the home binding, nothing is taken from the root by
   * casting until all lookups are done.
   */
  @NonNull
  public static ResultDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception.
    int id;
    // Each failed lookup breaks out of this block with id left at the failing ID, skipping the
    // return. Lookups run in the order below, so when several views are missing, only the first in
    // that order is reported; for example, bannerLayout2 is reported ahead of tvTime.
    missingId: {
      id = R.id.bannerLayout2;
      // findChildViewById searches the root's children and their descendants and returns null when
      // no view has the ID. Its generic result is cast to the variable's type, so a view with the
      // right ID but the wrong class fails with ClassCastException instead of being reported as
      // missing.
      FrameLayout bannerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout2 == null) {
        break missingId;
      }

      id = R.id.baseLineView;
      View baseLineView = ViewBindings.findChildViewById(rootView, id);
      if (baseLineView == null) {
        break missingId;
      }

      id = R.id.conDouble;
      ConstraintLayout conDouble = ViewBindings.findChildViewById(rootView, id);
      if (conDouble == null) {
        break missingId;
      }

      id = R.id.conShare;
      ConstraintLayout conShare = ViewBindings.findChildViewById(rootView, id);
      if (conShare == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivNextBig;
      AppCompatImageView ivNextBig = ViewBindings.findChildViewById(rootView, id);
      if (ivNextBig == null) {
        break missingId;
      }

      id = R.id.ivRestart;
      TextView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.ivSaveLocal;
      AppCompatImageView ivSaveLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveLocal == null) {
        break missingId;
      }

      id = R.id.ivShareIns;
      AppCompatImageView ivShareIns = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIns == null) {
        break missingId;
      }

      id = R.id.ivShareOrder;
      AppCompatImageView ivShareOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivShareOrder == null) {
        break missingId;
      }

      id = R.id.ivStar1;
      // Each star is checked on its own, so a layout with fewer than five star views fails here
      // instead of binding a partial set.
      LottieAnimationView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      LottieAnimationView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      LottieAnimationView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      LottieAnimationView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.ivStar5;
      LottieAnimationView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.llDoubleStar;
      LinearLayoutCompat llDoubleStar = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleStar == null) {
        break missingId;
      }

      id = R.id.llDoubleStarText;
      LinearLayoutCompat llDoubleStarText = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleStarText == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llStar;
      LinearLayoutCompat llStar = ViewBindings.findChildViewById(rootView, id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvCompleteTip;
      TextView tvCompleteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTip == null) {
        break missingId;
      }

      id = R.id.tvDouble;
      TextView tvDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvDouble == null) {
        break missingId;
      }

      id = R.id.tvDoubleCancel;
      TextView tvDoubleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleCancel == null) {
        break missingId;
      }

      id = R.id.tvDoubleStar;
      TextView tvDoubleStar = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleStar == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This is reached only when all 26 locals are non-null. The root is cast here, so a root
      // that is not a ConstraintLayout throws ClassCastException only after every child lookup has
      // succeeded.
      return new ResultDialogBinding((ConstraintLayout) rootView, bannerLayout2, baseLineView,
          conDouble, conShare, ivNext, ivNextBig, ivRestart, ivSaveLocal, ivShareIns, ivShareOrder,
          ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, llDoubleStar, llDoubleStarText, llShare,
          llStar, lottieView, tvCompleteTip, tvDouble, tvDoubleCancel, tvDoubleStar, tvTag, tvTime);
    }
    // id still holds the last ID tried, which is the missing one, and getResourceName turns it
    // into package:type/entry form. The error is an unchecked NullPointerException, so callers of
    // bind need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
