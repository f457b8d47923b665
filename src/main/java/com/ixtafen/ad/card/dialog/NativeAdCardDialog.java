/*
 * Shows a full-screen, non-cancelable dialog with a horizontal carousel of ad cards that a
 * ConfigInfo supplies. The cards live in adInfoList, the same list object the CardPagerAdapter
 * receives. loadData rebuilds that list in place on every window focus gain, so the carousel stays
 * empty until the window first gains focus. Page selection and focus changes toggle each card's
 * isCurrentItem flag and report the selected ad to the listener. A click opens or downloads the
 * ad's target, zeroes its weight and reloads. show registers a message factory and dismiss
 * unregisters it; a "destroy" message in that namespace closes a showing dialog.
 */
package com.ixtafen.ad.card.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.Message;
import com.ixtafen.lib.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

public class NativeAdCardDialog extends Dialog {
    /**
     * Cleared and refilled in place rather than replaced, because the adapter was built with this
     * same instance and must see every change.
     */
    private final List<AdInfo> adInfoList = new ArrayList<>();
    private final CardPagerAdapter adapter;
    private final ViewPager2 viewPager;
    private final ConfigInfo configInfo;
    private final AdCardMessageFactory mMessageFactory = new AdCardMessageFactory();

    @Nullable
    private OnNativeAdCardListener onNativeAdCardListener;
    /**
     * Last window focus state; page selection reports onAdSelect only while this is true.
     */
    private boolean hasFocus = false;
    /**
     * Id of the ad last reported through onAdSelect. It stays null until a page is selected while
     * focused, which keeps the focus-gain re-report in onWindowFocusChanged off until then.
     * dismiss resets it.
     */
    private String lastAdId = null;
    /**
     * Static, so it is shared by every instance. show sets it and only the close button clears it;
     * dismiss called from elsewhere leaves it true.
     */
    public static boolean mSaveInstanceShowing = false;
    /**
     * Makes the padding and entry animation in onWindowFocusChanged run once, on the first focus
     * gain, when the decor view has real dimensions.
     */
    private boolean isFirstStart = true;

