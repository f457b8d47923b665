/*
 * Gives typed access to a back icon, a BaseRecyclerView, a title row and a FrameLayout under a
 * ConstraintLayout root. bind checks these four ids in order and throws, naming the first one it
 * cannot find. Otherwise it casts the root and hands every view to a private constructor that
 * stores them in final fields. Unlike the other bindings here, this one has no title text or
 * mountain icon, so callers must not expect those fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class StartBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final FrameLayout startBannerLayout;

  /**
   * Private; bind calls it only after each of the four lookups has returned a view.
   */
  private StartBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull BaseRecyclerView recyclerView,
      @NonNull RelativeLayout titleLayout, @NonNull FrameLayout startBannerLayout) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.startBannerLayout = startBannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order of the checks decides which id the exception names when several are missing: ivBack
   * first and startBannerLayout last.
   */
  @NonNull
  public static StartBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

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

      // startBannerLayout is typed as FrameLayout, so the view under this id must be a FrameLayout
      // or a subclass, or the cast on assignment throws ClassCastException.
      id = R.id.startBannerLayout;
      FrameLayout startBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (startBannerLayout == null) {
        break missingId;
      }

      // The cast of rootView here requires a ConstraintLayout root, even though bind accepts any
      // View.
      return new StartBannerBinding((ConstraintLayout) rootView, backIcon, recyclerView,
          titleLayout, startBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
