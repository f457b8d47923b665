/*
 * Gives typed access to the nineteen child views of a view tree whose root is a ConstraintLayout,
 * so callers do not repeat id lookups. The static bind method searches the given root for each
 * required id in a fixed order. Only when every lookup finds a view does it call the private
 * constructor, which stores the root and each child in a final field. A caller obtains the
 * inflated root, calls bind once, then reads the fields or getRoot. A child that is absent stops
 * binding with an exception that names the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.love.poly.puzzle.game.R;

/**
 * Instances never change after construction because every field is final, so a binding stays tied
 * to the root it was built from; a freshly inflated tree needs a new call to bind.
 */
public final class BuyDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands the
   * root back to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.conLayoutAll. Several fields here carry names that differ from their ids
   * (adLayout is llAD, icon1 is ivIcon1), so renaming an id means editing the matching step in
   * bind, not just this field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView mountainIcon;

  @NonNull
  public final LinearLayoutCompat adLayout;

  @NonNull
  public final LinearLayout buyAllLayout;

  @NonNull
  public final LinearLayoutCompat lockImageLayout;

  @NonNull
  public final LinearLayoutCompat starLayout;

  @NonNull
  public final LinearLayout tip1Layout;

  @NonNull
  public final LinearLayoutCompat vipOnLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView buyAdText;

  @NonNull
  public final TextView buyPicText;

  @NonNull
  public final TextView buyStarText;

  @NonNull
  public final TextView buyTipText;

  @NonNull
  public final TextView priceAllText;

  @NonNull
  public final TextView priceDazeText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind: many parameters share a type, and two swapped TextViews would still compile but point at
   * the wrong views.
   */
  private BuyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView mountainIcon,
      @NonNull LinearLayoutCompat adLayout, @NonNull LinearLayout buyAllLayout,
      @NonNull LinearLayoutCompat lockImageLayout, @NonNull LinearLayoutCompat starLayout,
      @NonNull LinearLayout tip1Layout, @NonNull LinearLayoutCompat vipOnLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView buyAdText, @NonNull TextView buyPicText,
      @NonNull TextView buyStarText, @NonNull TextView buyTipText, @NonNull TextView priceAllText,
      @NonNull TextView priceDazeText, @NonNull TextView resetText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backIcon = backIcon;
    this.icon1 = icon1;
    this.mountainIcon = mountainIcon;
    this.adLayout = adLayout;
    this.buyAllLayout = buyAllLayout;
    this.lockImageLayout = lockImageLayout;
    this.starLayout = starLayout;
    this.tip1Layout = tip1Layout;
    this.vipOnLayout = vipOnLayout;
    this.titleLayout = titleLayout;
    this.buyAdText = buyAdText;
    this.buyPicText = buyPicText;
    this.buyStarText = buyStarText;
    this.buyTipText = buyTipText;
    this.priceAllText = priceAllText;
    this.priceDazeText = priceDazeText;
    this.resetText = resetText;
    this.titleText = titleText;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to ConstraintLayout by the cast made
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the children one at a time in declaration order and stops at the first that is absent,
   * so only one missing id is reported even when several are gone. A tree built from a different
   * layout fails on whichever of these ids it lacks first.
   */
  @NonNull
  public static BuyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, the variable still holds the
      // id that failed.
      id = R.id.conLayoutAll;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        // For example, if the root holds conLayoutAll but not ivBack, this break fires with id
        // equal to R.id.ivBack, and the lookups from ivIcon1 onward never run.
        break missingId;
      }

      id = R.id.ivIcon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.ivMountain;
      AppCompatImageView mountainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mountainIcon == null) {
        break missingId;
      }

      id = R.id.llAD;
      LinearLayoutCompat adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.llBuyAll;
      LinearLayout buyAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyAllLayout == null) {
        break missingId;
      }

      id = R.id.llLockImage;
      LinearLayoutCompat lockImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockImageLayout == null) {
        break missingId;
      }

      id = R.id.llStar;
      LinearLayoutCompat starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.llTip1;
      LinearLayout tip1Layout = ViewBindings.findChildViewById(rootView, id);
      if (tip1Layout == null) {
        break missingId;
      }

      id = R.id.llVipOn;
      LinearLayoutCompat vipOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipOnLayout == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvBuyAd;
      TextView buyAdText = ViewBindings.findChildViewById(rootView, id);
      if (buyAdText == null) {
        break missingId;
      }

      id = R.id.tvBuyPic;
      TextView buyPicText = ViewBindings.findChildViewById(rootView, id);
      if (buyPicText == null) {
        break missingId;
      }

      id = R.id.tvBuyStar;
      TextView buyStarText = ViewBindings.findChildViewById(rootView, id);
      if (buyStarText == null) {
        break missingId;
      }

      id = R.id.tvBuyTip;
      TextView buyTipText = ViewBindings.findChildViewById(rootView, id);
      if (buyTipText == null) {
        break missingId;
      }

      id = R.id.tvPriceAll;
      TextView priceAllText = ViewBindings.findChildViewById(rootView, id);
      if (priceAllText == null) {
        break missingId;
      }

      id = R.id.tvPriceDaze;
      TextView priceDazeText = ViewBindings.findChildViewById(rootView, id);
      if (priceDazeText == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      // This is the last check. Passing it means every constructor argument below is a non-null
      // view, as the @NonNull annotations on the fields require.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root that is not a ConstraintLayout therefore
      // raises ClassCastException only when every child was found; a missing child is reported
      // first.
      return new BuyDialogBinding((ConstraintLayout) rootView, contentLayout, backIcon, icon1,
          mountainIcon, adLayout, buyAllLayout, lockImageLayout, starLayout, tip1Layout,
          vipOnLayout, titleLayout, buyAdText, buyPicText, buyStarText, buyTipText, priceAllText,
          priceDazeText, resetText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable in a crash log. It needs the id to exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
