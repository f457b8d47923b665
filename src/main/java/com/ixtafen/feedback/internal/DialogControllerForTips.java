/*
 * Runs the tips dialog: one tips page with reason radio buttons, a text box and a submit button.
 * Submit is enabled once a reason is chosen or text is typed. Each dialog starts a new
 * FeedbackContent tagged "tips" instead of reusing earlier content. The tips config is fetched on
 * the scheduler thread when the cache is empty and installed on the UI thread. On submit, "others"
 * is the fallback reason and the description is stored as null when the box is empty.
 */
package com.ixtafen.feedback.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.Feedback;
import com.ixtafen.feedback.FeedbackLifecycleFragment;
import com.ixtafen.feedback.FeedbackTipsDialog;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class DialogControllerForTips implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnFocusChangeListener {
  final FeedbackTipsDialog dialog;
  final FeedbackLifecycleFragment fragment;
  final FeedbackShared shared;

  final List<String> locales;

  /**
   * Read through the theme attribute, falling back to the given default when it cannot be
   * resolved.
   */
  private final int textPrimaryColor;
  private final int textSecondaryColor;
  private final FrameLayout pageLayout;

  private volatile boolean destroyed;
  private Page<?> currentPage = null;
  /**
   * Set once any reason is checked; nothing in this class sets it back to false.
   */
  private boolean checked = false;

  @NonNull
  private <T extends View> T findViewOrThrow(@IdRes int id) {
    final View view = dialog.findViewById(id);
    return (T) Objects.requireNonNull(view, "View is null");
  }

  public DialogControllerForTips(@NonNull FeedbackTipsDialog dialog,
                                 @NonNull String publicKey,
                                 @NonNull String tag,
                                 @NonNull String version,
                                 @NonNull FeedbackLifecycleFragment fragment,
                                 @NonNull Feedback.Settings settings,
                                 @Nullable Feedback.Listener listener) {
    this.dialog = dialog;
    this.fragment = fragment;
    locales = Helper.getLocales(dialog.getContext());
    pageLayout = findViewOrThrow(R.id.feedback_page_parent);

    textPrimaryColor = Helper.resolveAttributeColor(dialog.getContext(), R.attr.feedbackTextPrimaryColor, 0xFFFFFFFF);
    textSecondaryColor = Helper.resolveAttributeColor(dialog.getContext(), R.attr.feedbackTextSecondaryColor, 0xFFFFFFFF);

    final FeedbackInstance inst = FeedbackInstance.getInst();
    inst.setCurrentTipsController(this);
    FeedbackContent currentContent = new FeedbackContent(dialog.getContext(), tag, version, publicKey, "tips");

    shared = new FeedbackShared(listener, settings, tag, currentContent);
    findViewOrThrow(R.id.feedback_close).setOnClickListener(this);

    // fetch the online tips
    if (inst.getTips().isEmpty()) {
      shared.destroyRequestSubmit();
      shared.requestSubmit = shared.scheduler.submitTask(this::requestOnlineConfigures);
    }
    // Must run before the cast below, which relies on currentPage now being the tips page.
    switchToTipsPage();

    final FeedbackTipsPage currentPage = (FeedbackTipsPage) this.currentPage;
    currentPage.userInput.addTextChangedListener(this);
    currentPage.submit.setOnClickListener(this);
  }

  private void requestOnlineConfigures() {
    try {
      if (destroyed) return;
      final List list = FeedbackRemoteApi.fetchFeedbackTipsConfig(shared.client, shared.appId);
      shared.requestSubmit = null;
      if (destroyed) return;
      shared.scheduler.runOnUiThread(() -> {
        final List tips = FeedbackInstance.getInst().getTips();
        tips.clear();
        tips.addAll(list);
        if (!destroyed) {
          if (currentPage == null) return;
          currentPage.notifyRefresh();
        }
      });
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Asking for the current layout does nothing; the last argument is always true here.
   */
  private <T extends Page<? extends View>> void switchPage(@LayoutRes int layoutId) {
    if (currentPage != null && currentPage.getLayoutId() == layoutId) return;

    final Page<?> lastPage = this.currentPage;
    this.currentPage = Helper.inflatePage(dialog.getLayoutInflater(), pageLayout, layoutId, true);
    Helper.switchAnim(lastPage, currentPage, pageLayout);
  }

  private void switchToTipsPage() {
    switchPage(FeedbackTipsPage.layoutId());
  }

  @Override
  public void afterTextChanged(Editable s) {
    final String s2 = s.toString();
    applyButton();
    shared.feedbackContent.setDescription(s2);
  }

  void applyButton() {
    final FeedbackTipsPage currentPage = (FeedbackTipsPage) this.currentPage;
    // Example: no reason chosen and an empty box disables the button; typing one character enables
    // it.
    currentPage.submit.setEnabled(checked || currentPage.userInput.getText().length() > 0);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  void dismiss() {
    dialog.dismiss();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Uncheck events are ignored, which also stops the loop below from re-entering this method's
    // recording logic when it unchecks the other buttons.
    if (!isChecked) return;
    // remove userInput's focus
    final FeedbackTipsPage currentPage = (FeedbackTipsPage) this.currentPage;
    if (currentPage.userInput.isFocused()) {
      currentPage.userInput.clearFocus();
      Helper.hideKeyboard(currentPage.userInput);
    }
    // record radio group select
    final String tag = (String) buttonView.getTag();
    shared.feedbackContent.setReasonId(tag, true);
    checked = true;
    applyButton();
    // clear others
    for (AppCompatRadioButton view : currentPage.reasonViews) {
      if (view != buttonView) {
        view.setChecked(false);
      }
    }
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.feedback_close) {
      dismiss();
    } else if (id == R.id.feedback_submit) {
      final FeedbackTipsPage currentPage = (FeedbackTipsPage) this.currentPage;
      // automatically select "others" when no reason was chosen
      if (shared.feedbackContent.getReasonId() == null) {
        shared.feedbackContent.setReasonId("others", true);
      }
      final String s2 = currentPage.userInput.getText().toString();
      shared.feedbackContent.setDescription(s2.isEmpty() ? null : s2);
      // The last argument is true only when the text is not empty.
      shared.submit(currentPage.submit, currentPage.animView, dialog::dismiss, !s2.isEmpty());
    }
  }

  public void onDestroy() {
    destroyed = true;
    // Always passes true.
    shared.destroyForTips(true);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Focused text boxes use the primary color and unfocused ones the secondary color; views other
    // than EditText are ignored.
    if (!(v instanceof EditText)) return;
    ((EditText) v).setTextColor((hasFocus ? textPrimaryColor : textSecondaryColor));
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
