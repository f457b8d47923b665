/*
 * A RelativeLayout page for entering feedback text, a contact and screenshots, with a separate
 * area for picking a scene and a subtype. After inflation it builds two view holders,
 * CustomSubmitLayout and SelectLayout, and then calls init on the MainPageController that was
 * created with this page. CustomSubmitLayout reads and writes the content through the main dialog
 * controller registered in FeedbackInstance, and it stores the contact text on that singleton, so
 * a main controller must be registered before the page inflates. Required labels turn red whenever
 * their field is empty, both while typing and in check.
 */
package com.ixtafen.feedback.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackIndicator;
import com.ixtafen.feedback.view.BaseViewHolder;

import java.util.Objects;

public class FeedbackMainPage extends RelativeLayout implements Page<FeedbackMainPage> {

    @LayoutRes
    static int layoutId() {
        return R.layout.feedback_page_main;
    }

    /**
     * Wraps one screenshot slot. The slot is either hidden, an add-image placeholder, or filled
     * with a bitmap that has a close control.
     */
    public static final class SnapshotCard {
        @NonNull
        public final ViewGroup parent;
        @NonNull
        public final ImageView image;
        @NonNull
        public final ImageView close;

        public SnapshotCard(@NonNull ViewGroup parent) {
            this.parent = parent;
            this.image = parent.findViewById(R.id.feedback_shot_image);
            this.close = parent.findViewById(R.id.feedback_shot_close);
        }

        /**
         * INVISIBLE keeps the slot's space in the layout. Clearing the listener drops the
         * reference to the close handler.
         */
        public void hide() {
            parent.setVisibility(View.INVISIBLE);
            close.setOnClickListener(null);
        }

