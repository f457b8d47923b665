/*
 * Binds a layout with a LinearLayout root and one required list child under R.id.recyclerView.
 * bind either returns the pair or throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private RecyclerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view ends in a NullPointerException naming its resource id.
    int id;
    missingId: {
      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException; getRoot returns
      // this same instance.
      return new RecyclerLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    // Here id can only be R.id.recyclerView, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
