/*
 * Binds a small subtree with a decorative image, five progress views, a close button and two
 * custom rotating views to typed fields. bind searches below the given root in field order. It
 * throws a NullPointerException naming the first id it cannot find; otherwise it builds the
 * instance. CompleteLayoutBinding.bind calls it on one of its own children, so this binding often
 * covers part of a larger screen.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.ui.EarthRotateView;
import com.ixtafen.order.poly360.ui.LineRotateView;
import com.ixtafen.order.poly360.ui.ProgressImageView;
import com.love.poly.puzzle.game.R;

public final class MatchingLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind. When CompleteLayoutBinding supplies its matchingLayout child, that
   * child must therefore be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EarthRotateView earthRotateView;

  @NonNull
  public final AppCompatImageView ivDecoration;

  /**
   * The five progress views are separate fields, not an array, so code acting on all of them must
   * name each one.
   */
  @NonNull
  public final ProgressImageView ivMatching1;

  @NonNull
  public final ProgressImageView ivMatching2;

  @NonNull
  public final ProgressImageView ivMatching3;

  @NonNull
  public final ProgressImageView ivMatching4;

  @NonNull
  public final ProgressImageView ivMatching5;

  @NonNull
  public final AppCompatImageView ivMatchingClose;

  @NonNull
  public final LineRotateView lineRotateView;

  private MatchingLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EarthRotateView earthRotateView, @NonNull AppCompatImageView ivDecoration,
      @NonNull ProgressImageView ivMatching1, @NonNull ProgressImageView ivMatching2,
      @NonNull ProgressImageView ivMatching3, @NonNull ProgressImageView ivMatching4,
      @NonNull ProgressImageView ivMatching5, @NonNull AppCompatImageView ivMatchingClose,
      @NonNull LineRotateView lineRotateView) {
    this.rootLayout = rootLayout;
    this.earthRotateView = earthRotateView;
    this.ivDecoration = ivDecoration;
    this.ivMatching1 = ivMatching1;
    this.ivMatching2 = ivMatching2;
    this.ivMatching3 = ivMatching3;
    this.ivMatching4 = ivMatching4;
    this.ivMatching5 = ivMatching5;
    this.ivMatchingClose = ivMatchingClose;
    this.lineRotateView = lineRotateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MatchingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    missingId: {
      id = R.id.earthRotateView;
      EarthRotateView earthRotateView = ViewBindings.findChildViewById(rootView, id);
      if (earthRotateView == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      AppCompatImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.ivMatching1;
      ProgressImageView ivMatching1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching1 == null) {
        break missingId;
      }

      id = R.id.ivMatching2;
      ProgressImageView ivMatching2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching2 == null) {
        break missingId;
      }

      id = R.id.ivMatching3;
      ProgressImageView ivMatching3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching3 == null) {
        break missingId;
      }

      id = R.id.ivMatching4;
      ProgressImageView ivMatching4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching4 == null) {
        break missingId;
      }

      id = R.id.ivMatching5;
      ProgressImageView ivMatching5 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching5 == null) {
        break missingId;
      }

      id = R.id.ivMatchingClose;
      AppCompatImageView ivMatchingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchingClose == null) {
        break missingId;
      }

      id = R.id.lineRotateView;
      LineRotateView lineRotateView = ViewBindings.findChildViewById(rootView, id);
      if (lineRotateView == null) {
        break missingId;
      }

      // The root is cast after every lookup, so a non-ConstraintLayout root throws
      // ClassCastException only when no child is missing.
      return new MatchingLayoutBinding((ConstraintLayout) rootView, earthRotateView, ivDecoration,
          ivMatching1, ivMatching2, ivMatching3, ivMatching4, ivMatching5, ivMatchingClose,
          lineRotateView);
    }
    // id is still the value from the lookup that broke out, so a nested failure reports an inner
    // id such as ivMatching3, not the outer matchingLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