        /**
         * In the placeholder state only the slot itself is clickable, and the close control is
         * disabled and hidden. The add icon is centered and tinted with the theme primary color,
         * with Color.WHITE passed as the default.
         */
        public void showAddImage() {
            parent.setVisibility(View.VISIBLE);
            parent.setClickable(true);
            close.setClickable(false);
            close.setVisibility(View.INVISIBLE);
            close.setOnClickListener(null);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.feedback_add);
            ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(
                    Helper.resolveAttributeColor(image.getContext(), R.attr.feedbackPrimaryColor, Color.WHITE)));
        }

        /**
         * A null or recycled bitmap leaves the card unchanged. Otherwise only the close control
         * reacts to clicks, and the tint is removed so the photo shows its own colors.
         */
        public void showImage(@Nullable Bitmap bitmap, @NonNull View.OnClickListener closeListener) {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            parent.setClickable(false);
            close.setClickable(true);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(closeListener);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageViewCompat.setImageTintList(image, null);
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Holder over the scroll view with the text and contact inputs, an optional previous button,
     * and exactly four snapshot cards.
     */
    public static final class CustomSubmitLayout extends BaseViewHolder<NestedScrollView> implements View.OnFocusChangeListener {

        public final TextView userInputText = findView(R.id.feedback_user_input_text);
        public final TextView contactInputText = findView(R.id.feedback_contact_input_text);
        public final EditText userInput = findView(R.id.feedback_user_input);
        public final EditText contactInput = findView(R.id.feedback_contact);
        public final Button submitButton = findView(R.id.feedback_submit);
        /**
         * prevButton and prevDivision are both null when the holder is built with withPrev false;
         * hidePrevButton checks for this.
         */
        public final Button prevButton;
        public final View prevDivision;
        public final TextView shotCardText;
        public final boolean requestImages;
        public final SnapshotCard[] shotCards;

        @ColorInt
        public final int textPrimaryColor;
        @ColorInt
        public final int textSecondaryColor;

        @SuppressLint("SetTextI18n")
        CustomSubmitLayout(@NonNull NestedScrollView parent, boolean withPrev, boolean requestImages) {
            super(parent);
            prevButton = withPrev ? findView(R.id.feedback_prev) : null;
            prevDivision = withPrev ? findView(R.id.feedback_division) : null;
            shotCardText = findView(R.id.feedback_shot_card_text);

            this.requestImages = requestImages;
            shotCards = new SnapshotCard[]{
                    new SnapshotCard(findView(R.id.feedback_shot_card_1)),
                    new SnapshotCard(findView(R.id.feedback_shot_card_2)),
                    new SnapshotCard(findView(R.id.feedback_shot_card_3)),
                    new SnapshotCard(findView(R.id.feedback_shot_card_4))
            };

            textPrimaryColor = Helper.resolveAttributeColor(parent.getContext(), R.attr.feedbackTextPrimaryColor, Color.WHITE);
            textSecondaryColor = Helper.resolveAttributeColor(parent.getContext(), R.attr.feedbackTextSecondaryColor, Color.WHITE);

            final FeedbackInstance inst = FeedbackInstance.getInst();
            final DialogControllerForMain controller = Objects.requireNonNull(inst.currentController());
            userInput.setText(controller.shared.feedbackContent.getUserInput());
            contactInput.setText(inst.customFeedbackContact);
            userInput.setOnFocusChangeListener(this);
            contactInput.setOnFocusChangeListener(this);
            // Appends a trailing * to the labels to mark them as required; the image label gets
            // one only when images are requested.
            userInputText.setText(userInputText.getText() + "*");
            contactInputText.setText(contactInputText.getText() + "*");
            if (requestImages) {
                shotCardText.setText(shotCardText.getText() + "*");
            }

            // Each edit copies the whole text into the shared content, so the content always
            // matches the field. The label turns opaque red (0xffff0000) when the text is empty.
            userInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    controller.shared.feedbackContent.setUserInput(str);
                    userInputText.setTextColor(str.isEmpty() ? 0xffff0000 : textPrimaryColor);
                }
            });
            // The contact is kept on the singleton rather than in the content, so it outlives this
            // dialog and later dialogs refill the field from it.
            contactInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    inst.customFeedbackContact = str;
                    contactInputText.setTextColor(str.isEmpty() ? 0xffff0000 : textPrimaryColor);
                }
            });
        }

        /**
         * The focused field uses the primary text color and an unfocused one the secondary color.
         * The label is rechecked at the same time, so leaving an empty field shows it in red.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!(v instanceof EditText)) {
                return;
            }
            EditText editText = (EditText) v;
            editText.setTextColor(hasFocus ? textPrimaryColor : textSecondaryColor);

            if (editText == userInput) {
                userInputText.setTextColor(editText.getText().length() == 0 ? 0xffff0000 : textPrimaryColor);
            } else if (editText == contactInput) {
                contactInputText.setTextColor(editText.getText().length() == 0 ? 0xffff0000 : textPrimaryColor);
            }
        }

        /**
         * Uses |= instead of returning early, so every empty field's label is colored in one pass.
         * For example, with user text "x", an empty contact and requestImages false, only the
         * contact label turns red and the method returns false.
         */
        public boolean check() {
            final FeedbackInstance inst = FeedbackInstance.getInst();
            final DialogControllerForMain controller = Objects.requireNonNull(inst.currentController());
            boolean hasEmpty = false;
            boolean userEmpty = TextUtils.isEmpty(controller.shared.feedbackContent.getUserInput());
            hasEmpty |= userEmpty;
            userInputText.setTextColor(userEmpty ? 0xffff0000 : textPrimaryColor);
            boolean contactEmpty = TextUtils.isEmpty(inst.customFeedbackContact);
            hasEmpty |= contactEmpty;
            contactInputText.setTextColor(contactEmpty ? 0xffff0000 : textPrimaryColor);
            if (requestImages) {
                boolean imagesEmpty = controller.shared.feedbackContent.getImages().isEmpty();
                hasEmpty |= imagesEmpty;
                shotCardText.setTextColor(imagesEmpty ? 0xffff0000 : textPrimaryColor);
            }
            return !hasEmpty;
        }

        /**
         * GONE removes the space as well; prevDivision is non-null whenever prevButton is, since
         * both come from withPrev.
         */
        public void hidePrevButton() {
            if (prevButton == null) {
                return;
            }
            prevButton.setVisibility(View.GONE);
            prevDivision.setVisibility(View.GONE);
        }
    }

    public static final class SelectLayout extends BaseViewHolder<NestedScrollView> {

        public final LinearLayout sceneLayout = findView(R.id.feedback_scene);
        public final LinearLayout subtypeLayout = findView(R.id.feedback_subtype);
        public final View sceneButton = findView(R.id.feedback_scene_button);
        public final View sceneIndicator = findView(R.id.feedback_scene_indicator);
        public final View subtypeIndicator = findView(R.id.feedback_subtype_indicator);
        public final View subtypeButton = findView(R.id.feedback_subtype_button);

        public SelectLayout(NestedScrollView parent) {
            super(parent);
        }
    }

    /**
     * Created before inflation with this page, but init runs only in onFinishInflate, after the
     * holders exist.
     */
    private final MainPageController controller = new MainPageController(this);
    private TextView title;
    private FeedbackIndicator indicator;
    private SelectLayout selectLayout;
    private CustomSubmitLayout customSubmitLayout;

    public FeedbackMainPage(@NonNull Context context) {
        super(context);
    }

    public FeedbackMainPage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackMainPage(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private <T extends View> T findView(@IdRes int id) {
        View view = findViewById(id);
        return (T) Objects.requireNonNull(view, "View is null");
    }

    @NonNull
    public MainPageController getController() {
        return controller;
    }

    @NonNull
    public CustomSubmitLayout getCustomSubmitLayout() {
        return Objects.requireNonNull(customSubmitLayout, "Call must be after onFinishInflate.");
    }

    @NonNull
    public FeedbackIndicator getIndicator() {
        return Objects.requireNonNull(indicator, "Call must be after onFinishInflate.");
    }

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    @NonNull
    public SelectLayout getSelectLayout() {
        return Objects.requireNonNull(selectLayout, "Call must be after onFinishInflate.");
    }

    @NonNull
    public TextView getTitle() {
        return Objects.requireNonNull(title, "Call must be after onFinishInflate.");
    }

    @Override
    public void notifyRefresh() {
    }

    /**
     * In the layout editor only the title and indicator are looked up. The holders and controller
     * init are skipped because they need the singleton's controller. The custom layout is built
     * with a previous button and without requiring images.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findView(R.id.feedback_title);
        indicator = findView(R.id.feedback_indicator);
        if (isInEditMode()) {
            return;
        }
        customSubmitLayout = new CustomSubmitLayout(findView(R.id.feedback_custom_layout), true, false);
        selectLayout = new SelectLayout(findView(R.id.feedback_select_layout));
        controller.init();
    }

    @Override
    @NonNull
    public FeedbackMainPage self() {
        return this;
    }
}
