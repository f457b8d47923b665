/*
 * Reports whether a given ad network's SDK is packaged in the app by trying to load one known
 * class per network and caching the answer in a per-network static state (0 undecided, 1 present,
 * -1 absent). Each isPlatformSdkIn call first rereads the LOAD_ADS_PLATFORM meta-data through
 * AdManager.getAppMetaData and splits it on commas into the shared arrayList. For most networks a
 * non-empty list lacking the network's name pins its state to -1 without a lookup, while a missing
 * or empty list lets the network be probed. NAME_DATA and NAME_ADBOOST ignore the list and are
 * probed on first request.
 */
package com.ew.sdk.nads;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

import java.util.ArrayList;

public class AdPlatform {

    public static final String NAME_ADNATIVE = "adnative";
    public static final String NAME_FINEBOOST = "fineboost";
    public static final String NAME_ADBOOST = "fineadboost";
    /**
     * Equals NAME_ADBOOST.hashCode(), computed once when the class initializes.
     */
    public static final int NAME_ADBOOST_HASH = "fineadboost".hashCode();

    public static final String NAME_DATA = "fine_data";

    public static final String NAME_ADMOB = "admob";
    public static final String NAME_FACEBOOK = "facebook";
    public static final String NAME_VUNGLE = "vungle";
    public static final String NAME_NVUNGLE = "nvungle";
    public static final String NAME_UNITY = "unityads";
    public static final String NAME_IRONSOURCE = "ironsrc";
    public static final String NAME_CHARTBOOST = "chartboost";
    public static final String NAME_INMOBI = "inmobi";
    public static final String NAME_APPLOVIN = "applovin";
    public static final String NAME_SMAATO = "smaato";
    public static final String NAME_FBIDDING = "fbidding";
    public static final String NAME_TOUTIAO = "toutiao";


    /**
     * Raw LOAD_ADS_PLATFORM value from the latest successful read; null or empty counts as no
     * list, which makes every list-driven case probe for its class whatever arrayList still holds.
     */
    private static String loadAdsPlatform;

    //Default is 0  if platform sdk isn't  in the apk  is  -1  if sdk is in the apk is 1
    private static int adBoostState = 0;
    private static int dataState = 0;
    /**
     * admobState also answers for NAME_ADNATIVE and vungleState for NAME_NVUNGLE, because those
     * names share a switch case with the main name.
     */
    private static int admobState = 0;
    private static int facebookState = 0;
    private static int fbiddingState = 0;
    private static int vungleState = 0;
    private static int unityAdsState = 0;
    private static int ironSourceState = 0;
    private static int chartboostState = 0;
    private static int inmobiState = 0;
    private static int fineBoostState = 0;
    private static int applovinState = 0;
    private static int smaatoState = 0;
    private static int toutiaoState = 0;

