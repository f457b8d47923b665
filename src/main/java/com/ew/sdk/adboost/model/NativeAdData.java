/*
 * Wraps one SelfAdData for native ad display, and its getters return null until setSelfAdData is
 * called. getImageUrl picks a random "l" image and remembers it. adClick then records that image
 * in res before running the entry's action and, when the data agent is enabled, reports a click
 * for the "selfnative" or "native" source.
 */
package com.ew.sdk.adboost.model;

import android.content.Context;
import android.widget.ImageView;

import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeAdData {

    private String adSource;
    private SelfAdData adData;
    /**
     * Set on each getImageUrl call; it stays null if no "l" image exists.
     */
    private SelfImageInfo selectedImage;

    public void setSelfAdData(SelfAdData data, String source){
        this.adData = data;
        this.adSource = source;
    }

    public String getTitle() {
        return adData != null ? adData.title : null;

    }

    public String getSDesc() {
        return adData != null ? adData.sdesc : null;
    }

    public String getLDesc() {
        return adData != null ? adData.ldesc : null;
    }

    public String getIconUrl() {
        return adData != null ? adData.iconurl : null;
    }

    public String getImageUrl() {
        return pickImageUrl("l");
    }

    /**
     * Records the given url as res, so a later adClick keeps it unless a selected image overrides
     * it.
     */
    public void loadImage(ImageView iv, String url) {
        if (adData != null) {
            adData.res = url;
        }
        ImgLoader.getInstance().loadImg(url, iv);
    }

    /**
     * Scales coins by SelfConstant.exchange; for example, 10 coins at an exchange of 0.5 give 5.0.
     */
    public float getCoins(){
        return adData.coins * SelfConstant.exchange;
    }

    public void adClick(Context ctx){
        if (adData == null) {
            return;
        }
        if (selectedImage != null) {
            adData.res = selectedImage.imgurl;
        }
        try {
            ActionUtils.gotoAction(ctx, adData, "native");
            //上报运营数据
            if (SelfConstant.hasDataAgent) {
                if ("selfnative".equals(adSource)) {
                    EventUtils.event("selfnative",null,"click", adData);
                } else if ("native".equals(adSource)) {
                    EventUtils.event("native",null,"click", adData);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Builds a full URL from Constant.currentDomain and the picked image's imgurl, and stores the
     * pick for adClick.
     */
    private String pickImageUrl(String preferredType) {
        selectedImage = pickRandomImage(preferredType);
        if (selectedImage != null) {
            return Constant.getUrlResource(Constant.currentDomain, selectedImage.imgurl);
        }
        return null;
    }

    /**
     * Picks uniformly among images whose imgtype equals preferredType. Returns null when there is
     * no ad data, no image, or no match.
     */
    private SelfImageInfo pickRandomImage(String preferredType) {
        if (adData == null) {
            return null;
        }
        List<SelfImageInfo> selectedSet = new ArrayList<>();
        List<SelfImageInfo> fullSet = adData.img;
        if (fullSet != null && fullSet.size() > 0) {
            for (SelfImageInfo mImageInfo : fullSet) {
                if (preferredType.equals(mImageInfo.imgtype)) {
                    selectedSet.add(mImageInfo);
                }
            }
        }
        if (selectedSet.size() > 0) {
            return selectedSet.get(new Random().nextInt(selectedSet.size()));
        }
        return null;
    }

}
