/*
 * Shows the offer detail page by loading a local HTML template into the inherited WebView and
 * registering DetailModule under the "OfferBridge" protocol. onCreate reads the unique id and task
 * type from the launching Intent and broadcasts a displayed action, and onDestroy broadcasts the
 * matching dismissed action and sends a close statistic. getTaskDetailData loads the ad for the
 * stored task type and builds the JSON the page shows. gotoFollow records the task start time and
 * launches the ad's action, and finish closes the hosting Activity.
 */
package com.ew.sdk.adboost.modelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.sdk.R;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.module.DetailModule;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.EncryptUtils;
import com.common.utils.ImgLoader;
import com.common.utils.jsbridge.JSBridge;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailModelView extends WebviewModelView {

    private Activity activity2;
    private SelfAdData adData;
    private String uniqueId;
    /**
     * Static, so the value from the latest onCreate is shared by every instance and is what
     * getTaskDetailData uses.
     */
    private static int taskType;

    //详情页面路径
    private String getTaskDetailUrl() {
        // Points into the directory where templates were unzipped, so the page only loads after
        // that extraction has produced taskdetail.htm.
        return "file:///" + SelfConstant.upZipTemplatePath + File.separator + "taskdetail.htm";
    }

    @Override
    public String getPlacementId() {
        return "offer";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        activity2 = activity;
        if (activity != null && activity.getIntent() != null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
            // Defaults to 0 when the Intent carries no ad_task_type extra.
            taskType = activity.getIntent().getIntExtra("ad_task_type", 0);
        }
        try {
            webView.loadUrl(getTaskDetailUrl());
            JSBridge.getConfig().clear();//初始化
            JSBridge.getConfig().setProtocol("OfferBridge").registerModule(DetailModule.class);

            //广播显示processName===>包名.offer.displayed:
            if (activity != null) {
                String processName = activity.getPackageName(); //包名

                // The action is the package name plus ".offer.displayed:" plus the id, for example
                // "com.example.game.offer.displayed:42". If no unique_id extra was present, the
                // suffix is the string "null".
                Intent intent = new Intent(processName + ".offer.displayed:" + uniqueId);
                activity.sendBroadcast(intent);
            }

        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        //广播退出processName===>包名.offer.dismissed:
        try {
            // Uses the application context rather than the Activity, and sits in its own try, so a
            // failed broadcast does not stop the close event below.
            String processName = AppStart.mApp.getPackageName(); //包名

            Intent intent = new Intent(processName + ".offer.dismissed:" + uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
        try {
            // If no ad was ever loaded, adData is null and this line throws. The exception is
            // caught and logged, so no close event is sent.
            DLog.d("adboost", "offer", null, "close==>" + adData.pkgname);
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("offer", null, "close", adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void finish() {
        if (activity2 != null && !activity2.isFinishing()) {
            activity2.finish();
        }
    }

    public void gotoFollow() {
        if (this.adData != null) {
            adData.res = this.adData.icon;
            // Stored in epoch seconds, which TaskData's follow and install checks compare against.
            adData.taskStartTime = System.currentTimeMillis() / 1000;
            ActionUtils.gotoAction(activity2, adData, "offer");

            //点击adt上报
            try {
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event(getPlacementId(), null, "click", adData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    public JSONObject getTaskDetailData() {
        JSONObject jsonObject = new JSONObject();
        if (adData == null) {
            // Loads the ad lazily on the first call only. Later calls reuse it even if taskType
            // has changed.
            SelfAdData selfAdData = DataAdapter.getTask(taskType);
            if (selfAdData != null) {
                adData = selfAdData;
            }
        }
        if (adData == null) {
            return jsonObject;
        }
        adData.res = adData.icon;
        try {
            String offerTipEarn = activity2.getString(R.string.ew_offer_tip_earn);
            String offerNoCoins = activity2.getString(R.string.ew_offer_next);
            jsonObject.putOpt("showTaskTitle", 1);
            //显示coin
            if (SelfConstant.showCoins) {
                // The reward shown is coins times exchange, cast to int, so a fractional product
                // such as 4.5 becomes 4.
                jsonObject.putOpt("offerTipEarn", offerTipEarn + " " + (int) (adData.coins * SelfConstant.exchange));
                jsonObject.putOpt("offerCoins", SelfConstant.currencyUnit);
            }
            //不显示coin
            else {
                jsonObject.putOpt("offerTipEarn", offerNoCoins);
                jsonObject.putOpt("offerCoins", "");
            }
            //icon
            if (ImgLoader.getInstance().exists(adData.iconurl)) {
                // Takes the part after the last "/", or the whole string if there is none. For
                // example, "img/b.png" gives "b.png", whose MD5 names the cached file under
                // publicResourceDir. Cache existence is checked with the raw iconurl, not a
                // domain-resolved URL.
                String fileName = adData.iconurl.substring(adData.iconurl.lastIndexOf("/") == -1 ? 0 : adData.iconurl.lastIndexOf("/") + 1);
                jsonObject.putOpt("icon", "file://" + Constant.publicResourceDir + EncryptUtils.encryptMD5(fileName));
            } else if (!TextUtils.isEmpty(adData.iconurl)) {
                jsonObject.putOpt("icon", adData.iconurl);
            } else {
                jsonObject.putOpt("icon", "file:///android_res/drawable/ew_placeholder.png");
            }
            // Offer-specific texts take priority, and the general descriptions and title are used
            // when they are empty.
            if (!TextUtils.isEmpty(adData.offer_ldesc)) {
                jsonObject.putOpt("ldesc", adData.offer_ldesc);
            } else {
                jsonObject.putOpt("ldesc", adData.ldesc);
            }
            if (!TextUtils.isEmpty(adData.offer_sdesc)) {
                jsonObject.putOpt("sdesc", adData.offer_sdesc);
            } else {
                jsonObject.putOpt("sdesc", adData.sdesc);
            }
            if (!TextUtils.isEmpty(adData.offer_title)) {
                jsonObject.putOpt("title", adData.offer_title);
            } else {
                jsonObject.putOpt("title", adData.title);
            }
        } catch (JSONException e) {
            DLog.e(e);
            // Returns whatever fields were already set and skips the show event below.
            return jsonObject;
        }
        try {
            DLog.d("adboost", "offer", null, "show==>" + adData.pkgname);

            if (SelfConstant.hasDataAgent) {
                EventUtils.event("offer", null, "show", adData);
            }

        } catch (Exception e) {
            DLog.e(e);
        }
        return jsonObject;
    }
}
