/*
 * Holds display settings and a list of ads whose pkg is not installed on the device. addAdInfo
 * adds copies of ads, and refresh drops installed packages and sorts by weight. canShow refreshes
 * the list before it reports, and allAd returns the list repeated loopCount times.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigInfo {
    public boolean isOpen;
    public int offset = 3;
    public String title;
    public int cdTime = 60;
    public int maxShow = 2;
    public long closeStartDelay = 3 * 1000;
    public int loopCount = 3;
    public List<AdInfo> adList = new ArrayList<>();

    private Boolean queryInstalled(Context context, String pkg) {
        try {
            // An unknown package throws NameNotFoundException, which is caught so the method
            // returns false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.PERMISSION_GRANTED);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
        return false;
    }

    public void addAdInfo(Context context, AdInfo info) {
        if (!queryInstalled(context, info.pkg)) {
            AdInfo appInfo = new AdInfo();
            appInfo.copy(info);
            // Only the first copy added to an empty list is marked as the current item.
            appInfo.isCurrentItem = adList.isEmpty();
            adList.add(appInfo);
        }
    }

    public List<AdInfo> allAd(Context context) {
        if (null == adList || adList.isEmpty()) {
            return new ArrayList<>();
        }

        List<AdInfo> ads = new ArrayList<>();
        if (adList.size() > 1) {
            // Example: two ads with loopCount 3 give six entries, the same two objects repeated; a
            // single ad is returned once.
            for (int i = 0;i < loopCount;i ++) ads.addAll(adList);
        } else ads.addAll(adList);

        for (AdInfo adInfo : adList) {
            // These are the same objects as in the returned list, so the reset shows there too.
            adInfo.isCurrentItem = false;
        }

        return ads;
    }

    public boolean canShow(Context context) {
        if (!isOpen) return false;
        refresh(context);
        return null != adList && !adList.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void refresh(Context context) {
        if (null == adList || adList.isEmpty()) return;
        List<AdInfo> clone = new ArrayList<>(adList);
        List<AdInfo> filter = new ArrayList<>();
        for (AdInfo ad : clone) {
            if (!queryInstalled(context, ad.pkg)) filter.add(ad);
        }

        // Highest weight first; the sort is stable, so equal weights keep their order, e.g.
        // weights 1,3,3 become 3,3,1.
        Collections.sort(filter, (o1, o2) -> Integer.compare(o2.weight, o1.weight));

        // Refills the existing list in place, so holders of adList see the filtered order.
        adList.clear();
        adList.addAll(filter);
    }

    public void setWeight(AdInfo info) {
        if (null == adList || adList.isEmpty()) return;
        for (AdInfo ad : adList) {
            // Every entry with a matching pkg gets the weight; the order only changes at the next
            // refresh.
            if (ad.pkg.equals(info.pkg)) ad.weight = info.weight;
        }
    }
}
