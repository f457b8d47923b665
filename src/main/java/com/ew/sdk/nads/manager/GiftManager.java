/*
 * Decides whether an interstitial gift slot can be filled and, when asked, fills it with either a
 * video or an interstitial from AdManager. The choice comes from a per-placement weight string
 * loaded from AdConfigService in the form "interstitial:N,video:M", where either key may be
 * missing. hasInterstitialGift answers availability from network state, the "gift" ad control and
 * those weights. showInterstitialGift draws a type with resolveGiftType and, when that type has
 * nothing loaded, falls back to the other type if hasGiftOfType says its weight allows it. The
 * single instance is reached through getInstance.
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

public final class GiftManager {


    /**
     * Returns false with no network, when ConditionUtils.adCtrl reports the placement as blocked,
     * or on any exception. Video is checked before interstitial, so a configured and loaded video
     * answers true first.
     */
    public boolean hasInterstitialGift(String placementId) {
        try {
            //网络情况
            Context context = AppStart.mApp;
            boolean networkAvailable = DeviceUtils.isNetworkAvailable(context);
            if (!networkAvailable) return false;

            //广告控制
            if (ConditionUtils.adCtrl("gift", placementId, null)) {
                return false;
            }
            //配置
            String giftWeight = AdConfigService.getInstance().loadGift(placementId);
            if (DLog.isDebug()) DLog.d("hasInterstitialGift_giftWeight: " + giftWeight);

            // With no weight string the slot is treated as interstitial-only.
            if (TextUtils.isEmpty(giftWeight)) {
                //未配置，默认检查类型 Interstitial
                return AdManager.getInstance().hasInterstitial(placementId);
            } else {
                if (hasGiftOfType(giftWeight, "video") && AdManager.getInstance().hasVideo(placementId)) {
                    return true;
                } else if (hasGiftOfType(giftWeight, "interstitial") && AdManager.getInstance().hasInterstitial(placementId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DLog.e("NGAds_hasGift e", e);
        }

        return false;
    }

    public void showInterstitialGift(String placementId) {
        String giftWeight = AdConfigService.getInstance().loadGift(placementId);
        // A result of -1 matches no branch below, so nothing is shown.
        int num = resolveGiftType(giftWeight);
        if (DLog.isDebug()) DLog.d("showInterstitialGift num: " + num + "_giftWeight: " + giftWeight);
        //选择展示
        if (num == 0) {
            if (AdManager.getInstance().hasVideo(placementId)) {
                AdManager.getInstance().showVideo(placementId, false);
            } else {
                //二级检查
                if (hasGiftOfType(giftWeight, "interstitial")) {
                    if (DLog.isDebug())
                        DLog.d("showInterstitialGift num: 0_hasVideo: false, "+"will try interstitail!!!");
                    // No availability check is made on the fallback interstitial; AdManager
                    // receives the show call either way.
                    AdManager.getInstance().showInterstitialGift(placementId);
                }
            }
        } else if (num == 1) {
            if (AdManager.getInstance().hasInterstitial(placementId)) {
                AdManager.getInstance().showInterstitialGift(placementId);
            } else {
                //二级检查
                if (hasGiftOfType(giftWeight, "video")) {
                    if (DLog.isDebug())
                        DLog.d("showInterstitialGift  num: 1_hasInterstitial: false, "+"will try video!!!");
                    AdManager.getInstance().showVideo(placementId, false);
                }
            }
        }
    }

    /**
     * 解析 gift 权重字段，获取展示的礼物类型
     *
     * @param giftWeight 礼物权重
     *                   interstitial:weight,video:weight
     *                   例如：interstitial:0,video:100，那么只展示 video
     *                   interstitial:999,video:1000，那么随机展示
     * @return 展示的礼物类型 0=video 1=interstitial -1=不展示
     */
    private int resolveGiftType(String giftWeight) {
        // Null or empty input, strings with neither key, and two-key strings that do not split
        // into exactly two parts all fall through to 1, the interstitial.
        if (!TextUtils.isEmpty(giftWeight)) {
            int interstitialIndex = giftWeight.indexOf("interstitial:");
            int videoIndex = giftWeight.indexOf("video:");
            if (interstitialIndex >= 0 && videoIndex >= 0) {
                //interstitial和video都存在
                String giftWeightString = giftWeight.replace("interstitial:", "")
                        .replace("video:", "");
                String[] weightArray = giftWeightString.split(",");
                if (weightArray.length == 2) {
                    int interstitialWeight, videoWeight;
                    try {
                        if (interstitialIndex > videoIndex) {
                            videoWeight = Integer.parseInt(weightArray[0]);
                            interstitialWeight = Integer.parseInt(weightArray[1]);
                        } else {
                            videoWeight = Integer.parseInt(weightArray[1]);
                            interstitialWeight = Integer.parseInt(weightArray[0]);
                        }
                    } catch (NumberFormatException e) {
                        if (DLog.isDebug()) DLog.e(e);
                        //默认展示无效权重的 interstitial
                        return 1;
                    }
                    // This runs before the -1 tests, so "interstitial:-1,video:-1" and
                    // "interstitial:0,video:0" both return -1 instead of picking a type.
                    if (interstitialWeight <= 0 && videoWeight <= 0) {
                        //全0，不展示
                        return -1;
                    }
                    //选择
                    if (videoWeight == -1) {
                        //禁用video选择interstitial
                        return 1;
                    } else if (interstitialWeight == -1) {
                        //禁用interstitial选择video
                        return 0;
                    } else {
                        // With interstitial 999 and video 1000, the draw is 0..1998. Draws 0..999
                        // give video (1000 outcomes) and 1000..1998 give interstitial (999
                        // outcomes).
                        int nextInt = new Random().nextInt(interstitialWeight + videoWeight);
                        // A zero weight on one side still resolves: with video 0 and interstitial
                        // 5, every draw in 0..4 is at least 0 and returns 1.
                        if (nextInt >= videoWeight) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            } else if (interstitialIndex >= 0 && videoIndex < 0) {
                //只有interstitial
                String giftWeightString = giftWeight.replace("interstitial:", "");
                // Only the first comma-separated part is parsed, so "interstitial:5,x" yields 5; a
                // parse failure falls back to interstitial, and a zero or negative weight gives
                // -1.
                String[] weightArray = giftWeightString.split(",");
                int weight;
                try {
                    weight = Integer.parseInt(weightArray[0]);
                } catch (NumberFormatException e) {
                    DLog.e(e);
                    return 1;
                }
                if (weight > 0) return 1;
                return -1;
            } else if (interstitialIndex < 0 && videoIndex >= 0) {
                //只有video
                String giftWeightString = giftWeight.replace("video:", "");
                // Mirrors the interstitial-only case, except that a parse failure falls back to
                // video.
                String[] weightArray = giftWeightString.split(",");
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
        return 1;
    }


    /**
     * Reports whether one type's weight is positive; it gates the availability checks in
     * hasInterstitialGift and the fallback in showInterstitialGift. A weight that fails to parse
     * counts as present, while an empty string, a type absent from the string, or a two-key string
     * that does not split into two parts counts as absent.
     */
    private boolean hasGiftOfType(String giftWeight, String adType) {
        if (!TextUtils.isEmpty(giftWeight)) {
            int interstitialIndex = giftWeight.indexOf("interstitial:");
            int videoIndex = giftWeight.indexOf("video:");
            if (interstitialIndex >= 0 && videoIndex >= 0) {
                //interstitial和video都存在
                String giftWeightString = giftWeight.replace("interstitial:", "")
                        .replace("video:", "");
                String[] weightArray = giftWeightString.split(",");
                if (weightArray.length == 2) {
                    int interstitialWeight, videoWeight;
                    try {
                        if (interstitialIndex > videoIndex) {
                            videoWeight = Integer.parseInt(weightArray[0]);
                            interstitialWeight = Integer.parseInt(weightArray[1]);
                        } else {
                            videoWeight = Integer.parseInt(weightArray[1]);
                            interstitialWeight = Integer.parseInt(weightArray[0]);
                        }
                    } catch (NumberFormatException e) {
                        if (DLog.isDebug()) DLog.e(e);
                        return true;
                    }
                    if ("video".equals(adType)) {
                        return videoWeight > 0;
                    } else if ("interstitial".equals(adType)) {
                        return interstitialWeight > 0;
                    }
                }
            } else if (interstitialIndex >= 0 && videoIndex < 0) {
                //只有interstitial
                if ("interstitial".equals(adType)) {
                    // Unlike resolveGiftType, the whole rest of the string is parsed, so a
                    // trailing comma or extra text fails the parse and the type counts as present.
                    String giftWeightString = giftWeight.replace("interstitial:", "");
                    try {
                        return (Integer.parseInt(giftWeightString) > 0);
                    } catch (NumberFormatException e) {
                        DLog.e(e);
                        return true;
                    }
                }
            } else if (interstitialIndex < 0 && videoIndex >= 0) {
                //只有video
                if ("video".equals(adType)) {
                    String giftWeightString = giftWeight.replace("video:", "");
                    try {
                        return (Integer.parseInt(giftWeightString) > 0);
                    } catch (NumberFormatException e) {
                        DLog.e(e);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private GiftManager() {
    }

    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * JVM class initialisation runs that creation once.
     */
    private static class SingletonHolder {
        private static final GiftManager instance = new GiftManager();
    }

    public static GiftManager getInstance() {
        return GiftManager.SingletonHolder.instance;
    }
}
