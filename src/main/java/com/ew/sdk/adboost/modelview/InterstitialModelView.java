/*
 * Builds the self interstitial page in code when AdActivity opens it. The campaign comes from the
 * intent's icon extras or from DataAdapter, and the page reports each step as a broadcast keyed by
 * the intent's unique id. onCreate builds the card, adds the close button (and replay, for video
 * campaigns) after the style's delay, and reports the display. A click opens the campaign's action
 * and then finishes the activity, and onDestroy reports the dismissal. A campaign video plays in a
 * YoutubePlayerView laid over the image, and it is removed when it ends, when it is closed, or
 * when it is not ready within ten seconds.
 */
package com.ew.sdk.adboost.modelview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.ImgLoader;
import com.ew.sdk.R;
import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.ConditionStyle;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.model.SelfImageInfo;
import com.ew.sdk.adboost.model.SelfVideoInfo;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.adboost.view.YoutubePlayerView;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;

import java.util.UUID;

/**
 * The self interstitial in AdActivity: the campaign's image (or video), icon, title, text and
 * action button, a more-games link and a close button that shows after the style's delay. On the
 * "exit" page it asks whether to leave, with No and Exit. Each step is broadcast as
 * "&lt;package&gt;.interstitial.&lt;event&gt;:&lt;uniqueId&gt;".
 */
public class InterstitialModelView implements BaseModelView {

    Activity activity;
    String page;
    String uniqueId;
    SelfAdData adData;
    ConditionStyle conditionStyle;
    /**
     * 1 puts close on the left and replay on the right; any other value swaps them.
     */
    int closePos;
    FrameLayout adLayout;
    View closeImage;
    View replayBtn;
    View videoCloseBtn;
    YoutubePlayerView youtubePlayer;
    /**
     * Set when the player reports ready; the ten-second check in startVideo reads it.
     */
    boolean videoShown;
    /**
     * Tap counter of the AD badge, reset together with lastClickTime.
     */
    int clickCount;
    long lastClickTime;
    private FrameLayout mediaLayout;
    /**
     * Either "interstitial" or "icon"; used for the style lookup, the logs and the events.
     */
    private String placement = "interstitial";

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        uniqueId = intent.getStringExtra("unique_id");
        page = intent.getStringExtra("page");
        // An icon ad hands its campaign over in the intent instead of taking the next interstitial
        // campaign.
        if (intent.getBooleanExtra("icon_show", false)) {
            placement = "icon";
            adData = (SelfAdData) intent.getSerializableExtra("icon_data");
        } else {
            adData = DataAdapter.getNextSelfAdData("interstitial");
        }
        boolean exit = "exit".equals(page);
        // Only the exit page may open without a campaign; it then shows just the badge and the
        // No/Exit row.
        if (adData == null && !exit) {
            broadcast(".interstitial.error");
            activity.finish();
            return;
        }
        // May be null; every later use of the style falls back to close on the right with no
        // delay.
        conditionStyle = AdConfig.getInstance().getConditionStyleByName(placement);
        closePos = conditionStyle != null ? conditionStyle.closepos : 0;

        adLayout = new FrameLayout(activity);
        adLayout.setBackgroundColor(0xCC000000);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = DeviceUtils.dip2px(activity, 12);
        card.setPadding(pad, pad, pad, pad);
        // consumes the click without any action
        card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // the card scrolls where the screen is too short for it; taps beside it still reach the overlay
        ScrollView scroll = new ScrollView(activity);
        // -1/-2 are MATCH_PARENT/WRAP_CONTENT; with pad at 12dp, the margins are 24dp at the sides
        // and 48dp above and below.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER);
        cardParams.setMargins(pad * 2, pad * 4, pad * 2, pad * 4);
        adLayout.addView(scroll, cardParams);
        scroll.addView(card);

