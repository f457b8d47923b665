/*
 * Shows a "more apps" ad wall as a local HTML page and connects it to the "more" ad data. onCreate
 * stores the activity, reads the unique_id extra, loads the page, sends a "displayed" broadcast
 * and logs a show event. onDestroy sends the matching "dismissed" broadcast and logs close.
 * getMoreDatas refills the static ad list and returns it as JSON for the page. gotoMarketByMore
 * then acts on an entry by its index in that same list, so click positions must match the order of
 * the last getMoreDatas call.
 */
package com.ew.sdk.adboost.modelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.sdk.R;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.ConditionStyle;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.module.MoreModule;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.EncryptUtils;
import com.common.utils.ImgLoader;
import com.common.utils.JsonUtils;
import com.common.utils.jsbridge.JSBridge;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreModelView extends WebviewModelView {

    private Activity activity3;
    private String uniqueId;

    /**
     * Static, so every instance shares one list; it stays null until getMoreDatas runs.
     */
    private static List<SelfAdData> moreAdList;

    private String getMoreUrl() {
        return "file:///" + SelfConstant.upZipTemplatePath + File.separator + "morewall.htm";
    }

    public void finish() {
        if (null != this.activity3 && !this.activity3.isFinishing()) {
            this.activity3.finish();
        }
    }

    /**
     * Returns keys moreTitle, installTitle (the button text, picked at random from two strings),
     * moreTipFree and list. A non-empty title in the "more" condition style replaces the default
     * moreTitle.
     */
    public JSONObject getMoreDatas() {
        moreAdList = DataAdapter.getSelfAdData("more");

        String installTitle = activity3.getString(R.string.ew_more_classic_apps);
        String buttonText = new Random().nextInt(2) == 0 ? activity3.getString(R.string.ew_play_now) : activity3.getString(R.string.ew_start_now);
        String freeText = activity3.getString(R.string.ew_offer_tip_free);

        JSONObject object = new JSONObject();

        ConditionStyle style = AdConfig.getInstance().getConditionStyleByName("more");
        if (null != style) {
            if (!TextUtils.isEmpty(style.title)) {
                installTitle = style.title;
            }
        }

        try {
            object.putOpt("moreTitle", installTitle);
            object.putOpt("installTitle", buttonText);
            object.putOpt("moreTipFree", freeText);

            JSONArray jArrays = new JSONArray();
            for (SelfAdData data : moreAdList) {
                JSONObject json = new JSONObject(JsonUtils.toJSON(data));
                try {
                    // Icon source, in order: a cached local file, then the remote URL, then a
                    // bundled placeholder.
                    boolean resExists = ImgLoader.getInstance().exists(data.iconurl);
                    if(resExists) {
                        // The file name is the text after the last "/", or the whole URL if there
                        // is none; e.g. "a/b.png" gives "b.png", whose MD5 names the cached file.
                        String fileName = data.iconurl.substring((data.iconurl.lastIndexOf("/") == -1 ? 0 : data.iconurl.lastIndexOf("/") + 1 ));
                        json.putOpt("icon","file://" + Constant.publicResourceDir + EncryptUtils.encryptMD5(fileName));
                    } else if (!TextUtils.isEmpty(data.iconurl)) {
                        json.putOpt("icon",data.iconurl);
                    } else {
                        json.putOpt("icon","file:///android_res/drawable/ew_placeholder.png");
                    }
                } catch (JSONException e) {
                    // An icon error skips only the icon; the entry is still added to the list.
                    DLog.e(e);
                }

                jArrays.put(json);
            }
            object.putOpt("list", jArrays);
        } catch (JSONException e) {
            DLog.e(e);
        }

        return object;
    }

    public void gotoMarketByMore(int position) {
        // Positions at or beyond the list size, or a call before any getMoreDatas, do nothing.
        if (moreAdList != null && moreAdList.size() > position) {
            SelfAdData selfAdData = moreAdList.get(position);
            // Sets res on the shared list entry, so the change persists for later clicks.
            selfAdData.res = selfAdData.icon;
            ActionUtils.gotoAction(activity3, selfAdData, "more");
            try {
                DLog.d("adboost","more",null,"click==>" + selfAdData.pkgname);
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event(getPlacementId(), null, "click", selfAdData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        this.activity3 = activity;

        if (null != activity && activity.getIntent()!=null ) {
            // With no intent, uniqueId stays null, and string concatenation then ends both
            // broadcast actions in ":null".
            uniqueId = activity.getIntent().getStringExtra("unique_id");
        }

        try {
            webView.loadUrl(getMoreUrl());
            //可见回调
            String packageName = AppStart.mApp.getPackageName();
            StringBuilder stringBuilder = new StringBuilder();
            // The action has the form "<package>.more.displayed:<uniqueId>", which lets receivers
            // tell separate walls apart.
            Intent intent3 =new Intent(stringBuilder.append(packageName).append(".more.displayed").append(":")
                    .append(uniqueId).toString());
            AppStart.mApp.sendBroadcast(intent3);
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            DLog.d("adboost","more",null,"show");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("more", null, "show", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onResume() {
        // Clears the bridge config before registering, so that MoreModule is the only module left
        // under the "MoreBridge" protocol. The reload makes the page run again against that
        // binding.
        JSBridge.getConfig().clear();
        JSBridge.getConfig().setProtocol("MoreBridge").registerModule(MoreModule.class);
        webView.reload();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, with no other handling.
        return true;
    }

    @Override
    public void onDestroy() {
        //可见回调
        try {
            String packageName = AppStart.mApp.getPackageName();
            StringBuilder stringBuilder = new StringBuilder();
            // Same form as the displayed action but ends in ".more.dismissed", so receivers can
            // pair the two.
            Intent intent3 =new Intent(stringBuilder.append(packageName).append(".more.dismissed").append(":")
                    .append(uniqueId).toString());
            AppStart.mApp.sendBroadcast(intent3);
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            DLog.d("adboost", "more", null,"close");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("more", null, "close", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getPlacementId() {
        // The click event uses this id, while the show and close events pass the literal "more".
        return "more";
    }
}
