/*
 * Binds the tip and progress panel, which GameLayoutBinding binds from its conLayoutContent child.
 * bind looks up six child views in order, and the private constructor stores them beside the root,
 * cast to ConstraintLayout. A missing view stops binding with a NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.order.poly360.ui.ImageTipView;
import com.ixtafen.order.poly360.ui.ProgressView;
import com.love.poly.puzzle.game.R;

public final class TipProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final LinearLayoutCompat llTip;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Typed ImageTipView despite the tv prefix, and looked up with the library id tvTip.
   */
  @NonNull
  public final ImageTipView tvTip;

  private TipProgressBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivMusic,
      @NonNull AppCompatImageView ivTip, @NonNull LinearLayoutCompat llTip,
      @NonNull ProgressView progressView, @NonNull TextView tvProgress,
      @NonNull ImageTipView tvTip) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.ivTip = ivTip;
    this.llTip = llTip;
    this.progressView = progressView;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipProgressBinding bind(@NonNull View rootView) {
    // Any missing child view ends in a NullPointerException naming its resource id.
    int id;
    missingId: {
      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivTip;
      AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayoutCompat llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Unlike the other five lookups, this id comes from the com.ixtafen.lib.sdk R class. The
      // layout must give this child that library id, or binding fails here.
      id = com.ixtafen.lib.sdk.R.id.tvTip;
      ImageTipView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast follows all lookups, so a missing child is reported before a wrong root type
      // would be.
      return new TipProgressBinding((ConstraintLayout) rootView, ivMusic, ivTip, llTip,
          progressView, tvProgress, tvTip);
    }
    // Example: with llTip absent, id holds R.id.llTip here, and the message ends with that entry's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
