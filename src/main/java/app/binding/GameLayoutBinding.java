/*
 * Binds the game screen layout. bind takes the inflated root, looks up each required child view by
 * id in a fixed order, and passes them to the private constructor, which stores them in public
 * final fields. Three child containers are not kept as plain views. Instead they are wrapped by
 * calling the bind methods of TipProgressBinding, MusicSettingsBinding and ResultDialogBinding.
 * The root must be a ConstraintLayout, and the first lookup that finds nothing stops binding with
 * a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.order.poly360.ui.TutorialBgView;
import com.love.poly.puzzle.game.R;

public final class GameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgLauncher;

  /**
   * Found under R.id.btComplete; the field name and the id differ.
   */
  @NonNull
  public final AppCompatButton completeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Wraps the included view with id conLayoutContent, which is a different view from the one held
   * in contentLayout.
   */
  @NonNull
  public final TipProgressBinding contentBinding;

  /**
   * Wraps the included view with id conLayoutMusic.
   */
  @NonNull
  public final MusicSettingsBinding musicBinding;

  /**
   * Wraps the included view with id conLayoutShare.
   */
  @NonNull
  public final ResultDialogBinding shareBinding;

  @NonNull
  public final FragmentContainerView gameViewLayout;

  /**
   * Found under R.id.helpTutorialLottieView; helpTutorialView2 below comes from
   * helpTutorialLottieView2.
   */
  @NonNull
  public final LottieAnimationView helpTutorialView;

  @NonNull
  public final LottieAnimationView helpTutorialView2;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivTempImage;

  @NonNull
  public final LinearLayout llLauncher;

  @NonNull
  public final TutorialBgView tutorialBgView;

  @NonNull
  public final TextView tvCheckPoint;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final TextView tvHelpContent;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final FrameLayout viewAd;

  /**
   * Private, so bind is the only way to create an instance; it stores its arguments without checks
   * and relies on bind having rejected every null lookup.
   */
  private GameLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgLauncher,
      @NonNull AppCompatButton completeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TipProgressBinding contentBinding, @NonNull MusicSettingsBinding musicBinding,
      @NonNull ResultDialogBinding shareBinding, @NonNull FragmentContainerView gameViewLayout,
      @NonNull LottieAnimationView helpTutorialView,
      @NonNull LottieAnimationView helpTutorialView2, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivTempImage, @NonNull LinearLayout llLauncher,
      @NonNull TutorialBgView tutorialBgView, @NonNull TextView tvCheckPoint,
      @NonNull AppCompatTextView tvHelp, @NonNull TextView tvHelpContent,
      @NonNull TextView tvLevel, @NonNull TextView tvSkip, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.bgLauncher = bgLauncher;
    this.completeButton = completeButton;
    this.contentLayout = contentLayout;
    this.contentBinding = contentBinding;
    this.musicBinding = musicBinding;
    this.shareBinding = shareBinding;
    this.gameViewLayout = gameViewLayout;
    this.helpTutorialView = helpTutorialView;
    this.helpTutorialView2 = helpTutorialView2;
    this.ivBack = ivBack;
    this.ivTempImage = ivTempImage;
    this.llLauncher = llLauncher;
    this.tutorialBgView = tutorialBgView;
    this.tvCheckPoint = tvCheckPoint;
    this.tvHelp = tvHelp;
    this.tvHelpContent = tvHelpContent;
    this.tvLevel = tvLevel;
    this.tvSkip = tvSkip;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, or the cast after the first two lookups throws
   * ClassCastException. A child missing before that cast is still reported as a
   * NullPointerException.
   */
  @NonNull
  public static GameLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view ends in a NullPointerException naming its resource id.
    int id;
    // Each step assigns id before its lookup, so when break leaves the block, id still holds the
    // lookup that failed. The code after the block runs only through a break, because the block
    // otherwise ends in the return.
    missingId: {
      id = R.id.bgLauncher;
      View bgLauncher = ViewBindings.findChildViewById(rootView, id);
      if (bgLauncher == null) {
        break missingId;
      }

      id = R.id.btComplete;
      AppCompatButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The root layout serves both as root view and as the content layout field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.conLayoutContent;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Binding the included layout here checks its children at once. If one is missing,
      // TipProgressBinding.bind throws with that inner id, not with conLayoutContent.
      TipProgressBinding contentBinding = TipProgressBinding.bind(contentLayout);

      id = R.id.conLayoutMusic;
      View musicLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }
      // As with the content panel, a child missing inside the music panel makes
      // MusicSettingsBinding.bind throw with the inner id.
      MusicSettingsBinding musicBinding = MusicSettingsBinding.bind(musicLayout);

      id = R.id.conLayoutShare;
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      ResultDialogBinding shareBinding = ResultDialogBinding.bind(shareLayout);

      id = R.id.gameViewLayout;
      FragmentContainerView gameViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameViewLayout == null) {
        break missingId;
      }

      id = R.id.helpTutorialLottieView;
      LottieAnimationView helpTutorialView = ViewBindings.findChildViewById(rootView, id);
      if (helpTutorialView == null) {
        break missingId;
      }

      id = R.id.helpTutorialLottieView2;
      LottieAnimationView helpTutorialView2 = ViewBindings.findChildViewById(rootView, id);
      if (helpTutorialView2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTempImage;
      AppCompatImageView ivTempImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTempImage == null) {
        break missingId;
      }

      id = R.id.llLauncher;
      LinearLayout llLauncher = ViewBindings.findChildViewById(rootView, id);
      if (llLauncher == null) {
        break missingId;
      }

      id = R.id.tutorialBgView;
      TutorialBgView tutorialBgView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBgView == null) {
        break missingId;
      }

      id = R.id.tvCheckPoint;
      TextView tvCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPoint == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvHelpContent;
      TextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.viewAd;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // The view found under conLayoutContent is kept only through contentBinding; no field of
      // this class holds it directly.
      return new GameLayoutBinding(rootLayout, bgLauncher, completeButton,
          rootLayout, contentBinding, musicBinding, shareBinding, gameViewLayout,
          helpTutorialView, helpTutorialView2, ivBack, ivTempImage, llLauncher, tutorialBgView,
          tvCheckPoint, tvHelp, tvHelpContent, tvLevel, tvSkip, viewAd);
    }
    // Example: if ivBack is absent, id is R.id.ivBack here, and getResourceName yields a name of
    // the form package:id/ivBack, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
