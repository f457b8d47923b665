/*
 * Applies the same weighted choice to an offer slot that can be filled by a video or an offer-wall
 * ad from AdManager. Weights come from AdConfigService.loadOffer as "offerwall:N,video:M".
 * hasOfferVideo checks the network, the "offerwall" ad control and the weights. showOfferVideo
 * draws a type with resolveOfferType and falls back to the other type when hasOfferOfType allows
 * it. Where the gift logic defaults to interstitial, this one defaults to video: an empty weight
 * string checks only video availability, and unrecognised strings resolve to video.
 */
package com.ew.sdk.nads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.ConditionUtils;

import java.util.Random;

public class OfferWallManager {
    /**
     * Starts at 0, and no method in this class reads or changes it.
     */
    public int balance = 0;

    private OfferWallManager() {

    }
    /**
     * The holder class delays creating the single instance until getInstance first touches it.
     */
    private static class SingletonHolder{
        private static final OfferWallManager instance = new OfferWallManager();
    }
    public static OfferWallManager getInstance(){
        return OfferWallManager.SingletonHolder.instance;
    }

    /**
     * Returns false with no network, when the placement is blocked by ad control, or on any
     * exception. Video is checked before the offer wall, so a configured and loaded video answers
     * true first.
     */
    public boolean hasOfferVideo(String placementId) {
        try {
            //网络情况
            Context context = AppStart.mApp;
            boolean networkAvailable = DeviceUtils.isNetworkAvailable(context);
            if (!networkAvailable) return false;

            //广告控制
            if (ConditionUtils.adCtrl("offerwall", placementId, null)) {
                return false;
            }
            //配置
            String offerWeight = AdConfigService.getInstance().loadOffer(placementId);
            if (DLog.isDebug()) DLog.d("hasOfferVideo_offerWeight: " + offerWeight);


            // With no weight string the slot is treated as video-only.
            if (TextUtils.isEmpty(offerWeight)) {
                //未配置，默认检查类型 Video
                return AdManager.getInstance().hasVideo(placementId);
            } else {
                if (hasOfferOfType(offerWeight, "video") && AdManager.getInstance().hasVideo(placementId)) {
                    return true;
                } else if (hasOfferOfType(offerWeight, "offerwall") && AdManager.getInstance().hasOfferVideo(placementId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DLog.e("NGAds_hasGift e", e);
        }
        return false;
    }

    public void showOfferVideo(String placementId) {
        String offerWeight = AdConfigService.getInstance().loadOffer(placementId);
        // A result of -1 matches no branch below, so nothing is shown.
        int num = resolveOfferType(offerWeight);
        if (DLog.isDebug()) DLog.d("showOfferVideo num: " + num + "_offerWeight: " + offerWeight);

        //选择展示
        if (num == 0) {
            if (AdManager.getInstance().hasVideo(placementId)) {
                AdManager.getInstance().showVideo(placementId, true);
            } else {
                //二级检查
                if (hasOfferOfType(offerWeight, "offerwall")) {
                    if (DLog.isDebug())
                        DLog.d("showOfferVideo num: 0_hasVideo: false, " +
                                "will try offer!!!");
                    AdManager.getInstance().showOfferVideo(placementId);
                }
            }
        } else if (num == 1) {
            if (AdManager.getInstance().hasOfferVideo(placementId)) {
                AdManager.getInstance().showOfferVideo(placementId);
            } else {
                //二级检查
                if (hasOfferOfType(offerWeight, "video")) {
                    if (DLog.isDebug())
                        DLog.d("showOfferVideo  num: 1_hasOffer: false, " +
                                "will try video!!!");
                    AdManager.getInstance().showVideo(placementId, true);
                }
            }
        }
    }

    /**
     * 解析 Offer 权重字段，获取展示的类型
     *
     * @param offerWeight 权重
     *                   offerwall:weight,video:weight
     *                   例如：offerwall:0,video:100，那么只展示 video
     *                   offerwall:999,video:1000，那么随机展示
     * @return 展示的类型 0=video 1=offerwall -1=不展示
     */
    private int resolveOfferType(String offerWeight) {
        // Null or empty input, strings with neither key, and two-key strings that do not split
        // into two parts all resolve to 0, the video.
        if (!TextUtils.isEmpty(offerWeight)) {
            int offerIndex = offerWeight.indexOf("offerwall:");
            int videoIndex = offerWeight.indexOf("video:");
            if (offerIndex >= 0 && videoIndex >= 0) {
                //offerwall和video都存在
                String offerWeightString = offerWeight.replace("offerwall:", "")
                        .replace("video:", "");
                String[] weightArray = offerWeightString.split(",");
                if (weightArray.length == 2) {
                    int offerWallWeight, videoWeight;
                    try {
                        if (offerIndex > videoIndex) {
                            videoWeight = Integer.parseInt(weightArray[0]);
                            offerWallWeight = Integer.parseInt(weightArray[1]);
                        } else {
                            videoWeight = Integer.parseInt(weightArray[1]);
                            offerWallWeight = Integer.parseInt(weightArray[0]);
                        }
                    } catch (NumberFormatException e) {
                        if (DLog.isDebug()) DLog.e(e);
                        //默认展示无效权重的 offerwall
                        return 1;
                    }
                    // This runs before the -1 tests, so two disabled or zero weights give -1
                    // rather than a type.
                    if (offerWallWeight <= 0 && videoWeight <= 0) {
                        //全0，不展示
                        return -1;
                    }
                    //选择
                    if (videoWeight == -1) {
                        //禁用video选择offerwall
                        return 1;
                    } else if (offerWallWeight == -1) {
                        //禁用offerwall选择video
                        return 0;
                    } else {
                        // With offerwall 999 and video 1000, a draw of 0..999 gives video and
                        // 1000..1998 gives offerwall.
                        int nextInt = new Random().nextInt(offerWallWeight + videoWeight);
                        // With video 0 and offer wall 3, every draw in 0..2 is at least 0, so the
                        // offer wall is always chosen.
                        if (nextInt >= videoWeight) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            } else if (offerIndex >= 0 && videoIndex < 0) {
                //只有offer
                String offerWeightString = offerWeight.replace("offerwall:", "");
                // Only the first comma-separated part is parsed; a parse failure falls back to the
                // offer wall, and a zero or negative weight gives -1.
                String[] weightArray = offerWeightString.split(",");
                int weight;
                try {
                    weight = Integer.parseInt(weightArray[0]);
                } catch (NumberFormatException e) {
                    DLog.e(e);
                    return 1;
                }
                if (weight > 0) return 1;
                return -1;
            } else if (offerIndex < 0 && videoIndex >= 0) {
                //只有video
                String offerWeightString = offerWeight.replace("video:", "");
                // Mirrors the offer-wall-only case, except that a parse failure falls back to
                // video.
                String[] weightArray = offerWeightString.split(",");
                int weight;
                try {
                    weight = Integer.parseInt(weightArray[0]);
                } catch (NumberFormatException e) {
                    DLog.e(e);
                    return 0;
                }
                if (weight > 0) return 0;
                return -1;
            }
        }
        return 0;
    }

    /**
     * Reports whether one type's weight is positive. Unparsable weights count as present; an empty
     * string, an absent type, or a malformed two-key string counts as absent.
     */
    private boolean hasOfferOfType(String offerWeight, String adType) {
        if (!TextUtils.isEmpty(offerWeight)) {
            int offerIndex = offerWeight.indexOf("offerwall:");
            int videoIndex = offerWeight.indexOf("video:");
            if (offerIndex >= 0 && videoIndex >= 0) {
                //offerwall和video都存在
                String offerWeightString = offerWeight.replace("offerwall:", "")
                        .replace("video:", "");
                String[] weightArray = offerWeightString.split(",");
                if (weightArray.length == 2) {
                    int offerWallWeight, videoWeight;
                    try {
                        if (offerIndex > videoIndex) {
                            videoWeight = Integer.parseInt(weightArray[0]);
                            offerWallWeight = Integer.parseInt(weightArray[1]);
                        } else {
                            videoWeight = Integer.parseInt(weightArray[1]);
                            offerWallWeight = Integer.parseInt(weightArray[0]);
                        }
                    } catch (NumberFormatException e) {
                        if (DLog.isDebug()) DLog.e(e);
                        return true;
                    }
                    if ("video".equals(adType)) {
                        return videoWeight > 0;
                    } else if ("offerwall".equals(adType)) {
                        return offerWallWeight > 0;
                    }
                }
            } else if (offerIndex >= 0 && videoIndex < 0) {
                //只有offerwall
                if ("offerwall".equals(adType)) {
                    // The whole rest of the string is parsed here, not just its first
                    // comma-separated part, so any extra text makes the type count as present.
                    String offerWeightString = offerWeight.replace("offerwall:", "");
                    try {
                        return (Integer.parseInt(offerWeightString) > 0);
                    } catch (NumberFormatException e) {
                        DLog.e(e);
                        return true;
                    }
                }
            } else if (offerIndex < 0 && videoIndex >= 0) {
                //只有video
                if ("video".equals(adType)) {
                    String offerWeightString = offerWeight.replace("video:", "");
                    try {
                        return (Integer.parseInt(offerWeightString) > 0);
                    } catch (NumberFormatException e) {
                        DLog.e(e);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