    public NativeAdCardDialog(@NonNull Context context, @NonNull ConfigInfo configInfo) {
        super(context, R.style.nacDialog);

        setContentView(R.layout.nac_activity_layout);
        // With both disabled, the back key and outside touches do nothing. The dialog closes only
        // through the close button, a "destroy" message or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // androidx.core 1.3 (the version this build can use) has no WindowCompat.setDecorFitsSystemWindows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) getWindow().setDecorFitsSystemWindows(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets the window extend into the display cutout area on short edges, matching the
            // full-screen and immersive flags.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Sticky immersive mode hides the navigation and status bars and lets them reappear only
        // temporarily on a swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        this.configInfo = configInfo;
        viewPager = findViewById(R.id.viewPager);

        adapter = new CardPagerAdapter(adInfoList, configInfo);
        viewPager.setAdapter(adapter);

        // The pager starts shrunk and translucent; the first focus gain animates it to full size
        // and opacity.
        viewPager.setAlpha(0.8f);
        viewPager.setScaleX(0.8f);
        viewPager.setScaleY(0.8f);
        // Keeps one neighbour on each side laid out, so the side cards stay visible through the
        // RecyclerView padding set in onWindowFocusChanged.
        viewPager.setOffscreenPageLimit(1);

        CompositePageTransformer mTransformer = new CompositePageTransformer();
        mTransformer.addTransformer(new MarginPageTransformer(0));
        mTransformer.addTransformer(new ScalePageTransformer());
        viewPager.setPageTransformer(mTransformer);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Starts at -1 so that the first selection, usually position 0, passes the repeat
            // guard below.
            private int currentPage = -1;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (currentPage != position) {
                    this.currentPage = position;
                    if (adInfoList.size() > position) {
                        AdInfo adInfo = adInfoList.get(position);
                        adInfo.isCurrentItem = true;
                        adapter.notifyItemChanged(position);
                        if (hasFocus) {
                            lastAdId = adInfo.adId;
                            if (onNativeAdCardListener != null) {
                                // Reported on a pool thread after a delay, so the selection itself
                                // is not held up by the listener.
                                SdkThreadPool.run(() -> playAfterDelay(adInfo));
                            }
                        }
                        // Clears the flag on the neighbouring cards of type 0 only. Example:
                        // selecting position 2 of five cards clears positions 3 and 1 if each is
                        // type 0; position 0 has only a right neighbour.
                        if (position == 0) {
                            if (adInfoList.size() > 1) {
                                AdInfo nextAdInfo = adInfoList.get(position + 1);
                                if (nextAdInfo.getType() == 0) {
                                    nextAdInfo.isCurrentItem = false;
                                    adapter.notifyItemChanged(position + 1);
                                }
                            }
                        } else if (position > 0) {
                            if (adInfoList.size() > position + 1) {
                                AdInfo nextAdInfo = adInfoList.get(position + 1);
                                nextAdInfo.isCurrentItem = false;
                                if (nextAdInfo.getType() == 0) {
                                    nextAdInfo.isCurrentItem = false;
                                    adapter.notifyItemChanged(position + 1);
                                }
                            }
                            AdInfo previewAdInfo = adInfoList.get(position - 1);
                            if (previewAdInfo.getType() == 0) {
                                previewAdInfo.isCurrentItem = false;
                                adapter.notifyItemChanged(position - 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            // Sleeps 300 ms on the pool thread, then calls onAdSelect. The listener is checked
            // again because dismiss may have set it to null during the sleep. An interrupt logs
            // the stack trace and skips the call.
            private void playAfterDelay(AdInfo adInfo) {
                try {
                    Thread.sleep(300L);
                    if (onNativeAdCardListener != null) {
                        onNativeAdCardListener.onAdSelect(adInfo);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnClickListener((holder, adInfo, pos) -> {
            if (onNativeAdCardListener != null) {
                onNativeAdCardListener.onAdClick(adInfo);
            }
            try {
                String link = adInfo.link;
                if (link != null && !link.isEmpty()) {
                    // A link ending in "apk" goes to DownloadManager and any other link opens with
                    // ACTION_VIEW. A null or empty link opens the store listing for adInfo.pkg,
                    // restricted to the store app's package.
                    if (link.endsWith("apk")) {
                        downloading(context, link, adInfo.getTitle());
                    } else {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(link));
                        context.startActivity(it);
                    }
                } else {
                    String url = "https://play.google.com/store/apps/details?id=" + adInfo.pkg;
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(url));
                    it.setPackage("com.android.vending");
                    context.startActivity(it);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }

            try {
                // Zeroes the clicked ad's weight, stores it through configInfo and reloads the
                // list. pos is checked against the new size because the reload can shrink the
                // list.
                adInfo.weight = 0;
                configInfo.setWeight(adInfo);
                refresh(context);
                if (pos < adInfoList.size()) {
                    adapter.notifyItemChanged(pos);
                    // Reapplies the page transformer so the rebound card gets its scale back.
                    viewPager.requestTransform();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(configInfo.getTitle());

        ImageView closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(v -> {
            mSaveInstanceShowing = false;
            dismiss();
        });

        // The close button starts hidden and disabled, then fades in after
        // configInfo.closeStartDelay milliseconds. It is enabled only if the dialog is still
        // showing when the fade ends.
        closeButton.setEnabled(false);
        closeButton.setAlpha(0F);
        closeButton.animate()
                .alpha(1F)
                .setStartDelay(configInfo.closeStartDelay)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (isShowing()) {
                            closeButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    /** Hands the apk to the system's DownloadManager, shown and saved under the card's title. */
    private void downloading(Context context, String link, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link))
                .setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Refreshes the config, replaces the list contents and marks card 0 as current whatever page
     * the pager shows. onWindowFocusChanged then corrects the flag for the actual page.
     */
    private void loadData(Context context) {
        configInfo.refresh(context);
        adInfoList.clear();
        adInfoList.addAll(configInfo.allAd(getContext()));
        if (!adInfoList.isEmpty()) {
            adInfoList.get(0).isCurrentItem = true;
        }
        adapter.notifyDataSetChanged();
    }

    private void refresh(Context context) {
        loadData(context);
    }

    @Override
    public void dismiss() {
        // Notifies onClose before the listener is nulled, then releases the adapter, empties the
        // shared list and unregisters the message factory that show registered.
        super.dismiss();
        if (onNativeAdCardListener != null) onNativeAdCardListener.onClose();
        adapter.onDestroy();
        adInfoList.clear();
        onNativeAdCardListener = null;
        lastAdId = null;
        IxtafenMessage.unregisterMessage(mMessageFactory);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        if (hasFocus && isFirstStart) {
            isFirstStart = false;
            // Centres one card by padding both sides. Example: a 1080 px wide portrait window with
            // an 800 px card gives a gap of (1080 - 800) / 2 = 140 px. In landscape the card is
            // 1.7 times wider.
            int fullWidth = getWindow().getDecorView().getWidth();
            int gap = 0;
            float cardWidth = fullWidth < getWindow().getDecorView().getHeight() ?
                    getContext().getResources().getDimension(R.dimen.nac_native_item_width) :
                    getContext().getResources().getDimension(R.dimen.nac_native_item_width) * 1.7f;
            gap = (int) ((fullWidth - cardWidth) / 2);

            // The pager's first child is expected to be its internal RecyclerView, and the
            // instanceof check skips the padding otherwise. Turning clipping off lets the
            // neighbouring cards show inside the padding.
            View g = viewPager.getChildAt(0);
            if (g instanceof RecyclerView) {
                g.setPadding(gap, 0, gap, 0);
                ((RecyclerView) g).setClipToPadding(false);
                ((RecyclerView) g).setClipChildren(false);
                g.requestLayout();
            }
            // Grows the pager from its initial 0.8 scale and alpha to full size, overshooting
            // slightly before it settles.
            viewPager.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new OvershootInterpolator(2));
        }

        if (hasFocus) {
            // Runs on every focus gain, so the cards are reloaded after the user returns from a
            // browser, the store or another window.
            loadData(getContext());
        }

        int pos = viewPager.getCurrentItem();
        // On focus loss the visible type-0 card is unmarked. On focus gain it is marked again, and
        // onAdSelect fires only if the reload put a different ad under the current page than the
        // one last reported.
        if (!hasFocus) {
            if (adInfoList.size() > pos) {
                AdInfo adInfo = adInfoList.get(pos);
                if (adInfo.getType() == 0) {
                    adInfo.isCurrentItem = false;
                    adapter.notifyItemChanged(pos);
                }
            }
        } else {
            if (adInfoList.size() > pos) {
                AdInfo adInfo = adInfoList.get(pos);
                if (lastAdId != null && !adInfo.adId.equals(lastAdId)) {
                    lastAdId = adInfo.adId;
                    if (onNativeAdCardListener != null) {
                        onNativeAdCardListener.onAdSelect(adInfo);
                    }
                }
                if (adInfo.getType() == 0) {
                    adInfo.isCurrentItem = true;
                    adapter.notifyItemChanged(pos);
                }
            }
            viewPager.requestTransform();
        }
    }

    public void setOnNativeAdCardListener(@Nullable OnNativeAdCardListener onNativeAdCardListener) {
        this.onNativeAdCardListener = onNativeAdCardListener;
    }

    @Override
    public void show() {
        // Registered before the dialog appears, so a "destroy" message can close it from then on;
        // dismiss removes the registration.
        IxtafenMessage.registerMessage(mMessageFactory);
        super.show();
        mSaveInstanceShowing = true;
        try {
            // Forces the window to fill the screen after super.show, since the dialog theme may
            // size it smaller. Failures are logged and do not stop the onShow callback.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onNativeAdCardListener != null) onNativeAdCardListener.onShow();
    }

    /** Shrinks pages as they move away from the center position. */
    private static class ScalePageTransformer implements ViewPager2.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Scales pages linearly from 1.0 at the centre to 0.8 one page away and holds 0.8
            // beyond that. Example: position 0.5 gives 1 - 0.2 * 0.5 = 0.9.
            if (position < -1) {
                page.setScaleX(0.8f);
                page.setScaleY(0.8f);
            } else if (position <= 1) {
                float scaleFactor = 0.8f;
                float myScale = 1 - Math.abs((1 - scaleFactor) * position);
                page.setScaleX(myScale);
                page.setScaleY(myScale);
            } else {
                page.setScaleX(0.8f);
                page.setScaleY(0.8f);
            }
        }
    }

    /**
     * Listens in the "IxtafenAdCard" namespace while registered and closes this dialog on a
     * "destroy" message.
     */
    private class AdCardMessageFactory extends MessageFactory {

        @NonNull
        @Override
        public String onGetNameSpace() {
            return "IxtafenAdCard";
        }

        @Override
        public void onReceive(@NonNull Message message) {
            // Only "destroy" in the "IxtafenAdCard" namespace is handled; a dialog that is not
            // showing ignores it.
            if (message.getName().equals("destroy")) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }

    }

}
