/*
 * Maps a view tree the caller has already inflated to typed final fields, one per required child
 * id, plus a nested MatchingLayoutBinding for one subtree. The static bind method is the only way
 * to get an instance. It looks up each id in a fixed order below the given root. The first lookup
 * that returns null ends the process with a NullPointerException naming that id; otherwise every
 * view goes to the private constructor. The object only holds references and keeps no state of its
 * own.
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

import com.ixtafen.order.poly360.ui.PkOnLineCompleteLayout;
import com.ixtafen.order.poly360.ui.RankingLayout;
import com.love.poly.puzzle.game.R;

public final class CompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View bgBegin;

  @NonNull
  public final PkOnLineCompleteLayout completeLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView frameLayout;

  @NonNull
  public final FrameLayout frameNumberBg;

  @NonNull
  public final AppCompatImageView ivNumber;

  @NonNull
  public final TextView ivSkill;

  /**
   * Holds a binding for the matchingLayout child rather than the child view, so that subtree's
   * views are reached through its fields.
   */
  @NonNull
  public final MatchingLayoutBinding matchingLayout;

  @NonNull
  public final RankingLayout rankingLayout;

  @NonNull
  public final LinearLayoutCompat rlCenterTitle;

  @NonNull
  public final TextView tvGameComplete;

  @NonNull
  public final TextView tvGameTime;

  @NonNull
  public final TextView tvSkill;

  @NonNull
  public final TextView tvTitle;

  private CompleteLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull View bgBegin,
      @NonNull PkOnLineCompleteLayout completeLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FragmentContainerView frameLayout, @NonNull FrameLayout frameNumberBg,
      @NonNull AppCompatImageView ivNumber, @NonNull TextView ivSkill,
      @NonNull MatchingLayoutBinding matchingLayout, @NonNull RankingLayout rankingLayout,
      @NonNull LinearLayoutCompat rlCenterTitle, @NonNull TextView tvGameComplete,
      @NonNull TextView tvGameTime, @NonNull TextView tvSkill, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.bgBegin = bgBegin;
    this.completeLayout = completeLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.frameNumberBg = frameNumberBg;
    this.ivNumber = ivNumber;
    this.ivSkill = ivSkill;
    this.matchingLayout = matchingLayout;
    this.rankingLayout = rankingLayout;
    this.rlCenterTitle = rlCenterTitle;
    this.tvGameComplete = tvGameComplete;
    this.tvGameTime = tvGameTime;
    this.tvSkill = tvSkill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CompleteLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    missingId: {
      id = R.id.bgBegin;
      View bgBegin = ViewBindings.findChildViewById(rootView, id);
      if (bgBegin == null) {
        break missingId;
      }

      id = R.id.completeLayout;
      PkOnLineCompleteLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      // The root itself, not a child, so this cast fails with ClassCastException for a root that
      // is not a ConstraintLayout; it runs after two lookups, so a missing bgBegin or
      // completeLayout is reported first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.frameLayout;
      FragmentContainerView frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameNumberBg;
      FrameLayout frameNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (frameNumberBg == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      AppCompatImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.ivSkill;
      // Declared as a TextView, so the element with this id must be a TextView or a subclass.
      TextView ivSkill = ViewBindings.findChildViewById(rootView, id);
      if (ivSkill == null) {
        break missingId;
      }

      id = R.id.matchingLayout;
      View matchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchingLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups below matchingLayout; a view missing there throws
      // from that bind with the inner id, before any lookup after this line runs.
      MatchingLayoutBinding binding_matchingLayout = MatchingLayoutBinding.bind(matchingLayout);

      id = R.id.rankingLayout;
      RankingLayout rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }

      id = R.id.rlCenterTitle;
      LinearLayoutCompat rlCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvGameComplete;
      TextView tvGameComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvGameComplete == null) {
        break missingId;
      }

      id = R.id.tvGameTime;
      TextView tvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tvSkill;
      TextView tvSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvSkill == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CompleteLayoutBinding((ConstraintLayout) rootView, bgBegin, completeLayout,
          contentLayout, frameLayout, frameNumberBg, ivNumber, ivSkill, binding_matchingLayout,
          rankingLayout, rlCenterTitle, tvGameComplete, tvGameTime, tvSkill, tvTitle);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName gives its
    // full package:type/entry name, so a missing tvTitle yields a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
