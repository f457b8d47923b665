/*
 * Runs a dialog that first shows a hint and, after "continue", a form with a description, a
 * contact field and up to four screenshot cards; submitting sends the form through the shared
 * feedback object. It borrows the parent main controller's FeedbackShared and fragment, so
 * snapshots, the cache and the scheduler are shared across both dialogs. Picking a screenshot
 * launches an image picker through the parent's fragment. The bitmap is then resolved on the
 * scheduler thread from the cache, the stored file or a fresh copy of the picked Uri. Cards are
 * redrawn on the UI thread and a snapshot item is appended. The clean flag decides which
 * controller's destroy does the final cleanup.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.internal.FeedbackMainPage.CustomSubmitLayout;
import com.ixtafen.feedback.internal.FeedbackMainPage.SnapshotCard;
import com.ixtafen.feedback.view.FeedbackAnimView;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public final class DialogControllerForInApp implements View.OnClickListener {
  private final FeedbackInAppDialog dialog;
  private final DialogControllerForMain parentController;
  private final FeedbackShared shared;
  private final CustomSubmitLayout submitLayout;
  private final SnapshotCard[] shotCards;

  /**
   * Set to true by "continue", which also sets the parent's flag to false, so the shared cleanup
   * passed to destroyForMain moves from the parent to this controller.
   */
  private boolean clean = false;

  /**
   * The cast is unchecked; because of erasure, a wrong view type only fails as a
   * ClassCastException where the caller assigns the result.
   */
  @NonNull
  private <T extends View> T findViewOrThrow(@IdRes int id) {
    final View view = dialog.findViewById(id);
    if (view == null) throw new IllegalArgumentException("ID does not reference a View inside this Dialog");
    return (T) view;
  }

  public DialogControllerForInApp(@NonNull FeedbackInAppDialog dialog, @NonNull DialogControllerForMain parentController) {
    this.dialog = dialog;
    this.parentController = parentController;
    shared = parentController.shared;

    findViewOrThrow(R.id.feedback_continue).setOnClickListener(this);
    findViewOrThrow(R.id.feedback_close).setOnClickListener(this);
    findViewOrThrow(R.id.feedback_submit).setOnClickListener(this);

    // Card order matches the ids, so card 1 is index 0 through card 4 at index 3, as onClick
    // relies on.
    shotCards = new SnapshotCard[] {
      new SnapshotCard(findViewOrThrow(R.id.feedback_shot_card_1)),
      new SnapshotCard(findViewOrThrow(R.id.feedback_shot_card_2)),
      new SnapshotCard(findViewOrThrow(R.id.feedback_shot_card_3)),
      new SnapshotCard(findViewOrThrow(R.id.feedback_shot_card_4)),
    };

    submitLayout = new CustomSubmitLayout(findViewOrThrow(R.id.feedback_in_app), false, true);
    for (SnapshotCard card : shotCards)
      card.parent.setOnClickListener(this);

    // Paint.setFlags replaces the whole flag set and clears anti-aliasing, so it must be turned
    // back on after the underline is set.
    TextView queryOrder = findViewOrThrow(R.id.feedback_query_order);
    queryOrder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    queryOrder.getPaint().setAntiAlias(true);//抗锯齿
    queryOrder.setOnClickListener(this);

    queryOrder = findViewOrThrow(R.id.feedback_query_order_2);
    queryOrder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    queryOrder.getPaint().setAntiAlias(true);//抗锯齿
    queryOrder.setOnClickListener(this);
  }

  /**
   * The first callback gets the picked Uri, and a null Uri ends quietly; the second runs when
   * permission is denied and only shows a toast.
   */
  private void loadBitmapFromIntent(SnapshotCard card, int index) {
    final Context context = submitLayout.root.getContext();
    parentController.fragment.launchForImage((Uri uri) -> {
      if (uri == null) {
        return;
      }
      // The name depends only on the Uri text, so picking the same Uri twice gives the same name,
      // and the loop below drops the repeat.
      final String fileName = Helper.md5(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
      // 判断照片是否已添加（检查图片名是否相同）
      for (FeedbackContent.SnapshotItem item : shared.feedbackContent.getSnapshots())
        if (item.fileName.equals(fileName))
          return;
      // Decoding and copying happen on the scheduler thread, off the UI thread.
      shared.scheduler.execute(() -> {
        // Lookup order is memory cache, then the stored file, then a copy from the Uri. When an
        // existing bitmap is found, imageFile is passed as null so showSnapshotImage resolves the
        // path itself. An IOException here is only logged, and the code falls through to the copy.
        Bitmap bitmap = shared.cache.get(fileName);
        try {
          if (bitmap == null)
            bitmap = Helper.loadFeedbackSnapshotImage(context, fileName);
          if (bitmap != null) {
            showSnapshotImage(card, bitmap, fileName, index, null);
            return;
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          final File imageFile = Helper.feedbackSnapshotImageFile(context, fileName, true);
          final Bitmap loadBitmap = Helper.copyBitmapToCache(context, uri, imageFile);
          // A null result from the copy leaves every card unchanged and adds no snapshot.
          if (loadBitmap != null)
            showSnapshotImage(card, loadBitmap, fileName, index, imageFile);
        } catch (IOException e) {
          e.printStackTrace();
        }
      });
    }, () -> {
      Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
    });
  }

  /**
   * Rebuilds every card from the snapshot list: cards below the list size show images, the card at
   * the size shows the add slot, and later cards hide. With 2 snapshots, cards 0 and 1 show
   * images, card 2 shows "+" and card 3 hides; with 4, no add slot remains.
   */
  private void reloadSnapshotImage() {
    final List<FeedbackContent.SnapshotItem> list = shared.feedbackContent.getSnapshots();
    int index = -1;
    for (SnapshotCard card : submitLayout.shotCards) {
      ++index;
      final int size = list.size();
      if (size > index) {
        final String fileName = list.get(index).fileName;

        Bitmap bitmap = shared.cache.get(fileName);
        // A bitmap that cannot be loaded stays null and is still passed to showImage.
        if (bitmap == null) {
          try {
            bitmap = Helper.loadFeedbackSnapshotImage(submitLayout.root.getContext(), fileName);
            if (bitmap != null) shared.cache.put(fileName, bitmap);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        card.showImage(bitmap, (View v) -> snapshotCloseClick(fileName));
      } else if (size == index) {
        card.showAddImage();
      } else {
        card.hide();
      }
    }
  }

  /**
   * Called from the scheduler thread, so view updates are posted to the UI thread, while the cache
   * and list changes run on the calling thread.
   */
  private void showSnapshotImage(SnapshotCard card, Bitmap bitmap, String fileName, int index, File imageFile) {
    // 更新缓存
    shared.cache.remove(fileName);
    shared.cache.put(fileName, bitmap);

    // preShowCard
    SnapshotCard preShowCard = index < 3 ? submitLayout.shotCards[index + 1] : null;
    // showImage & postShowCard
    shared.scheduler.runOnUiThread(() -> {
      card.showImage(bitmap, (View v) -> snapshotCloseClick(fileName));
      if (preShowCard != null) // 下一张图片显示 "+"
        preShowCard.showAddImage();
    });

    // 添加图片到反馈内容
    if (imageFile != null) imageFile.deleteOnExit();
    else imageFile = Helper.feedbackSnapshotImageFile(card.image.getContext(), fileName, false);
    FeedbackContent.SnapshotItem item = new FeedbackContent.SnapshotItem(fileName, imageFile);
    // Appending keeps list order equal to card order, which reloadSnapshotImage depends on.
    shared.feedbackContent.getSnapshots().add(item);
  }

  /**
   * Removes only the first item with this name, then redraws so the remaining images shift left.
   * With 3 images, closing the first leaves the old second and third in cards 0 and 1, "+" in card
   * 2 and card 3 hidden.
   */
  private void snapshotCloseClick(String fileName) {
    Iterator<FeedbackContent.SnapshotItem> it = shared.feedbackContent.getSnapshots().iterator();
    while (it.hasNext())
      if (it.next().fileName.equals(fileName)) {
        it.remove();
        break;
      }
    reloadSnapshotImage();
  }

  /**
   * "continue" hands off from the parent dialog and reveals the form. "close" returns to the
   * parent dialog. The card ids each start an image pick for their index.
   */
  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.feedback_continue) {
      parentController.clean = false;
      clean = true;
      parentController.dismiss();
      findViewOrThrow(R.id.feedback_in_app_hint).setVisibility(View.GONE);
      findViewOrThrow(R.id.feedback_in_app).setVisibility(View.VISIBLE);
      TextView title = findViewOrThrow(R.id.feedback_title);
      title.setText(R.string.feedback_in_app);
      reloadSnapshotImage();
    } else if (id == R.id.feedback_close) {
      dialog.dismiss();
      parentController.show();
    } else if (id == R.id.feedback_submit) {
      final String description = submitLayout.userInput.getText().toString();
      // check() is evaluated before the empty test, so it runs even when the description is empty;
      // an empty description shows a toast, and a failed check returns without one.
      boolean checked = submitLayout.check();
      if (description.isEmpty()) {
        Toast.makeText(submitLayout.root.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
        return;
      }
      if (!checked) return;

      final String contact = submitLayout.contactInput.getText().toString();
      shared.feedbackContent.setContact(contact);
      shared.feedbackContent.setDescription(description);
      // The final argument is true here, while the main controller passes false; the dialog is
      // dismissed through the callback.
      shared.submit((Button) submitLayout.root.findViewById(R.id.feedback_submit), (FeedbackAnimView) submitLayout.root.findViewById(R.id.feedback_finish_anim), dialog::dismiss, true);
    } else if (id == R.id.feedback_shot_card_1) {
      loadBitmapFromIntent(shotCards[0], 0);
    } else if (id == R.id.feedback_shot_card_2) {
      loadBitmapFromIntent(shotCards[1], 1);
    } else if (id == R.id.feedback_shot_card_3) {
      loadBitmapFromIntent(shotCards[2], 2);
    } else if (id == R.id.feedback_shot_card_4) {
      loadBitmapFromIntent(shotCards[3], 3);
    } else if (id == R.id.feedback_query_order || id == R.id.feedback_query_order_2) {
      Uri uri = Uri.parse("https://support.google.com/googleplay/answer/2850369");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Both query links open the same help page through an ACTION_VIEW intent.
      startActivitySafely(v.getContext(), intent);
    }
  }

  public void onDestroy() {
    shared.destroyForMain(clean);
  }

  /**
   * A null intent returns without starting anything; otherwise the intent is started directly from
   * the given context.
   */
  public static void startActivitySafely(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
