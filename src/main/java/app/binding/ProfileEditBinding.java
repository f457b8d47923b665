/*
 * Binds the children of an already inflated layout to typed fields, one per required id. bind
 * checks the ids in order and throws a NullPointerException naming the first one that is missing.
 * The root is also exposed as contentLayout. Only bind can create an instance.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.ui.LineRoundedImageView;
import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as rootLayout, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText etName;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LineRoundedImageView ivHead;

  @NonNull
  public final LinearLayoutCompat llHead;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private ProfileEditBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText etName,
      @NonNull AppCompatImageView ivClose, @NonNull LineRoundedImageView ivHead,
      @NonNull LinearLayoutCompat llHead, @NonNull BaseRecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.etName = etName;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.llHead = llHead;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException even when children are also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // This id comes from the R class of com.ixtafen.lib.sdk, not the app's own R, so the layout
      // must use that id for the close button.
      id = com.ixtafen.lib.sdk.R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      LineRoundedImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.llHead;
      LinearLayoutCompat llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Must be a BaseRecyclerView or a subclass; a plain RecyclerView with this id would fail the
      // cast.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ProfileEditBinding((ConstraintLayout) rootView, contentLayout, etName, ivClose,
          ivHead, llHead, recyclerView);
    }
    // Reached only after a break. id names the lookup that failed, and getResourceName also
    // resolves the ivClose id taken from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