    /**
     * Cleared and refilled only when the meta-data is non-empty, so after an empty read it keeps
     * old entries; those entries do not decide anything then, because an empty loadAdsPlatform
     * already forces probing.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();  //A collection containing platform sdks that need to be detected


    /**
     * Class.forName also initializes the class; only ClassNotFoundException becomes false, so an
     * Error such as NoClassDefFoundError or ExceptionInInitializerError leaves this method and
     * isPlatformSdkIn too, since the handlers there catch Exception only.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    /**
     * Returns true only when the state for the named platform ends up as 1. Example: with
     * LOAD_ADS_PLATFORM "facebook,unityads", asking for "admob" pins admobState to -1 and returns
     * false with no class lookup, while asking for "unityads" loads com.unity3d.ads.UnityAds once
     * and caches 1 or -1.
     */
    public static boolean isPlatformSdkIn(String platformName) {
        try {

            AdManager.getInstance();
            // Reread on every call; if the read throws, the catch below logs it, loadAdsPlatform
            // keeps the value from the previous call and the switch still runs.
            loadAdsPlatform = AdManager.getAppMetaData(AppStart.mApp, "LOAD_ADS_PLATFORM"); // get the platform that need detection from the manifest file
            // An absent or empty value leaves arrayList untouched; the cases test loadAdsPlatform
            // itself to treat that as no list.
            if (loadAdsPlatform != null && !TextUtils.isEmpty(loadAdsPlatform)) {
                // Entries are matched exactly and case-sensitively, so the value must hold no
                // spaces: "admob,vungle" gives "admob" and "vungle", whereas "admob, vungle" gives
                // "admob" and " vungle", and the leading space keeps vungle from matching.
                String[] array = loadAdsPlatform.split(",");
                if (array != null) {
                    // Clearing first stops entries from earlier calls piling up; a name repeated
                    // within one value is added twice but does not change what contains reports.
                    if (!arrayList.isEmpty()) {
                        arrayList.clear();
                    }
                    for (String str : array) {
                        arrayList.add(str);
                    }
                }
            }
        } catch (Exception ex) {
            DLog.e(ex);
        }


        try {

            // A null platformName makes the String switch throw NullPointerException, which the
            // catch below logs before false is returned. Every case returns on each of its paths,
            // so control never falls from one platform into the next.
            switch (platformName) {

                case AdPlatform.NAME_ADNATIVE:
                // adnative shares admobState, but only the "admob" entry is looked for: a list
                // containing "adnative" alone pins admobState to -1, and from then on both names
                // return false.
                case AdPlatform.NAME_ADMOB:

                    // State 0 means undecided; once it is 1 or -1 the else branch returns it, and
                    // the list is not consulted again for this platform in this process.
                    if (admobState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_ADMOB) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_ADMOB + "(" + AdPlatform.NAME_ADNATIVE + ")" + " " + " Start reflection detection.....");
                            }
                            if (admobState == 0) {
                                admobState = isClassPresent("com.google.android.gms.ads.AdActivity") ? 1 : -1;
                            }
                            return admobState == 1;

                        } else {
                            //Indicates that it does not need to be detected, just set the state to -1 to avoid entry into if
                            admobState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_ADMOB + "(" + AdPlatform.NAME_ADNATIVE + ")" + " " + " No reflection detection is required.....");
                            }
                            // Always false here, as the state was just set to -1.
                            return admobState == 1;
                        }
                    } else {
                        // Cached answer: no log and no class lookup on this path.
                        return admobState == 1;
                    }


                case AdPlatform.NAME_FACEBOOK:

                    if (facebookState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_FACEBOOK) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_FACEBOOK + " Start reflection detection.....");
                            }
                            if (facebookState == 0) {
                                facebookState = isClassPresent("com.facebook.ads.Ad") ? 1 : -1;
                            }
                            return facebookState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            facebookState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_FACEBOOK + " No reflection detection is required.....");
                            }
                            return facebookState == 1;
                        }
                    } else {
                        return facebookState == 1;
                    }
                // fbidding keeps a state apart from facebook and needs its own "fbidding" list
                // entry, so the two names can give different answers in one build.
                case AdPlatform.NAME_FBIDDING:

                    if (fbiddingState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_FBIDDING) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_FBIDDING + " Start reflection detection.....");
                            }
                            if (fbiddingState == 0) {
                                fbiddingState = isClassPresent("com.facebook.biddingkit.bidders.BidderWithNotifier") ? 1 : -1;
                            }
                            return fbiddingState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            fbiddingState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_FBIDDING + " No reflection detection is required.....");
                            }
                            return fbiddingState == 1;
                        }
                    } else {
                        return fbiddingState == 1;
                    }

                case AdPlatform.NAME_VUNGLE:
                // nvungle shares vungleState and, as with adnative, is gated only by the "vungle"
                // entry.
                case AdPlatform.NAME_NVUNGLE:

                    if (vungleState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_VUNGLE) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_VUNGLE + "(" + AdPlatform.NAME_NVUNGLE + ")" + " Start reflection detection.....");
                            }
                            if (vungleState == 0) {
                                vungleState = isClassPresent("com.vungle.warren.Vungle") ? 1 : -1;
                            }
                            return vungleState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            vungleState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_VUNGLE + "(" + AdPlatform.NAME_NVUNGLE + ")" + " No reflection detection is required.....");
                            }
                            return vungleState == 1;
                        }
                    } else {
                        return vungleState == 1;
                    }

                case AdPlatform.NAME_UNITY:

                    // Example: with no LOAD_ADS_PLATFORM meta-data, loadAdsPlatform is null, so
                    // this probe runs even when arrayList still holds older entries without
                    // "unityads".
                    if (unityAdsState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_UNITY) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_UNITY + " Start reflection detection.....");
                            }
                            if (unityAdsState == 0) {
                                unityAdsState = isClassPresent("com.unity3d.ads.UnityAds") ? 1 : -1;
                            }
                            return unityAdsState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            unityAdsState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_UNITY + " No reflection detection is required.....");
                            }
                            return unityAdsState == 1;
                        }
                    } else {
                        return unityAdsState == 1;
                    }

                // The manifest entry must read "ironsrc" exactly, the value of NAME_IRONSOURCE.
                case AdPlatform.NAME_IRONSOURCE:

                    if (ironSourceState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_IRONSOURCE) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_IRONSOURCE + " Start reflection detection.....");
                            }
                            if (ironSourceState == 0) {
                                ironSourceState = isClassPresent("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
                            }
                            return ironSourceState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            ironSourceState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_IRONSOURCE + " No reflection detection is required.....");
                            }
                            return ironSourceState == 1;
                        }
                    } else {
                        return ironSourceState == 1;
                    }


                case AdPlatform.NAME_CHARTBOOST:

                    // A -1 pinned by the list is final for the process: a later meta-data read
                    // that does include "chartboost" goes unused, because the list is checked only
                    // while the state is 0.
                    if (chartboostState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_CHARTBOOST) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_CHARTBOOST + " Start reflection detection.....");
                            }
                            if (chartboostState == 0) {
                                chartboostState = isClassPresent("com.chartboost.sdk.Chartboost") ? 1 : -1;
                            }
                            return chartboostState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            chartboostState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_CHARTBOOST + " No reflection detection is required.....");
                            }
                            return chartboostState == 1;
                        }
                    } else {
                        return chartboostState == 1;
                    }


                case AdPlatform.NAME_INMOBI:

                    // Example: list "inmobi" with the SDK packaged gives a successful
                    // Class.forName, inmobiState 1 and true; every later call returns true from
                    // the cached branch without another lookup.
                    if (inmobiState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_INMOBI) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_INMOBI + " Start reflection detection.....");
                            }
                            if (inmobiState == 0) {
                                inmobiState = isClassPresent("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
                            }
                            return inmobiState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            inmobiState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_INMOBI + " No reflection detection is required.....");
                            }
                            return inmobiState == 1;
                        }
                    } else {
                        return inmobiState == 1;
                    }


                // Distinct from NAME_ADBOOST ("fineadboost"), which is handled near the end with
                // its own state and no list check; a list entry of "fineadboost" does not enable
                // this case.
                case AdPlatform.NAME_FINEBOOST:

                    if (fineBoostState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_FINEBOOST) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_FINEBOOST + " Start reflection detection.....");
                            }
                            if (fineBoostState == 0) {
                                fineBoostState = isClassPresent("com.fineboost.ads.FineSdk") ? 1 : -1;
                            }
                            return fineBoostState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            fineBoostState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_FINEBOOST + " No reflection detection is required.....");
                            }
                            return fineBoostState == 1;
                        }
                    } else {
                        return fineBoostState == 1;
                    }


                // Matching uses ArrayList.contains, so case counts: an entry "AppLovin" does not
                // match and pins applovinState to -1.
                case AdPlatform.NAME_APPLOVIN:

                    if (applovinState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_APPLOVIN) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_APPLOVIN + " Start reflection detection.....");
                            }
                            if (applovinState == 0) {
                                applovinState = isClassPresent("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
                            }
                            return applovinState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            applovinState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_APPLOVIN + " No reflection detection is required.....");
                            }
                            return applovinState == 1;
                        }
                    } else {
                        return applovinState == 1;
                    }


                case AdPlatform.NAME_SMAATO:

                    if (smaatoState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_SMAATO) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_SMAATO + " Start reflection detection.....");
                            }
                            if (smaatoState == 0) {
                                // If Class.forName throws an Error here, the assignment never
                                // happens and smaatoState stays 0, so the next call tries the
                                // lookup again; the same holds for every probe in this switch.
                                smaatoState = isClassPresent("com.smaato.sdk.core.SmaatoSdk") ? 1 : -1;
                            }
                            return smaatoState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            smaatoState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_SMAATO + " No reflection detection is required.....");
                            }
                            return smaatoState == 1;
                        }
                    } else {
                        return smaatoState == 1;
                    }

                case AdPlatform.NAME_TOUTIAO:

                    // Like every list-driven case, an undecided state with a non-empty list
                    // lacking "toutiao" returns false at once instead of probing.
                    if (toutiaoState == 0) {
                        //To be detected
                        if (arrayList.contains(AdPlatform.NAME_TOUTIAO) || loadAdsPlatform == null || loadAdsPlatform.equals("")) {

                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_TOUTIAO + " Start reflection detection.....");
                            }
                            if (toutiaoState == 0) {
                                toutiaoState = isClassPresent("com.bytedance.sdk.openadsdk.TTAdSdk") ? 1 : -1;
                            }
                            return toutiaoState == 1;

                        } else {
                            //Indicates that it does not need to be detected, set the state to -1 to avoid entry into if
                            toutiaoState = -1;
                            if (DLog.isDebug()) {
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + AdPlatform.NAME_TOUTIAO + " No reflection detection is required.....");
                            }
                            return toutiaoState == 1;
                        }
                    } else {
                        return toutiaoState == 1;
                    }

                // Putting "fine_data" in the list or leaving it out changes nothing; a -1 here can
                // only come from DataAgent failing to load.
                case AdPlatform.NAME_DATA:

                    if (dataState == 0) {
                        //Only checks that the agent class is present, the manifest list is not consulted
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_DATA + " Start reflection detection.....");
                        }
                        if (dataState == 0) {
                            dataState = isClassPresent("com.ew.sdk.data.DataAgent") ? 1 : -1;
                        }
                        return dataState == 1;
                    } else {
                        return dataState == 1;
                    }
                // Matched by the string "fineadboost"; NAME_ADBOOST_HASH holds this same string's
                // hash code.
                case AdPlatform.NAME_ADBOOST:

                    if (adBoostState == 0) {
                        //Only checks that the agent class is present, the manifest list is not consulted
                        if (DLog.isDebug()) {
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + AdPlatform.NAME_ADBOOST + " Start reflection detection.....");
                        }
                        if (adBoostState == 0) {
                            adBoostState = isClassPresent("com.ew.sdk.adboost.SelfAgent") ? 1 : -1;
                        }
                        return adBoostState == 1;
                    } else {
                        return adBoostState == 1;
                    }

                // Unknown names, including known ones written in another case such as "AdMob",
                // leave every state untouched and reach the final return false.
                default:
                    break;
            }

        } catch (Exception ex) {
            // Besides the null-name case, this logs any RuntimeException from logging or the list
            // lookup, then falls through to return false with the states as they were when it was
            // thrown.
            DLog.e(ex);
        }
        // Reached only through the default case or an exception, since every platform case returns
        // on its own.
        return false;
    }
}
