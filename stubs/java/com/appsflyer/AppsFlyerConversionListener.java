// Stand-in for the AppsFlyer SDK's conversion listener (com.appsflyer.AppsFlyerConversionListener, API before 6).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> values);

    void onInstallConversionFailure(String errorString);

    void onAppOpenAttribution(Map<String, String> values);

    void onAttributionFailure(String errorString);
}
