/*
 * Decides whether an ad may be loaded: with no entries in AdConfigService.adLoadValueList
 * everything loads, and otherwise loading is refused when the list holds placement_name, the
 * placement alone or the platform name alone.
 */
package com.ew.sdk.nads.service;

import java.util.ArrayList;

public class AdLoadHelper {

    public static AdLoadHelper getInstance() {
        return AdLoadHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdLoadHelper instance = new AdLoadHelper();
    }

    private AdLoadHelper() {
    }

    public boolean checkLoad(String adType, String placement, String name) {
        boolean result = false;
        if(AdConfigService.getInstance().adLoadValueList == null || AdConfigService.getInstance().adLoadValueList.isEmpty()){
            result = true;
        }else{
            // For example, placement p with name n is blocked by any of the entries p_n, p or n.
            String loadTag = placement+"_"+name;
            ArrayList<String> adLoadValueList = AdConfigService.getInstance().adLoadValueList;
            result = !(adLoadValueList.contains(loadTag) || adLoadValueList.contains(placement) || adLoadValueList.contains(name));
        }
        return result;
    }
}
