/*
 * Builds one self-promoted ad view and hands it to the listener. The AdSize picks the kind: a
 * medium rectangle gets the native layout, filled from the "native" ad pool, and every other size
 * gets the banner layout, filled from the "banner" pool. The caller sets the listener and size
 * before loadBannerAd, because loadBannerView reads both. The loaded record is kept in adData,
 * where showAd uses it to report an impression and handleClick uses it to run the ad's action and
 * report a click. Taps on the action button and on the whole view both go to handleClick.
 */
package com.ew.sdk.adboost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.AdSize;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.ConditionStyle;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.model.SelfImageInfo;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;

import java.util.Random;

public class BannerAdapter implements AdAdapter {

    private Context context;
    private AdSize adSize;
    /**
     * Record of the ad being shown. Every load replaces it, and it becomes null when the pool has
     * nothing, so showAd and handleClick then do nothing.
     */
    private SelfAdData adData;
    AdAdapterListener listener;
    /**
     * View from the last load. The posted callback reads this field when it runs, not when it is
     * posted.
     */
    View adView;

    /**
     * Stores the context used to inflate the banner layout, size its icon and run click actions,
     * then builds the view during this call.
     */
    public void loadBannerAd(Context context) {
        this.context = context;
        loadBannerView();
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }


    /**
     * 上报展示
     */
    public void showAd() {
        // An impression is sent only after a load has found an ad.
        if (adData != null) {
            try {
                DLog.d("adboost", "banner", null, "show==>" + adData.pkgname);
                // Points res at the icon before the event is sent. This replaces the media image
                // url stored during a medium-rectangle load.
                adData.res = adData.icon;
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("banner", null, "show", adData);
                }

            } catch (Exception e) {
                DLog.e(e);
            }

        }
    }

    private void loadBannerView() {

        if (adSize == AdSize.MEDIUM_RECTANGLE) {
            int layoutId = -1;
            ConditionStyle conditionStyle = AdConfig.getInstance().getConditionStyleByName("native");
            if (conditionStyle != null) {
                String tpNumber = conditionStyle.getTemplateNumber();
                // Only template "n1" is known here. Any other value leaves layoutId at -1, so the
                // fallback below also picks ew_native_1.
                switch (tpNumber) {
                    case "n1":
                        layoutId = R.layout.ew_native_1;
                        break;
                    default:
                        break;
                }
            }
            if (layoutId == -1) {
                layoutId = R.layout.ew_native_1;
            }

            // Inflates through the application context, not the stored one. If no inflater comes
            // back, the method ends without calling the listener.
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            adView = inflater.inflate(layoutId, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            adData = DataAdapter.getNextSelfAdData("native");
            SelfImageInfo image = null;
            // The ad counts as filled only if it also has an image of type "l". An ad without one
            // is reported as NO_FILL, the same as an empty pool.
            boolean hasAd = false;
            if (adData != null) {
                image = adData.getRandomImageByType("l");
                if (image != null) {
                    hasAd = true;
                }
            }
            if (!hasAd) {
                if (listener != null) {
                    listener.onAdError(this, AdError.NO_FILL);
                }
                return;
            }
            TextView adTitle = (TextView) adView.findViewById(R.id.ew_adTitle);
            TextView adDesc = (TextView) adView.findViewById(R.id.ew_adDesc);
            ImageView adMedia = (ImageView) adView.findViewById(R.id.ew_adMedia);
            TextView adAction = (TextView) adView.findViewById(R.id.ew_adAction);
            if (adTitle != null) {
                adTitle.setText(adData.title);
            }
            if (adDesc != null) {
                adDesc.setText(adData.sdesc);
            }

            if (adMedia != null && adData != null) {
                // Stores the chosen image url in res, so the record points at the shown image
                // until showAd replaces it.
                adData.res = image.imgurl;
                ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, image.imgurl), adMedia);
            }
            if (adAction != null) {
                // nextInt(2) returns 0 or 1, so each load picks one of the two call-to-action
                // labels with even odds.
                Random rand = new Random();
                int v = rand.nextInt(2);
                if (v == 0) {
                    adAction.setText(R.string.ew_play_now);
                } else {
                    adAction.setText(R.string.ew_start_now);
                }

                adAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick();
                    }
                });
            }

            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick();
                }
            });
        } else {
            // The record is fetched before inflating, so an empty banner pool reports NO_FILL
            // without building any view.
            adData = DataAdapter.getNextSelfAdData("banner");
            if (adData == null) {
                if(listener!=null){
                    listener.onAdError(this, AdError.NO_FILL);
                }
                return;
            }
            int layoutId = -1;
            ConditionStyle conditionStyle = AdConfig.getInstance().getConditionStyleByName("banner");
            if (conditionStyle != null) {
                String tpNumber = conditionStyle.getTemplateNumber();
                switch (tpNumber) {
                    case "b1":
                        layoutId = R.layout.ew_banner_1;
                        break;
                    default:
                        break;
                }
            }
            if (layoutId == -1) {
                layoutId = R.layout.ew_banner_1;
            }

            adView = View.inflate(context, layoutId, null);
            ImageView icon = (ImageView) adView.findViewById(R.id.ew_adIcon);
            TextView adTitle = (TextView) adView.findViewById(R.id.ew_adTitle);
            TextView adDesc = (TextView) adView.findViewById(R.id.ew_adDesc);
            TextView adAction = (TextView) adView.findViewById(R.id.ew_adAction);
            // Failures while filling the view are only logged. The listener below is still told
            // the ad loaded, with whatever was filled so far.
            try {
                if (icon != null) {
                    adData.res = adData.icon;
                    ImgLoader.getInstance().loadImg(adData.iconurl, icon);
                    // The icon's layout params are cast to LinearLayout params. Any other parent
                    // type throws, and the catch below handles it.
                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    if (mLayoutParams != null) {
                        // square icon filling the banner height minus a 20% margin
                        int height = adSize.getHeightInPixels(context);
                        double width = height;
                        // For a 100 px tall banner the margin is 20, so the icon is 80 by 80 px
                        // with 10 px on each side. That fills the full height.
                        int margin = (int) (width * 0.2);
                        mLayoutParams.height = height - margin;
                        mLayoutParams.width = height - margin;
                        mLayoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
                    }
                }
                if (adTitle != null) {
                    adTitle.setText(adData.title);
                }
                if (adDesc != null) {
                    adDesc.setText(adData.sdesc);
                }
                if (adAction != null) {
                    Random rand = new Random();
                    int v = rand.nextInt(2);
                    if (v == 0) {
                        adAction.setText(R.string.ew_play_now);
                    } else {
                        adAction.setText(R.string.ew_start_now);
                    }

                    adAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleClick();
                        }
                    });

                }
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick();
                    }
                });
            } catch (Exception e) {
                DLog.e("loadad e ", e);
            }
        }


        // The result is delivered only when a listener is set. It is posted to BaseAgent.HANDLER,
        // so the callback runs later on that handler's thread, not inside this call.
        if (listener != null) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Detaches the view from any earlier parent first, so the listener can add it
                    // to a new container.
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }

                    listener.onAdLoaded(BannerAdapter.this, adView);
                }
            });
        }

    }


    /**
     * Runs the ad's action with the stored context, then tells the listener and reports a click.
     * Clicks from both layouts are tagged "banner".
     */
    final void handleClick() {
        if (adData != null) {
            DLog.d("adboost", "banner", null, "click==>" + adData.pkgname);
            ActionUtils.gotoAction(context,adData, "banner");
            if (listener != null) {
                listener.onAdClicked(this);
            }
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("banner", null, "click", adData);
            }
        }

    }
}
