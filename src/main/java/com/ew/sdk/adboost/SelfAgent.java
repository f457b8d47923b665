/*
 * Serves as the static entry point for self-promotion: campaign data, conditions, online params,
 * native ad data, tasks and coins, push, offer wall, more games, icon and exit. Most methods pass
 * straight to model and adapter classes. The class itself keeps the package receiver, the latest
 * offer and more adapters, and the icon view of each activity. initData loads config and tasks,
 * onCreate stamps the start time and registers the receiver once, onResume checks task events, and
 * onDestroy removes the activity's icon.
 */
package com.ew.sdk.adboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ew.sdk.ExitListener;
import com.ew.sdk.IconClickListener;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.IconAdapter;
import com.ew.sdk.adboost.adapter.MoreAdapter;
import com.ew.sdk.adboost.adapter.OfferAdapter;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.NativeAdData;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.receiver.PackageReceiver;
import com.ew.sdk.adboost.utils.TaskUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.TaskActiveListener;
import com.ew.sdk.utils.ConditionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The self-promotion ads behind SDKAgent: house ads, more games, offer wall and tasks, push. */
public final class SelfAgent {
    /** Pays finished tasks; set by SDKAgent.setTaskActivedListener. */
    public static TaskActiveListener activeListener;

    /**
     * Created and registered only on the first onCreate; later calls reuse it.
     */
    private static PackageReceiver packageReceiver;
    /**
     * These hold the latest adapters so that the next showMore or showOffer can destroy the old
     * one before making a new one.
     */
    private static MoreAdapter moreAdapter;
    private static OfferAdapter offerAdapter;
    /**
     * Icon views keyed by their activity. An entry, and the activity it holds, stays until
     * hideIcon removes it, which onDestroy does.
     */
    private static final HashMap<Activity, View> icons = new HashMap<>();

    private SelfAgent() {
    }

    /** Loads the campaigns of the cached app config and starts caching the next ads' images. */
    public static void initData(Context context) {
        AdConfig.initFromJson();
        TaskUtils.initTaskData();
        // Starts caching for the interstitial and native types only.
        DataAdapter.cacheSelfAdData("interstitial");
        DataAdapter.cacheSelfAdData("native");
    }

