/*
 * Runs the two-step feedback main page. The first step is a select step, where scene buttons and
 * their subtype buttons fill two panels that swap with a height animation. The second is a custom
 * step with a description field, a contact field and four screenshot cards. init() takes the
 * session, the shared config and the reason from the current dialog controller, then
 * populateReasons() builds the scene buttons and routes clicks to this controller. Choices are
 * written into config.feedbackContent as they are made. Screenshots are picked through the
 * session's fragment, loaded on config.scheduler's worker and shown on the UI thread, and the
 * snapshot list decides which card shows which image.
 */
package com.ixtafen.feedback.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.view.CheckedButton;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives the feedback main page: the reason/scene/subtype selection panels, the four screenshot
 * cards and submission. Does nothing until init() finds the main dialog's controller and a reason.
 */
final class MainPageController implements View.OnClickListener {
    final FeedbackMainPage page;
    private FeedbackReason reason;
    /**
     * Locale list from the session, passed to Helper.getText to pick each button's label text.
     */
    private List<String> labels;
    private DialogControllerForMain session;
    /**
     * One entry per scene of the current reason, rebuilt by populateReasons; used to keep a single
     * scene checked and to tell whether any scene is checked.
     */
    private final List<SceneButton> reasonButtons = new ArrayList<>();
    /**
     * Running panel swap, or null; PanelAnimator clears it when it ends or is cancelled, so a
     * later swap can replace it.
     */
    private PanelAnimator switchAnimator;
    private FeedbackShared config;

    public MainPageController(FeedbackMainPage page) {
        this.page = page;
    }

    /**
     * Moves from the select step to the custom step: the indicator goes to state 2 while the
     * select layout animates out and the custom layout animates in over 200 ms; showSelectPage
     * does the reverse.
     */
    private void showCustomPage() {
        page.getIndicator().setCurrentState(2);
        PageTransition.animateOut(page.getSelectLayout().root, (short) 3, 200);
        PageTransition.animateIn(page.getCustomSubmitLayout().root, (short) 1, 200);
    }

