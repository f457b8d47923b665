/*
 * Gives typed, final access to the required views of a layout the caller has already inflated,
 * with no nested bindings. Most views come in pairs whose names end in 1 and 2. Both members of
 * each pair share a type and are looked up one right after the other. bind is the only way to
 * build an instance: it searches for each id in field order below the root and stops at the first
 * null result, throwing a NullPointerException that names that id. Only when every lookup succeeds
 * does it cast the root and call the private constructor. Instances just hold the references and
 * never change them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;

public final class GameLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final View bgBegin;

  /**
   * The first of the pairs suffixed 1 and 2; since each pair is looked up back to back, a missing
   * 2 view is reported only once its 1 view has been found.
   */
  @NonNull
  public final FragmentContainerView frameLayout1;

  @NonNull
  public final FragmentContainerView frameLayout2;

  @NonNull
  public final FrameLayout frameNumberBg1;

  @NonNull
  public final FrameLayout frameNumberBg2;

  @NonNull
  public final AppCompatImageView ivCenterClose;

  @NonNull
  public final AppCompatImageView ivCenterStart;

  @NonNull
  public final AppCompatImageView ivNumber1;

  @NonNull
  public final AppCompatImageView ivNumber2;

  @NonNull
  public final AppCompatImageView ivPause1;

  @NonNull
  public final AppCompatImageView ivPause2;

  /**
   * Both skill views are typed TextView, so the elements with these ids must be TextView or a
   * subclass.
   */
  @NonNull
  public final TextView ivSkill1;

  @NonNull
  public final TextView ivSkill2;

  @NonNull
  public final LinearLayoutCompat llAddAnim1;

  @NonNull
  public final LinearLayoutCompat llAddAnim2;

  @NonNull
  public final LinearLayoutCompat llNumAdd1;

  @NonNull
  public final LinearLayoutCompat llNumAdd2;

  /**
   * Typed LinearLayoutCompat, which does not extend android.widget.LinearLayout, so a plain
   * LinearLayout with this id would fail the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat rlCenterBt;

  @NonNull
  public final LinearLayoutCompat rlCenterTitle;

  @NonNull
  public final TextView tvCompletion1;

  @NonNull
  public final TextView tvCompletion2;

  @NonNull
  public final TextView tvFraction1;

  @NonNull
  public final TextView tvFraction2;

  @NonNull
  public final TextView tvGameTime1;

  @NonNull
  public final TextView tvGameTime2;

  @NonNull
  public final TextView tvNumAdd1;

  @NonNull
  public final TextView tvNumAdd2;

  @NonNull
  public final TextView tvSkillTip1;

  @NonNull
  public final TextView tvSkillTip2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, which has already checked every argument for null. Many
   * parameters share a type, so swapping two in the call would still compile but put views in the
   * wrong fields.
   */
  private GameLayoutBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout bannerLayout, @NonNull View bgBegin,
      @NonNull FragmentContainerView frameLayout1, @NonNull FragmentContainerView frameLayout2,
      @NonNull FrameLayout frameNumberBg1, @NonNull FrameLayout frameNumberBg2,
      @NonNull AppCompatImageView ivCenterClose, @NonNull AppCompatImageView ivCenterStart,
      @NonNull AppCompatImageView ivNumber1, @NonNull AppCompatImageView ivNumber2,
      @NonNull AppCompatImageView ivPause1, @NonNull AppCompatImageView ivPause2,
      @NonNull TextView ivSkill1, @NonNull TextView ivSkill2,
      @NonNull LinearLayoutCompat llAddAnim1, @NonNull LinearLayoutCompat llAddAnim2,
      @NonNull LinearLayoutCompat llNumAdd1, @NonNull LinearLayoutCompat llNumAdd2,
      @NonNull LinearLayoutCompat rlCenterBt, @NonNull LinearLayoutCompat rlCenterTitle,
      @NonNull TextView tvCompletion1, @NonNull TextView tvCompletion2,
      @NonNull TextView tvFraction1, @NonNull TextView tvFraction2, @NonNull TextView tvGameTime1,
      @NonNull TextView tvGameTime2, @NonNull TextView tvNumAdd1, @NonNull TextView tvNumAdd2,
      @NonNull TextView tvSkillTip1, @NonNull TextView tvSkillTip2, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.bannerLayout = bannerLayout;
    this.bgBegin = bgBegin;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameNumberBg1 = frameNumberBg1;
    this.frameNumberBg2 = frameNumberBg2;
    this.ivCenterClose = ivCenterClose;
    this.ivCenterStart = ivCenterStart;
    this.ivNumber1 = ivNumber1;
    this.ivNumber2 = ivNumber2;
    this.ivPause1 = ivPause1;
    this.ivPause2 = ivPause2;
    this.ivSkill1 = ivSkill1;
    this.ivSkill2 = ivSkill2;
    this.llAddAnim1 = llAddAnim1;
    this.llAddAnim2 = llAddAnim2;
    this.llNumAdd1 = llNumAdd1;
    this.llNumAdd2 = llNumAdd2;
    this.rlCenterBt = rlCenterBt;
    this.rlCenterTitle = rlCenterTitle;
    this.tvCompletion1 = tvCompletion1;
    this.tvCompletion2 = tvCompletion2;
    this.tvFraction1 = tvFraction1;
    this.tvFraction2 = tvFraction2;
    this.tvGameTime1 = tvGameTime1;
    this.tvGameTime2 = tvGameTime2;
    this.tvNumAdd1 = tvNumAdd1;
    this.tvNumAdd2 = tvNumAdd2;
    this.tvSkillTip1 = tvSkillTip1;
    this.tvSkillTip2 = tvSkillTip2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GameLayoutBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    missingId: {
      // Lookups run in field order. When several views are absent, only the first one in this
      // sequence, here possibly bannerLayout, appears in the exception, and later ids are never
      // checked.
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bgBegin;
      View bgBegin = ViewBindings.findChildViewById(rootView, id);
      if (bgBegin == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FragmentContainerView frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FragmentContainerView frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameNumberBg1;
      FrameLayout frameNumberBg1 = ViewBindings.findChildViewById(rootView, id);
      if (frameNumberBg1 == null) {
        break missingId;
      }

      id = R.id.frameNumberBg2;
      FrameLayout frameNumberBg2 = ViewBindings.findChildViewById(rootView, id);
      if (frameNumberBg2 == null) {
        break missingId;
      }

      id = R.id.ivCenterClose;
      AppCompatImageView ivCenterClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterClose == null) {
        break missingId;
      }

      id = R.id.ivCenterStart;
      AppCompatImageView ivCenterStart = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterStart == null) {
        break missingId;
      }

      id = R.id.ivNumber1;
      AppCompatImageView ivNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber1 == null) {
        break missingId;
      }

      id = R.id.ivNumber2;
      AppCompatImageView ivNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber2 == null) {
        break missingId;
      }

      id = R.id.ivPause1;
      AppCompatImageView ivPause1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPause1 == null) {
        break missingId;
      }

      id = R.id.ivPause2;
      AppCompatImageView ivPause2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPause2 == null) {
        break missingId;
      }

      id = R.id.ivSkill1;
      TextView ivSkill1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkill1 == null) {
        break missingId;
      }

      id = R.id.ivSkill2;
      TextView ivSkill2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSkill2 == null) {
        break missingId;
      }

      id = R.id.llAddAnim1;
      LinearLayoutCompat llAddAnim1 = ViewBindings.findChildViewById(rootView, id);
      if (llAddAnim1 == null) {
        break missingId;
      }

      id = R.id.llAddAnim2;
      LinearLayoutCompat llAddAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (llAddAnim2 == null) {
        break missingId;
      }

      id = R.id.llNumAdd1;
      LinearLayoutCompat llNumAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (llNumAdd1 == null) {
        break missingId;
      }

      id = R.id.llNumAdd2;
      LinearLayoutCompat llNumAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (llNumAdd2 == null) {
        break missingId;
      }

      id = R.id.rlCenterBt;
      LinearLayoutCompat rlCenterBt = ViewBindings.findChildViewById(rootView, id);
      if (rlCenterBt == null) {
        break missingId;
      }

      id = R.id.rlCenterTitle;
      LinearLayoutCompat rlCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvCompletion1;
      TextView tvCompletion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletion1 == null) {
        break missingId;
      }

      id = R.id.tvCompletion2;
      TextView tvCompletion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletion2 == null) {
        break missingId;
      }

      id = R.id.tvFraction1;
      TextView tvFraction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFraction1 == null) {
        break missingId;
      }

      id = R.id.tvFraction2;
      TextView tvFraction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFraction2 == null) {
        break missingId;
      }

      id = R.id.tvGameTime1;
      TextView tvGameTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime1 == null) {
        break missingId;
      }

      id = R.id.tvGameTime2;
      TextView tvGameTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime2 == null) {
        break missingId;
      }

      id = R.id.tvNumAdd1;
      TextView tvNumAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAdd1 == null) {
        break missingId;
      }

      id = R.id.tvNumAdd2;
      TextView tvNumAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAdd2 == null) {
        break missingId;
      }

      id = R.id.tvSkillTip1;
      TextView tvSkillTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillTip1 == null) {
        break missingId;
      }

      id = R.id.tvSkillTip2;
      TextView tvSkillTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillTip2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout but
      // holds every child therefore fails with ClassCastException instead of the missing-view
      // exception.
      return new GameLayoutBinding2((ConstraintLayout) rootView, bannerLayout, bgBegin,
          frameLayout1, frameLayout2, frameNumberBg1, frameNumberBg2, ivCenterClose, ivCenterStart,
          ivNumber1, ivNumber2, ivPause1, ivPause2, ivSkill1, ivSkill2, llAddAnim1, llAddAnim2,
          llNumAdd1, llNumAdd2, rlCenterBt, rlCenterTitle, tvCompletion1, tvCompletion2, tvFraction1,
          tvFraction2, tvGameTime1, tvGameTime2, tvNumAdd1, tvNumAdd2, tvSkillTip1, tvSkillTip2,
          tvTitle);
    }
    // Runs only after a break. id holds the value assigned just before the failing lookup. For
    // example, if only tvSkillTip2 is absent, every earlier lookup succeeds, id ends as
    // R.id.tvSkillTip2, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
