/*
 * Drives the main feedback dialog by swapping pages (start, main, finish) inside one container
 * with a transition animation. The constructor registers itself with the FeedbackInstance
 * singleton and reuses the previous FeedbackContent if one exists. It builds the FeedbackShared
 * that the in-app controller later borrows. When no reasons are cached, they are fetched on the
 * scheduler thread and installed on the UI thread, and the current page is then told to refresh.
 * Arguments for the main page are stored per layout id in a map read through getData.
 */
package com.ixtafen.feedback.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.util.Consumer;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.Feedback;
import com.ixtafen.feedback.FeedbackDialog;
import com.ixtafen.feedback.FeedbackLifecycleFragment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DialogControllerForMain implements View.OnClickListener {
  private final FeedbackDialog dialog;
  final FeedbackLifecycleFragment fragment;
  final FeedbackShared shared;

  private final boolean fillViewport;
  /**
   * Passed to destroyForMain; the in-app controller sets it to false when it takes over the shared
   * state.
   */
  boolean clean = true;

  private final FrameLayout pageLayout;
  final List<String> locales;

  /**
   * Volatile because the background fetch reads it while the UI thread sets it in onDestroy.
   */
  private volatile boolean destroyed;
  /**
   * Keyed by layout id, so each page kind holds only its most recent arguments.
   */
  private final Map<Integer, Object> data= new ArrayMap<>();
  private Page<?> currentPage = null;

  @NonNull
  private <T extends View> T findViewOrThrow(@IdRes int id) {
    final View view = dialog.findViewById(id);
    return (T) Objects.requireNonNull(view, "View is null");
  }

  public DialogControllerForMain(@NonNull FeedbackDialog dialog,
                                 @NonNull String publicKey,
                                 @NonNull String tag,
                                 @NonNull String version,
                                 @NonNull FeedbackLifecycleFragment fragment,
                                 @NonNull Feedback.Settings settings,
                                 @Nullable Feedback.Listener listener,
                                 boolean fillViewport) {
    this.dialog = dialog;
    this.fragment = fragment;
    this.fillViewport = fillViewport;
    locales = Helper.getLocales(dialog.getContext());
    pageLayout = findViewOrThrow(R.id.feedback_page_parent);

    final FeedbackInstance inst = FeedbackInstance.getInst();
    inst.cleanUp(dialog.getContext());
    inst.setCurrentController(this);
    // A non-null value means earlier content is still held by the instance; it is reused instead
    // of creating a new one.
    final FeedbackContent lastContent = inst.currentContent();
    FeedbackContent content = lastContent;
    if (content == null)
      content = new FeedbackContent(dialog.getContext(), tag, version, publicKey, null);
    inst.setCurrentContent(content);

    shared = new FeedbackShared(listener, settings, tag, content);
    findViewOrThrow(R.id.feedback_close).setOnClickListener(this);

    // fetch the online reasons
    if (inst.getReasons().isEmpty()) {
      shared.destroyRequestSubmit();
      shared.requestSubmit = shared.scheduler.submitTask(this::requestOnlineConfigures);
    }

    // reopen the page of the last selected reason
    if (lastContent != null && inst.getReasons().size() >= 4) {
      final String lastReasonId = lastContent.getReasonId();
      if (lastReasonId != null) {
        final List<FeedbackReason> reasons = inst.getReasons();
        boolean found = false;
        for (FeedbackReason reason : reasons) {
          if (lastReasonId.equals(reason.getId())) {
            switchToMainPage(reason, true, reason.isCustom());
            found = true;
            break;
          }
        }
        if (!found) switchToStartPage();
        return;
      }
    }
    switchToStartPage();
  }

  /**
   * Clicks arriving while any other page is current are ignored.
   */
  private void submit() {
    if (!(currentPage instanceof FeedbackFinishPage)) return;
    final FeedbackFinishPage finishPage = (FeedbackFinishPage) currentPage;
    shared.submit(finishPage.getFinishButton(), finishPage.getAnimView(), this::dismiss, false);
  }

  /**
   * Asking for the layout already shown does nothing; only the start page is inflated with the
   * last argument true.
   */
  private <T extends Page<? extends View>> void switchPage(@LayoutRes int layoutId, @Nullable Consumer<T> consumer) {
    if (currentPage != null && currentPage.getLayoutId() == layoutId) return;

    final Page<?> lastPage = this.currentPage;
    final Page<?> page = Helper.inflatePage(dialog.getLayoutInflater(), pageLayout, layoutId, layoutId == R.layout.feedback_page_start);
    // the consumer still sees the previous page as currentPage
    if (consumer != null) consumer.accept((T) page);
    this.currentPage = page;
    Helper.switchAnim(lastPage, page, pageLayout);
  }

  void dismiss() {
    dialog.dismiss();
  }

  /**
   * Returns null when nothing was stored for that layout; the cast is unchecked.
   */
  @Nullable
  <T> T getData(@LayoutRes int layoutId) {
    return (T) data.get(layoutId);
  }

  void hide() {
    dialog.hide();
  }

  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.feedback_close) {
      dismiss();
    } else if (id == R.id.feedback_finish_button) {
      submit();
    }
  }

  public void onDestroy() {
    destroyed = true;
    shared.destroyForMain(clean);
  }

  void show() {
    dialog.show();
  }

  void switchToFinishedPage() {
    // The new page takes its height from the outgoing page. With fillViewport it matches the
    // parent. A main page's height is copied. A start page's height is scaled, so 400 px becomes
    // (int)(400 * 1.35) = 540 px. Any other page keeps its inflated height.
    switchPage(FeedbackFinishPage.layoutId(), (FeedbackFinishPage page) -> {
      page.getFinishButton().setOnClickListener(this);
      if (fillViewport) {
        // 铺满父布局
        ViewGroup.LayoutParams params = page.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        page.setLayoutParams(params);
      } else if (currentPage instanceof FeedbackMainPage) {
        ViewGroup.LayoutParams params = page.getLayoutParams();
        params.height = ((FeedbackMainPage) currentPage).getHeight();
        page.setLayoutParams(params);
      } else if (currentPage instanceof FeedbackStartPage) {
        ViewGroup.LayoutParams params = page.getLayoutParams();
        params.height = (int) (((FeedbackStartPage) currentPage).getHeight() * 1.35f);
        page.setLayoutParams(params);
      }
    });
  }

  void switchToMainPage(@NonNull FeedbackReason reason, boolean next, boolean instantVoucherFlag) {
    final int layoutId = FeedbackMainPage.layoutId();
    // Stored before switching so the page can read it while being built; if the main page is
    // already current, switchPage returns early and only the stored arguments change.
    data.put(layoutId, new Object[]{ reason, next, instantVoucherFlag });
    switchPage(layoutId, null);
  }

  void switchToStartPage() {
    switchPage(FeedbackStartPage.layoutId(), null);
  }

  /**
   * Runs on the scheduler thread; destroyed is checked before and after the network call. An
   * IOException is only logged, leaving the reason cache empty.
   */
  private void requestOnlineConfigures() {
    try {
      if (destroyed) return;
      final List<FeedbackReason> list = FeedbackRemoteApi.fetchFeedbackTips(shared.client, shared.appId);
      shared.requestSubmit = null;
      if (destroyed) return;
      shared.scheduler.runOnUiThread(() -> {
        final List<FeedbackReason> reasons = FeedbackInstance.getInst().getReasons();
        // The shared reason list is replaced even if the dialog has since been destroyed; only the
        // page refresh is skipped.
        reasons.clear();
        reasons.addAll(list);
        if (!destroyed) {
          if (currentPage == null) return;
          currentPage.notifyRefresh();
        }
      });
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