    /** The app's start: pushes count from it, and installs are watched for install tasks. */
    public static void onCreate(Activity activity) {
        AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis());
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver(AppStart.mApp);
            packageReceiver.register();
        }
    }

    public static void onResume(Context context) {
        TaskUtils.checkEvent();
    }

    public static void onDestroy(Activity activity) {
        hideIcon(activity);
    }

    public static boolean getCheckCtrl(String entry) {
        return ConditionUtils.checkCtrl(entry);
    }

    public static boolean getCheckCtrl() {
        return ConditionUtils.checkCtrl("default");
    }

    public static boolean getCheckResult() {
        return ConditionUtils.conditionResult();
    }

    public static String getOnlineParam(String key) {
        return AdConfig.getInstance().getAppParams(key);
    }

    public static NativeAdData getNativeAdData(String page) {
        // Gives null when no native self ad is allowed for the page or none is next, so callers
        // must check for null; the no-argument overload passes a null page.
        if (!DataAdapter.hasSelfAd("native", page)) {
            return null;
        }
        SelfAdData data = DataAdapter.getNextSelfAdData("native");
        if (data == null) {
            return null;
        }
        NativeAdData nativeAdData = new NativeAdData();
        // Items from this method are tagged "native", while getSelfNativeAdData tags its items
        // "selfnative".
        nativeAdData.setSelfAdData(data, "native");
        return nativeAdData;
    }

    public static NativeAdData getNativeAdData() {
        return getNativeAdData(null);
    }

    public static List<NativeAdData> getSelfNativeAdData(String entry, int size) {
        List<NativeAdData> list = new ArrayList<>();
        // A null result from DataAdapter gives an empty list, so callers never get null.
        List<SelfAdData> datas = DataAdapter.getNextSelfNativeData(entry, size);
        if (datas != null) {
            for (SelfAdData data : datas) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setSelfAdData(data, "selfnative");
                list.add(nativeAdData);
            }
        }
        return list;
    }

    public static void clickTask(String feature, int coins) {
        DataAdapter.clickTask(feature, coins);
    }

    public static void exeActiveTaskReward() {
        // Passes the listener set through SDKAgent.setTaskActivedListener, which is null until
        // that call.
        TaskUtils.checkTask(activeListener);
    }

    /**
     * These setters write static fields of SelfConstant, and the change applies to whatever reads
     * those fields afterwards.
     */
    public static void setCoinCurrency(float exchange) {
        SelfConstant.exchange = exchange;
    }

    public static float getCoinCurrency() {
        return SelfConstant.exchange;
    }

    public static void setCoinUnit(String unit) {
        SelfConstant.currencyUnit = unit;
    }

    public static void setOfferNotShowCoins() {
        SelfConstant.showCoins = false;
    }

    public static void setPushEnable(boolean pushEnable) {
        SelfConstant.pushEnable = pushEnable;
    }

    public static void showPush(Context context) {
        PushAd.getInstance().showPush(context);
    }

    public static boolean hasTask(String feature) {
        return DataAdapter.hasTask(feature);
    }

    public static boolean hasFollowTask() {
        return DataAdapter.hasFollowTask();
    }

    public static boolean hasOffer() {
        return hasOffer(0);
    }

    public static boolean hasOffer(int taskType) {
        return OfferAdapter.hasOffer(taskType);
    }

    public static void showOffer(int taskType) {
        // When there is no offer of that type nothing opens, and no callback reports it.
        if (!hasOffer(taskType)) {
            return;
        }
        // The previous offer adapter is destroyed first, so only one is held.
        if (offerAdapter != null) {
            offerAdapter.onDestroy();
        }
        offerAdapter = new OfferAdapter();
        // Uses the current activity when BaseAgent has one and the application otherwise; see
        // context().
        offerAdapter.loadOfferAd(context());
        offerAdapter.show(taskType);
    }

    public static boolean hasMore() {
        return MoreAdapter.hasMore();
    }

    public static void showMore() {
        if (!hasMore()) {
            return;
        }
        if (moreAdapter != null) {
            moreAdapter.onDestroy();
        }
        moreAdapter = new MoreAdapter();
        moreAdapter.loadMoreAd(context());
        moreAdapter.show();
    }

    public static boolean hasIcon() {
        return IconAdapter.hasIcon();
    }

    public static void iconClick() {
        IconAdapter.adIconClick();
    }

    /** Puts the icon ad on the activity's content at x, y with the given size. */
    public static void showIcon(final Activity activity, final int width, final int height, final int x, final int y,
                                final IconClickListener listener) {
        // Any icon already on this activity is removed first, so repeated calls leave one icon per
        // activity.
        hideIcon(activity);
        IconAdapter adapter = new IconAdapter();
        adapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter a, View view) {
                // width and height are layout sizes in px, and x and y become left and top margins
                // in px inside the content frame; for example x 20 and y 100 put the icon 20 px
                // from the left and 100 px from the top.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = x;
                params.topMargin = y;
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
                // The entry is made only once the view has been added, so hideIcon before the load
                // finishes finds nothing, and a load that finishes after it still adds the icon.
                icons.put(activity, view);
            }

            @Override
            public void onAdClicked(AdAdapter a) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        adapter.loadIconAd(activity);
    }

    public static void hideIcon(Activity activity) {
        // remove() both drops the activity's entry and returns its view. The parent check skips a
        // view that was never attached or is already detached.
        View view = icons.remove(activity);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void showExit(Activity activity, ExitListener exitListener) {
        ExitAd.getInstance().show(activity, exitListener);
    }

    private static Context context() {
        // Falls back to the application when BaseAgent has no current activity.
        return BaseAgent.currentActivity != null ? BaseAgent.currentActivity : AppStart.mApp;
    }
}