        TextView badge = text(card, "AD", 0xFF9E9E9E);
        // tapping ten times with less than a second between taps shows a debug info dialog
        badge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Traced from zero, taps one to ten raise the count to 10 and the eleventh tap
                // opens the dialog; after a dialog the count restarts at 1, so ten more quick taps
                // open it again.
                if (clickCount >= 10) {
                    String serial = Build.SERIAL;
                    // A name-based UUID of the device serial; with no serial it is built from a
                    // random UUID and so changes on each tap.
                    String testId = UUID.nameUUIDFromBytes((serial == null ? UUID.randomUUID().toString() : serial).getBytes()).toString();
                    String buildInfo = AppUtils.getMetaDataInApp(activity, "ant_build");
                    String message = "appkey:" + Constant.appkey + "\ntestid:" + testId + "\nvcode:" + AppUtils.getVersionCode(activity)
                            + "\nscode:9999\nbuild:" + buildInfo + "\ndebug:" + DLog.isDebug();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, 5);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.create().show();
                    lastClickTime = 0L;
                    clickCount = 1;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A gap of a second or more restarts the count at 1 and clears the time, so
                    // the tap after that is counted whatever its gap.
                    if (lastClickTime > 0L && currentTimeMillis - lastClickTime >= 1000L) {
                        lastClickTime = 0L;
                        clickCount = 1;
                    } else {
                        lastClickTime = currentTimeMillis;
                        clickCount++;
                    }
                }
            }
        });

        if (adData != null) {
            bindAd(card);
        }
        if (exit) {
            // The exit page closes on a tap outside the card.
            adLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Taps on the card itself are consumed by its empty click listener, so only
                    // taps on the dim area reach this.
                    closeAd();
                }
            });
            bindExit(card);
        }

        // Created without a parent; the delayed runnable below adds it to adLayout.
        closeImage = text(null, "X", Color.WHITE);
        closeImage.setBackgroundColor(0xFF616161);
        closeImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeAd();
            }
        });
        activity.setContentView(adLayout);
        // closedelay is in seconds, so a delay of 3 posts the runnable after 3000 ms; with no
        // style it is posted with no delay.
        int delay = conditionStyle != null ? conditionStyle.closedelay : 0;
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            public void run() {
                if (conditionStyle == null) {
                    // Without a condition style, close sits on the right and replay on the left.
                    // A view that already has a parent cannot be added again, so this runs once
                    // per layout.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = Gravity.RIGHT;
                    adLayout.addView(closeImage, params);
                    closeImage.setVisibility(View.VISIBLE);
                    if (replayBtn != null) {
                        params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.LEFT;
                        adLayout.addView(replayBtn, params);
                        replayBtn.setVisibility(View.VISIBLE);
                    }
                } else if (closePos == 1) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = Gravity.LEFT;
                    adLayout.addView(closeImage, params);
                    closeImage.setVisibility(View.VISIBLE);
                    if (replayBtn != null) {
                        params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.RIGHT;
                        adLayout.addView(replayBtn, params);
                        replayBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = Gravity.RIGHT;
                    adLayout.addView(closeImage, params);
                    closeImage.setVisibility(View.VISIBLE);
                    if (replayBtn != null) {
                        params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.LEFT;
                        adLayout.addView(replayBtn, params);
                        replayBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, delay * 1000L);

        // Sent even on an exit page without a campaign, while the analytics event needs a
        // campaign.
        broadcast(".interstitial.displayed");
        try {
            DLog.d("adboost", placement, page, "show==>" + (adData == null ? "" : adData.pkgname));
            if (adData != null && SelfConstant.hasDataAgent) {
                EventUtils.event(placement, page, "show", adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    private void bindAd(LinearLayout card) {
        mediaLayout = new FrameLayout(activity);
        ImageView media = new ImageView(activity);
        media.setScaleType(ImageView.ScaleType.CENTER_CROP);
        media.setImageResource(R.drawable.ew_placeholder);
        // Falls back to the first listed image when no random pick is returned.
        SelfImageInfo image = adData.getRandomImage();
        if (image == null && adData.img != null && adData.img.size() > 0) {
            image = adData.img.get(0);
        }
        if (image != null) {
            // Records on the campaign which image path was shown.
            adData.res = image.imgurl;
            // Image paths are relative and are resolved against the current domain, as
            // Campaign.parseList does for icons.
            ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, image.imgurl), media);
        }
        media.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAdClick();
            }
        });
        mediaLayout.addView(media, new FrameLayout.LayoutParams(-1, DeviceUtils.dip2px(activity, 180)));
        card.addView(mediaLayout, new LinearLayout.LayoutParams(-1, -2));

        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.ew_placeholder);
        // iconurl is already absolute, because Campaign.parseList builds it from icon when it is
        // missing.
        ImgLoader.getInstance().loadImg(adData.iconurl, icon);
        int iconSize = DeviceUtils.dip2px(activity, 48);
        card.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAdClick();
            }
        });
        // A non-empty style title replaces the campaign title.
        String title = conditionStyle != null && !TextUtils.isEmpty(conditionStyle.title) ? conditionStyle.title : adData.title;
        text(card, title, 0xFF212121).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAdClick();
            }
        });
        text(card, adData.sdesc, 0xFF616161).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAdClick();
            }
        });
        TextView action = text(card, activity.getString(R.string.ew_play_now), Color.WHITE);
        action.setBackgroundResource(R.color.ew_button);
        action.setGravity(Gravity.CENTER);
        action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAdClick();
            }
        });
        text(card, activity.getString(R.string.ew_more_classic_apps), 0xFF1565C0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showMore();
            }
        });

        if (adData.hasVideo()) {
            // Like the close button, it has no parent until the delayed runnable in onCreate adds
            // it.
            replayBtn = text(null, "Replay", Color.WHITE);
            replayBtn.setBackgroundColor(0xFF616161);
            replayBtn.setVisibility(View.GONE);
            replayBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Replay restarts the video and shows its close button at once instead of
                    // after five seconds.
                    BaseAgent.HANDLER.post(new Runnable() {
                        public void run() {
                            startVideo();
                            if (videoCloseBtn != null) {
                                videoCloseBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            // The video starts as soon as the card is built and covers the image in mediaLayout.
            startVideo();
        }
    }

    private void bindExit(LinearLayout card) {
        LinearLayout row = new LinearLayout(activity);
        card.addView(row, new LinearLayout.LayoutParams(-1, -2));
        TextView no = text(row, "No", Color.WHITE);
        no.setBackgroundResource(R.color.ew_button_secondary);
        TextView exit = text(row, "Exit", Color.WHITE);
        exit.setBackgroundResource(R.color.ew_button);
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The broadcast needs the exit page and a running app; the dialog closes either
                // way.
                if ("exit".equals(page) && AppStart.mApp != null) {
                    if (adData != null) {
                        DLog.d("adboost", getPlacementId(), page, "click no==>" + adData.pkgname);
                    } else {
                        DLog.d("adboost", getPlacementId(), page, "click no");
                    }
                    broadcast(".interstitial.no.clicked");
                }
                closeAd();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if ("exit".equals(page)) {
                        if (adData != null) {
                            DLog.d("adboost", getPlacementId(), page, "click exit==>" + adData.pkgname);
                        } else {
                            DLog.d("adboost", getPlacementId(), page, "click exit");
                        }
                        if (AppStart.mApp != null) {
                            // The ExitReceiver registered by ExitAdapter is keyed by the same
                            // unique id that is appended here.
                            broadcast(".interstitial.exit.clicked");
                        }
                    }
                    closeAd();
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }

    /**
     * With a null parent the caller places the view itself; the padding is 8dp on every side.
     */
    private TextView text(ViewGroup parent, String value, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        int pad = DeviceUtils.dip2px(activity, 8);
        view.setPadding(pad, pad, pad, pad);
        if (parent != null) {
            parent.addView(view);
        }
        return view;
    }

    private void broadcast(String event) {
        if (AppStart.mApp != null) {
            // Without an application there is nothing to send from, so the event is dropped.
            AppStart.mApp.sendBroadcast(new Intent(AppStart.mApp.getPackageName() + event + ":" + uniqueId));
        }
    }

    void closeAd() {
        // The check keeps a second close (tap plus posted close) from finishing the activity
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    void onAdClick() {
        if (adData == null) {
            return;
        }
        // The action runs before the broadcast and the event, so listeners hear of the click after
        // the store or link was opened.
        ActionUtils.gotoAction(activity, adData, placement);
        broadcast(".interstitial.clicked");
        try {
            DLog.d("adboost", placement, page, "click==>" + adData.pkgname);
            if (SelfConstant.hasDataAgent) {
                EventUtils.event(placement, page, "click", adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        // Closing is posted, so it runs after this click handler has returned.
        BaseAgent.HANDLER.post(new Runnable() {
            public void run() {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        closeAd();
                    }
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }

    void showMore() {
        SelfAgent.showMore();
    }

    void startVideo() {
        // A campaign with no video to pick leaves the image showing.
        SelfVideoInfo video = adData.getRandomVideo();
        if (video == null) {
            return;
        }
        // Clears any earlier player and close button, so a replay does not stack views.
        stopVideo();
        videoShown = false;
        youtubePlayer = new YoutubePlayerView(activity);
        youtubePlayer.initialize(video.videoid, new YoutubePlayerView.YouTubeListener() {
            public void onReady() {
                // onReady may fire outside the main thread, so play() is posted to the handler and
                // skipped if the player was removed in the meantime.
                videoShown = true;
                BaseAgent.HANDLER.post(new Runnable() {
                    public void run() {
                        if (youtubePlayer != null) {
                            youtubePlayer.play();
                        }
                    }
                });
            }

            public void onStateChange(YoutubePlayerView.STATE state) {
                if (YoutubePlayerView.STATE.ENDED == state) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        public void run() {
                            // When the video ends, the player is removed and the campaign image
                            // below shows again.
                            stopVideo();
                        }
                    });
                }
            }
        });
        mediaLayout.addView(youtubePlayer, new FrameLayout.LayoutParams(-1, -1));
        videoCloseBtn = text(null, "X", Color.WHITE);
        videoCloseBtn.setVisibility(View.GONE);
        videoCloseBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                stopVideo();
            }
        });
        mediaLayout.addView(videoCloseBtn, new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT));
        // The video's own close button appears five seconds after the start.
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            public void run() {
                if (videoCloseBtn != null) {
                    videoCloseBtn.setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
        // A player that is not ready ten seconds after the start is removed.
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            public void run() {
                if (!videoShown) {
                    stopVideo();
                }
            }
        }, 10000);
    }

    /**
     * Can be called repeatedly; nulling the fields makes the later delayed runnables and a second
     * call do nothing.
     */
    void stopVideo() {
        if (youtubePlayer != null) {
            mediaLayout.removeView(youtubePlayer);
            youtubePlayer.destroy();
            youtubePlayer = null;
        }
        if (videoCloseBtn != null) {
            mediaLayout.removeView(videoCloseBtn);
            videoCloseBtn = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        stopVideo();
        // A null layout means onCreate finished early on the error path, so no dismissal is
        // reported for a page that was never shown.
        if (adLayout == null) {
            return;
        }
        broadcast(".interstitial.dismissed");
        try {
            DLog.d("adboost", placement, page, "close");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event(placement, page, "close", adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back closes only once the close button shows.
        return closeImage != null && closeImage.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getPlacementId() {
        // "icon" when the page was opened with icon_show, otherwise "interstitial".
        return placement;
    }
}
