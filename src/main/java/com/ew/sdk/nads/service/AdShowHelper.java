/*
 * Filters platform names per ad type and placement: a name is refused only when it appears among
 * the values AdConfigService returns from adShowConditionList for that type and placement, and a
 * null or empty result allows every name.
 */
package com.ew.sdk.nads.service;

import java.util.ArrayList;

public class AdShowHelper {

    public static AdShowHelper getInstance() {
        return SingletonHolder.instance;
    }

    private AdShowHelper() {
    }

    private static class SingletonHolder {
        private static final AdShowHelper instance = new AdShowHelper();
    }

    public boolean checkShow(String adType, String placement, String name) {
        ArrayList<String> adShow = AdConfigService.getInstance().getAdConditionVaules(AdConfigService.getInstance().adShowConditionList, adType, placement);
        return adShow == null || adShow.isEmpty() || !adShow.contains(name);//不包含
    }


}
