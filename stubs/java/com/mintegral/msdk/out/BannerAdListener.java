// Stand-in for Mintegral's banner listener: the callbacks the adapter implements.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String errorMsg);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();
}
