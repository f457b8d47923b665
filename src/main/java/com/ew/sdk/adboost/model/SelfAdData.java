/*
 * Holds one self-promoted ad or task as read from configuration and picks which of its images and
 * videos to use. Image helpers resolve each imgurl against Constant.currentDomain and ask
 * ImgLoader whether that URL is already cached. cacheImage fills that cache, and getRandomImage
 * and getRandomImageByType then choose only among cached entries. Video helpers keep only entries
 * whose condition passes ConditionUtils.app. Instances are Serializable and Cloneable, and
 * TaskData extends this class with task-tracking state.
 */
package com.ew.sdk.adboost.model;

import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.common.utils.LocalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelfAdData implements Serializable, Cloneable {

    private static final long serialVersionUID = -2411396001395229608L;

    /**
     * Boxed Integer with a default of 1, so a freshly built object has a usable weight without
     * explicit setup.
     */
    public Integer weight = 1;
    /**
     * Reward before conversion: DetailModelView shows it multiplied by SelfConstant.exchange.
     */
    public int coins = 1;
    public String name;
    public String pkgname;
    public String ad_pubid;//广告商ID
    public String pub_account;
    public String uri;
    public String action;
    public String condition;
    public String socialid;
    public String pageid;
    public String icon;
    public String iconurl;
    public String weburl;
    public String title;
    public String sdesc;
    public String ldesc;
    public String adtype;
    public String page;
    public String tasktype;
    /**
     * Measured in seconds, because TaskData compares it against a difference of epoch seconds.
     */
    public int duration;//任务执行时间
    /**
     * Epoch seconds, not milliseconds: DetailModelView.gotoFollow sets it from currentTimeMillis()
     * / 1000.
     */
    public long taskStartTime;//任务记录开始时间
    /**
     * DetailModelView copies icon into this field before showing or launching the ad.
     */
    public String res;
    public String feature;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;
    public SelfMarketInfo market;

    public List<SelfImageInfo> img = new ArrayList<>();//图片
    public List<SelfVideoInfo> video = new ArrayList<>();//视频
    /**
     * Only the value 1 lets hasVideo return true, so videos stay disabled unless configuration
     * sets it.
     */
    public int videoenable = 0;//初始设置不能显示视频

    //下载广告图片
    public void cacheImage() {
        // Downloads at most one missing image of type "l" and one of type "p" per call, chosen at
        // random among those not yet cached. For example, with three "l" images of which one is
        // cached, one of the other two is fetched, so repeated calls fill the cache gradually.
        // Other image types are never cached here.
        if (img != null && img.size() > 0) {
            List<SelfImageInfo> imglArray = new ArrayList<>();
            List<SelfImageInfo> imgpArray = new ArrayList<>();
            for (SelfImageInfo selfImageInfo : img) {
                if ("l".equals(selfImageInfo.imgtype)) {
                    String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
                    if (!ImgLoader.getInstance().exists(url)) {
                        imglArray.add(selfImageInfo);
                    }
                }
                if ("p".equals(selfImageInfo.imgtype)) {
                    String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
                    if (!ImgLoader.getInstance().exists(url)) {
                        imgpArray.add(selfImageInfo);
                    }
                }
            }
            if (imglArray.size() > 0) {
                int index = LocalUtils.getRandomNumber(imglArray.size());
                String url = Constant.getUrlResource(Constant.currentDomain, imglArray.get(index).imgurl);
                // Rechecks the cache for the chosen URL just before starting the download.
                if (!ImgLoader.getInstance().exists(url)) {
                    DLog.d("image download url=>" + url);
                    ImgLoader.getInstance().cacheImg(url);
                }
            }
            if (imgpArray.size() > 0) {
                int index = LocalUtils.getRandomNumber(imgpArray.size());
                String url = Constant.getUrlResource(Constant.currentDomain, imgpArray.get(index).imgurl);
                if (!ImgLoader.getInstance().exists(url)) {
                    DLog.d("image download url=>" + url);
                    ImgLoader.getInstance().cacheImg(url);
                }
            }
        }
    }

    @Override
    protected Object clone() {
        try {
            return super.clone();    //浅复制
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Picks uniformly among images of any type whose resolved URL is already cached. Returns null
     * when img is null or empty, or when nothing is cached yet.
     */
    public SelfImageInfo getRandomImage() {
        List<SelfImageInfo> selectList = new ArrayList<>();
        if (img != null && img.size() > 0) {
            for (SelfImageInfo selfImageInfo : img) {
                String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
                if (ImgLoader.getInstance().exists(url)) {
                    selectList.add(selfImageInfo);
                }
            }
        }

        SelfImageInfo info = null;
        if (selectList.size() > 0) {
            int index = new Random().nextInt(selectList.size());
            info = selectList.get(index);
        }
        return info;
    }

    /**
     * Same as getRandomImage but only considers entries whose imgtype equals imageType. imageType
     * must be non-null because equals is called on it.
     */
    public SelfImageInfo getRandomImageByType(String imageType) {
        List<SelfImageInfo> selectList = new ArrayList<>();
        if (img != null && img.size() > 0) {
            for (SelfImageInfo selfImageInfo : img) {
                if (imageType.equals(selfImageInfo.imgtype)) {
                    String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
                    if (ImgLoader.getInstance().exists(url)) {
                        selectList.add(selfImageInfo);
                    }
                }
            }
        }
        SelfImageInfo info = null;
        if (selectList.size() > 0) {
            int index = new Random().nextInt(selectList.size());
            info = selectList.get(index);
        }
        return info;
    }

    /**
     * Keeps videos whose condition passes, then keeps only those with the highest priority and
     * returns one of them at random. For example, priorities 2, 5 and 5 leave the two with
     * priority 5. Since maxPriority starts at -1, only priorities of -1 or above can be chosen.
     * videoenable is not checked here.
     */
    public SelfVideoInfo getRandomVideo() {
        List<SelfVideoInfo> selectList = new ArrayList<>();
        if (video != null && video.size() > 0) {
            for (SelfVideoInfo selfVideoInfo : video) {
                if (ConditionUtils.app(selfVideoInfo.condition, null, null, null)) {
                    selectList.add(selfVideoInfo);
                }
            }
        }

        //根据priority选择哪些视频保留
        int maxPriority = -1;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).priority > maxPriority) {
                maxPriority = selectList.get(i).priority;
            }
        }
        //remove被过滤的视频
        for (int i = 0; i < selectList.size(); ) {
            // The index advances only when nothing was removed, because remove shifts the next
            // element into slot i.
            if (selectList.get(i).priority != maxPriority) {
                selectList.remove(i);
                continue;
            }
            i++;
        }

        SelfVideoInfo info = null;
        if (selectList.size() > 0) {
            int index = new Random().nextInt(selectList.size());
            info = selectList.get(index);
        }
        return info;
    }

    /**
     * Checks only that an image of this type is declared, not that it is cached. Unlike the random
     * pickers, it assumes img is non-null.
     */
    public boolean hasImageByType(String imageType) {
        for (SelfImageInfo selfImageInfo : img) {
            if (imageType.equals(selfImageInfo.imgtype)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one image of the given type has a cached resolved URL.
     */
    public boolean hasImageExists(String imageType) {
        for (SelfImageInfo selfImageInfo : img) {
            if (imageType.equals(selfImageInfo.imgtype)) {
                String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
                if (ImgLoader.getInstance().exists(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Type-independent version: true if any image's resolved URL is cached, which is when
     * getRandomImage can return non-null.
     */
    public boolean hasImageExists() {
        for (SelfImageInfo selfImageInfo : img) {
            String url = Constant.getUrlResource(Constant.currentDomain, selfImageInfo.imgurl);
            if (ImgLoader.getInstance().exists(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both videoenable == 1 and at least one video whose condition passes. It ignores
     * priority, so getRandomVideo returns non-null exactly when the condition part holds.
     */
    public boolean hasVideo() {
        if (videoenable != 1) {
            return false;
        }

        if (video != null && video.size() > 0) {
            for (SelfVideoInfo selfVideoInfo : video) {
                if (ConditionUtils.app(selfVideoInfo.condition, null, null, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "[name]=" + this.name + " [pkgname]=" + this.pkgname;
    }

    //不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the generic T removes the compiler's checked-exception check, so any
        // Throwable, checked or not, propagates unwrapped. The declared RuntimeException return
        // type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