    /**
     * Runs on the worker thread. A bitmap already in the cache or in a saved snapshot file is
     * reused and stored with no file, and an IOException there falls through to the copy path.
     * Otherwise the picked uri's content is copied into a new snapshot file, which is attached. If
     * neither path yields a bitmap, nothing is attached and the card is left as it was.
     */
    private void loadScreenshot(String name, Context context, FeedbackMainPage.SnapshotCard card, int cardIndex, Uri uri) {
        Bitmap bitmap = config.cache.get(name);
        try {
            if (bitmap == null) {
                bitmap = Helper.loadFeedbackSnapshotImage(context, name);
            }
            if (bitmap != null) {
                storeScreenshot(card, bitmap, name, cardIndex, null);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            File file = Helper.feedbackSnapshotImageFile(context, name, true);
            bitmap = Helper.copyBitmapToCache(context, uri, file);
            if (bitmap != null) {
                storeScreenshot(card, bitmap, name, cardIndex, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The attachment name is the MD5 of the uri string plus .png, so picking the same uri a second
     * time gives the same name and returns here without loading anything.
     */
    private void addScreenshot(Context context, FeedbackMainPage.SnapshotCard card, int cardIndex, Uri uri) {
        if(uri == null) return;
        String name = Helper.md5(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
        for (FeedbackContent.SnapshotItem attachment : config.feedbackContent.getSnapshots()) {
            if(attachment.fileName.equals(name)) {
                return;
            }
        }
        config.scheduler.execute(() -> loadScreenshot(name, context, card, cardIndex, uri));
    }

    private static void showPermissionDenied(Context context) {
        Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
    }

    private void onPreviewRemove(String name, View view) {
        removeAttachment(name);
    }

    private void onPreviewDelete(String name, View view) {
        removeAttachment(name);
    }

    /**
     * Runs on the UI thread: shows the bitmap on the picked card with a delete action, and turns
     * the following card, if there is one, into the add-image placeholder.
     */
    private void showScreenshotThenNext(FeedbackMainPage.SnapshotCard card, Bitmap bitmap, String name, FeedbackMainPage.SnapshotCard nextCard) {
        card.showImage(bitmap, (v) -> onPreviewDelete(name, v));
        if (nextCard != null) {
            nextCard.showAddImage();
        }
    }

    /**
     * Opens the image picker through the session's fragment; a chosen uri goes to addScreenshot
     * for this card, and a permission refusal shows a short toast.
     */
    private void pickScreenshot(FeedbackMainPage.SnapshotCard card, int cardIndex) {
        final Context context = page.getContext();
        session.fragment.launchForImage(uri -> addScreenshot(context, card, cardIndex, uri), () -> showPermissionDenied(context));
    }

    /**
     * Lays the cards out from the snapshot list, not from where images were picked. With two
     * attachments, cards 0 and 1 show their images, card 2 (index equal to size) shows the add
     * placeholder and card 3 is hidden. Bitmaps missing from the cache are read from their files
     * on the calling thread and cached; if that fails the card is given a null bitmap.
     */
    private void refreshScreenshots() {
        List<FeedbackContent.SnapshotItem> attachments = config.feedbackContent.getSnapshots();
        int index = -1;
        for (FeedbackMainPage.SnapshotCard card : page.getCustomSubmitLayout().shotCards) {
            index++;
            final int size = attachments.size();
            if(size > index) {
                final String name = attachments.get(index).fileName;
                Bitmap bitmap = config.cache.get(name);
                if (bitmap == null) {
                    try {
                        bitmap = Helper.loadFeedbackSnapshotImage(page.getContext(), name);
                        if (bitmap != null) {
                            config.cache.put(name, bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                card.showImage(bitmap, (v) -> onPreviewRemove(name, v));
            } else if(size == index) {
                card.showAddImage();
            } else {
                card.hide();
            }
        }
    }

    private void showSelectPage() {
        page.getIndicator().setCurrentState(1);
        PageTransition.animateOut(page.getCustomSubmitLayout().root, (short) 2, 200);
        PageTransition.animateIn(page.getSelectLayout().root, (short) 3, 200);
    }

    /**
     * Caches the bitmap under its name, queues the card update and appends a SnapshotItem to the
     * shared list. With cardIndex 1, card 2 becomes the add placeholder; with cardIndex 3 there is
     * no following card, since there are four cards.
     */
    private void storeScreenshot(FeedbackMainPage.SnapshotCard card, Bitmap bitmap, String name, int cardIndex, File file) {
        config.cache.remove(name);
        config.cache.put(name, bitmap);
        FeedbackMainPage.SnapshotCard nextCard = cardIndex < 3? page.getCustomSubmitLayout().shotCards[cardIndex + 1] : null;
        // Called from the worker thread, so card views are updated through runOnUiThread; the
        // attachment is added on the worker right after, possibly before the card shows.
        config.scheduler.runOnUiThread(() -> showScreenshotThenNext(card, bitmap, name, nextCard));
        // A freshly copied file is marked for deletion when the VM exits. A reused image arrives
        // with no file, so its snapshot file is looked up here with false, where the copy path
        // passes true.
        if(file != null) {
            file.deleteOnExit();
        } else {
            file = Helper.feedbackSnapshotImageFile(card.image.getContext(), name, false);
        }
        FeedbackContent.SnapshotItem attachment = new FeedbackContent.SnapshotItem(name, file);
        config.feedbackContent.getSnapshots().add(attachment);
    }

    /**
     * Removes only the first snapshot with this name, then re-lays all cards so the remaining
     * images shift toward card 0.
     */
    private void removeAttachment(String name) {
        final List<FeedbackContent.SnapshotItem> attachments = config.feedbackContent.getSnapshots();
        Iterator<FeedbackContent.SnapshotItem> iter = attachments.iterator();
        while(iter.hasNext()) {
            if(iter.next().fileName.equals(name)) {
                iter.remove();
                break;
            }
        }
        refreshScreenshots();
    }

    /**
     * Swaps the visible selection panel: true brings in the scene list and collapses the subtype
     * list, and false does the opposite. A running swap is cancelled first, which hides its target
     * panel and clears switchAnimator before the new animator is created.
     */
    public void switchSelectPanel(boolean showScene) {
        if (switchAnimator != null) {
            switchAnimator.cancel();
        }
        FeedbackMainPage.SelectLayout sl = page.getSelectLayout();
        switchAnimator = new PanelAnimator(showScene);
        switchAnimator.start();

        // The subtype header button stays invisible until the first swap.
        if (sl.subtypeButton.getVisibility() == View.INVISIBLE) {
            sl.subtypeButton.setVisibility(View.VISIBLE);
        }

        if (showScene) {
            sl.sceneIndicator.setVisibility(View.INVISIBLE);
            sl.subtypeIndicator.setVisibility(View.VISIBLE);
        } else {
            sl.sceneIndicator.setVisibility(View.VISIBLE);
            sl.subtypeIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.feedback_scene_button) {
            // The scene header only reopens the scene list when that list is collapsed (GONE).
            if (page.getSelectLayout().sceneLayout.getVisibility() == View.GONE) {
                switchSelectPanel(true);
            }
        } else if (id == R.id.feedback_subtype_button) {
            // The subtype header only switches when the scene list is open and some scene is
            // checked; a custom scene unchecks itself, so selecting one never enables this.
            if (page.getSelectLayout().sceneLayout.getVisibility() == View.VISIBLE) {
                for (SceneButton sceneButton : reasonButtons) {
                    if(sceneButton.button.isChecked()) {
                        switchSelectPanel(false);
                    }
                }
            }
        } else if (id == R.id.feedback_submit) {
            FeedbackMainPage.CustomSubmitLayout sl = page.getCustomSubmitLayout();
            final String description = sl.userInput.getText().toString();
            // check() is evaluated before the empty-description test, so it runs even when the
            // toast is shown; the page only finishes when the description is non-empty and check()
            // passes.
            boolean isValid = sl.check();
            if(description.isEmpty()) {
                Toast.makeText(page.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
            } else if (isValid) {
                final String contact = sl.contactInput.getText().toString();
                // An empty contact is stored as null.
                config.feedbackContent.setContact(contact.isEmpty()? null : contact);
                config.feedbackContent.setDescription(description);
                session.switchToFinishedPage();
            }
        } else if (id == R.id.feedback_prev) {
            showSelectPage();
        } else if (id == R.id.feedback_shot_card_1) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[0], 0);
        } else if (id == R.id.feedback_shot_card_2) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[3], 3);
        }
    }

    /**
     * Needs a current controller from FeedbackInstance and the page data stored under
     * FeedbackMainPage.layoutId(). If either is missing, or the reason in the data is null, the
     * page is left unwired. The data array holds the reason, a Boolean that opens the custom step
     * right away, and an optional third Boolean that hides the step indicator and the back button.
     */
    public void init() {
        session = FeedbackInstance.getInst().currentController();
        if (session == null) {
            return;
        }

        config = session.shared;
        Object[] objects = (Object[]) session.getData(FeedbackMainPage.layoutId());
        if (objects == null) return;

        reason = (FeedbackReason) objects[0];
        if (reason == null) return;

        labels = session.locales;
        populateReasons((Boolean) objects[1]);
        if(objects.length > 2 && (Boolean) objects[2]) {
            page.getIndicator().setVisibility(View.GONE);
            page.getCustomSubmitLayout().hidePrevButton();
        }
    }

    /**
     * Records the reason on the shared content, clears both panels and builds one SceneButton per
     * scene, each adding its own view to the scene panel. Clearing reasonButtons first keeps
     * buttons from an earlier call out of the single-selection loop. Listeners are wired and the
     * cards laid out before the optional jump to the custom step.
     */
    void populateReasons(boolean showCustomPage) {
        final FeedbackContent request = config.feedbackContent;
        request.setReason(reason.getId(), reason.isCustom());
        FeedbackMainPage.SelectLayout sl = page.getSelectLayout();
        ViewGroup sceneList = sl.sceneLayout;
        ViewGroup subtypeList = sl.subtypeLayout;
        sceneList.removeAllViews();
        subtypeList.removeAllViews();
        if(reason == null) return;

        reasonButtons.clear();
        final LayoutInflater inflater = LayoutInflater.from(page.getContext());
        for (FeedbackReason.Scene scene : reason.getScenes()) {
            reasonButtons.add(new SceneButton(scene, inflater));
        }

        sl.sceneButton.setOnClickListener(this);
        sl.subtypeButton.setOnClickListener(this);
        page.getCustomSubmitLayout().submitButton.setOnClickListener(this);
        page.getCustomSubmitLayout().prevButton.setOnClickListener(this);
        for (FeedbackMainPage.SnapshotCard shotCard : page.getCustomSubmitLayout().shotCards) {
            shotCard.parent.setOnClickListener(this);
        }

        refreshScreenshots();
        if(showCustomPage) {
            showCustomPage();
        }
    }

    /**
     * Inflates its CheckedButton into the subtype panel and listens on it; the instance is
     * reachable only through that listener.
     */
    private final class SubtypeButton implements View.OnClickListener {
        private final FeedbackReason.Subtype subtype;
        private final FeedbackReason.Scene scene;


        SubtypeButton(FeedbackReason.Scene scene, FeedbackReason.Subtype subtype, LayoutInflater inflater) {
            this.subtype = subtype;
            this.scene = scene;
            CheckedButton subtypeRootView = (CheckedButton) inflater.inflate(
                    R.layout.feedback_check_button, MainPageController.this.page.getSelectLayout().subtypeLayout, false);
            MainPageController.this.page.getSelectLayout().subtypeLayout.addView(subtypeRootView);
            subtypeRootView.setOnClickListener(this);
            subtypeRootView.setText(Helper.getText(labels, subtype.getDescriptions()));
        }

        /**
         * The chosen subtype id replaces the scene id on the shared content. A custom subtype, or
         * any subtype under the fallback scene, needs a written description and opens the custom
         * step; any other subtype finishes at once.
         */
        @Override
        public void onClick(View view) {
            config.feedbackContent.setReasonId(subtype.getId(), subtype.isCustom());
            // This subtype id matches the one FeedbackReason.isOtherReason() tests for; choosing
            // it hides the main dialog and opens the in-app dialog instead of submitting.
            if ("xd45kd8jfn661jqa".equals(subtype.getId())) {
                session.hide();
                new FeedbackInAppDialog(page.getContext(), session, config.settings).show();
            } else if (subtype.isCustom() || scene.isFallbackScene()) {
                showCustomPage();
            } else {
                session.switchToFinishedPage();
            }
        }
    }

    /**
     * One checkable scene entry in the scene panel; the inflater is kept so its subtype buttons
     * can be built later.
     */
    private final class SceneButton implements View.OnClickListener {
        private final FeedbackReason.Scene scene;
        private final LayoutInflater inflater;
        private final CheckedButton button;

        SceneButton(FeedbackReason.Scene scene, LayoutInflater inflater) {
            this.scene = scene;
            this.inflater = inflater;
            button = (CheckedButton) inflater.inflate(R.layout.feedback_check_button, page.getSelectLayout().sceneLayout, false);
            page.getSelectLayout().sceneLayout.addView(button);
            button.setOnClickListener(this);
            button.setText(Helper.getText(labels, scene.getDescriptions()));
        }

        private void collapse() {
            switchSelectPanel(false);
        }

        /**
         * Works like a radio group: this button is checked and every other scene is unchecked. A
         * custom scene records its id, unchecks itself again and opens the custom step. Otherwise
         * the first tap rebuilds the subtype panel for this scene and posts the swap to a later
         * main-thread message, after the new buttons are added; tapping the already checked scene
         * only swaps panels.
         */
        @Override
        public void onClick(View view) {
            boolean wasChecked = button.isChecked();
            button.setChecked(true);
            for (SceneButton other : reasonButtons) {
                if (other != this) {
                    other.button.setChecked(false);
                }
            }
            config.feedbackContent.setReasonId(scene.getSceneId(), scene.isCustom());
            if (scene.isCustom()) {
                button.setChecked(false);
                showCustomPage();
            } else {
                LinearLayout subtypeList = page.getSelectLayout().subtypeLayout;
                if (!wasChecked) {
                    subtypeList.removeAllViews();
                    for (FeedbackReason.Subtype subtype : scene.getSubtypes()) {
                        new SubtypeButton(scene, subtype, inflater);
                    }
                    subtypeList.post(() -> collapse());
                } else {
                    switchSelectPanel(false);
                }
            }
        }
    }

    /**
     * Swaps two panels over 200 ms by setting explicit heights. Forward grows the scene panel from
     * 0 to its measured height while the subtype panel shrinks from its measured height to 0, and
     * backward swaps the roles. At value 0.5, with fromHeight 300 and toHeight 200, the heights
     * are 150 and 100.
     */
    private final class PanelAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        private final View fromView;
        private final float fromHeight;
        private final float toHeight;
        private final View toView;

        public PanelAnimator(boolean forward) {
            final FeedbackMainPage.SelectLayout sl = page.getSelectLayout();
            this.fromView = forward? sl.sceneLayout : sl.subtypeLayout;
            this.toView = forward? sl.subtypeLayout : sl.sceneLayout;

            fromView.setVisibility(View.VISIBLE);
            // Both panels are measured at the root's exact width with unbounded height to get
            // their full content height.
            int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(sl.root.getWidth(), View.MeasureSpec.EXACTLY);
            int measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            fromView.measure(measuredWidthSpec, measuredHeightSpec);
            fromHeight = fromView.getMeasuredHeight();

            toView.measure(measuredWidthSpec, measuredHeightSpec);
            toHeight = toView.getMeasuredHeight();

            addUpdateListener(this);
            addListener(this);
            setDuration(200);
            setFloatValues(0f, 1f);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * The shrunk panel is set GONE and its height reset to WRAP_CONTENT, so it is not held at
         * a fixed height when it is shown again; fromView keeps the last height that was set.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            switchAnimator = null;
            toView.setVisibility(View.GONE);
            final ViewGroup.LayoutParams toLp = toView.getLayoutParams();
            toLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            toView.setLayoutParams(toLp);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            switchAnimator = null;
            toView.setVisibility(View.GONE);
            final ViewGroup.LayoutParams toLp = toView.getLayoutParams();
            toLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            toView.setLayoutParams(toLp);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams lp = fromView.getLayoutParams();
            // Heights are truncated to int, so fractions of a pixel are dropped.
            lp.height = (int) (fromHeight * value);
            fromView.setLayoutParams(lp);

            lp = toView.getLayoutParams();
            lp.height = (int) (toHeight * (1f - value));
            toView.setLayoutParams(lp);
        }
    }
}
