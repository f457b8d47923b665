/*
 * Allows initialisation for every placement when AdConfigService.adInitValueList is null or empty,
 * and otherwise refuses any placement that appears in that list.
 */
package com.ew.sdk.nads.service;

public class AdInitHelper {

    public static AdInitHelper getInstance() {
        return AdInitHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdInitHelper instance = new AdInitHelper();
    }

    private AdInitHelper() {
    }

    public boolean checkInit(String adType, String placement) {
        if (AdConfigService.getInstance().adInitValueList == null || AdConfigService.getInstance().adInitValueList.isEmpty()) {
            return true;
        }
        boolean result = !AdConfigService.getInstance().adInitValueList.contains(placement);
        return result;
    }
}
