/*
 * Binds the music settings panel, which GameLayoutBinding binds from its conLayoutMusic child.
 * bind looks up six child views by id in order, then wraps them together with the root, cast to
 * ConstraintLayout. The first missing view stops binding with a NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;
import com.cyvanix.framework.ui.BaseRecyclerView;

public final class MusicSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two separate lists; recyclerView below is the other and has its own id.
   */
  @NonNull
  public final BaseRecyclerView bgRecyclerView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTempMusic;

  @NonNull
  public final LinearLayoutCompat llMusic;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final Switch switchView;

  private MusicSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecyclerView bgRecyclerView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivTempMusic, @NonNull LinearLayoutCompat llMusic,
      @NonNull BaseRecyclerView recyclerView, @NonNull Switch switchView) {
    this.rootView = rootView;
    this.bgRecyclerView = bgRecyclerView;
    this.ivClose = ivClose;
    this.ivTempMusic = ivTempMusic;
    this.llMusic = llMusic;
    this.recyclerView = recyclerView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicSettingsBinding bind(@NonNull View rootView) {
    // Any missing child view ends in a NullPointerException naming its resource id.
    int id;
    missingId: {
      id = R.id.bgRecyclerView;
      BaseRecyclerView bgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bgRecyclerView == null) {
        break missingId;
      }

      // This id comes from the com.ixtafen.lib.sdk R class rather than the app's, so the layout
      // must declare this child with that library id. Every other lookup here uses the app's R.
      id = com.ixtafen.lib.sdk.R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTempMusic;
      AppCompatImageView ivTempMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMusic == null) {
        break missingId;
      }

      id = R.id.llMusic;
      LinearLayoutCompat llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switchView;
      Switch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // and also lacks a child therefore fails with the NullPointerException first.
      return new MusicSettingsBinding((ConstraintLayout) rootView, bgRecyclerView, ivClose,
          ivTempMusic, llMusic, recyclerView, switchView);
    }
    // Reached only through a break, so id names the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
