/*
 * Gives typed access to a back icon, a mountain icon, a BaseRecyclerView, a title row and a title
 * text inside a view tree rooted at a ConstraintLayout. bind checks the five ids in order, stops
 * at the first one that is absent, and throws with that id's resource name. Otherwise it casts the
 * root and passes every view to a private constructor that keeps them in final fields. Callers
 * bind once per root, then read the fields or getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class LevelSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView mountainIcon;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private LevelSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView mountainIcon, @NonNull BaseRecyclerView recyclerView,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.mountainIcon = mountainIcon;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any View, but it succeeds only for a ConstraintLayout that contains all five ids
   * below.
   */
  @NonNull
  public static LevelSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivMountain;
      AppCompatImageView mountainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mountainIcon == null) {
        break missingId;
      }

      // The generic result is cast on assignment, so the view under R.id.recyclerView must be a
      // BaseRecyclerView or a subclass, or a ClassCastException is thrown here.
      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type passes every lookup and then fails at
      // this line.
      return new LevelSelectBinding((ConstraintLayout) rootView, backIcon, mountainIcon,
          recyclerView, titleLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
