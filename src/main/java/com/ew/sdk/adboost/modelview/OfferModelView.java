/*
 * Runs an offer-wall screen inside the WebView that WebviewModelView sets up. onCreate loads the
 * offer-wall page from the unzipped template folder and binds JSBridge to the "OfferBridge"
 * protocol with OfferModule. It also sends a displayed broadcast, which onDestroy pairs with a
 * dismissed one. getOfferDatas and getTaskDetailData build the JSON the two pages show, while
 * gotoTaskDetial, gotoOffer and onBackPressed switch between offerwall.htm and taskdetail.htm. The
 * static fields carry this state, so getOfferDatas must fill the list before a position can select
 * an offer, and an offer must be selected before the detail data has content.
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
import com.ew.sdk.adboost.module.OfferModule;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.EncryptUtils;
import com.common.utils.ImgLoader;
import com.common.utils.JsonUtils;
import com.common.utils.LocalUtils;
import com.common.utils.jsbridge.JSBridge;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferModelView extends WebviewModelView {

    /**
     * Appended after a colon to the displayed and dismissed broadcast actions; it is null when the
     * intent lacked unique_id, which makes the action end in the text null.
     */
    private String uniqueId;

    private Activity activity4;

    /**
     * True while taskdetail.htm is on show; onBackPressed reads it to step back to the wall
     * instead of leaving.
     */
    private static boolean detailShown;
    /**
     * The offer picked by position in gotoTaskDetial or gotoMarketByOffer, then read by
     * getTaskDetailData and gotoFollow; being static, it is shared by every instance in the
     * process.
     */
    private static SelfAdData taskOffer;
    /**
     * Filled only by getOfferDatas; positions passed in later index into this same list and order.
     */
    private static List<SelfAdData> offers;
    /**
     * Read by getOfferDatas when it calls DataAdapter.getOffer; being static, it keeps an earlier
     * instance's value when onCreate finds no intent.
     */
    private static int taskType;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        activity4 = activity;
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            uniqueId = intent.getStringExtra("unique_id");
            taskType = intent.getIntExtra("ad_task_type", 0);
        }

        try {
            // Reset so a new screen starts on the wall, even if an earlier instance left the
            // static flag set from a detail page.
            detailShown = false;
            webView.loadUrl(buildFileUrl("offerwall.htm"));
            // The bridge config is reached statically, so it is cleared before this screen's
            // protocol and module are registered.
            JSBridge.getConfig().clear();
            JSBridge.getConfig().setProtocol("OfferBridge")
                    .registerModule(OfferModule.class);
            String sendPkg = AppStart.mApp.getPackageName();
            Intent sendintent = new Intent(sendPkg + ".offer.displayed:" + uniqueId);
            AppStart.mApp.sendBroadcast(sendintent);
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            DLog.d("adboost", "offer", null, "show");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("offer", null, "show", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        try {
            String sendPkg = AppStart.mApp.getPackageName();
            Intent sendintent = new Intent(sendPkg + ".offer.dismissed:" + uniqueId);
            AppStart.mApp.sendBroadcast(sendintent);
        } catch (Exception e) {
            DLog.e(e);
        }

        // close
        try {
            DLog.d("adboost", "offer", null, "close");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("offer", null, "close", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onResume() {
        // Sets the shared bridge config again before reloading, so the reloaded page talks to
        // OfferModule over OfferBridge.
        JSBridge.getConfig().clear();
        JSBridge.getConfig().setProtocol("OfferBridge")
                .registerModule(OfferModule.class);
        webView.reload();
    }

    private static String buildFileUrl(String file) {
        String url = "file:///" + SelfConstant.upZipTemplatePath + File.separator + file;
        return url;
    }


    /**
     * The isFinishing check makes a second call do nothing while the activity is already closing.
     */
    public void finish() {
        if (activity4 != null && !activity4.isFinishing()) {
            activity4.finish();
        }
    }


    /**
     * Needs onCreate to have run, since the tip strings come from activity4. It also stores the
     * fetched list in offers, so later positions refer to the same order sent in list.
     */
    public JSONObject getOfferDatas() {
        JSONObject offerJson = new JSONObject();
        offers = DataAdapter.getOffer(taskType);

        String offerTip = activity4.getString(R.string.ew_offer_tip);
        String offerTipFree = activity4.getString(R.string.ew_offer_tip_free);
        String offerTipEarn = activity4.getString(R.string.ew_offer_tip_earn);
        String offerTipComplete = activity4.getString(R.string.ew_offer_complete_action);
        String offerTipTitle = activity4.getString(R.string.ew_offer_tip_title);
        String starttip = activity4.getString(R.string.ew_offer_start);

        try {
            // The tip title is sent only when coin amounts are hidden.
            if (!SelfConstant.showCoins) {
                offerJson.putOpt("offerTipTitle", offerTipTitle);
            }
            offerJson.putOpt("offerCoins", SelfConstant.currencyUnit);
            offerJson.putOpt("offerTip", offerTip);
            offerJson.putOpt("offerTipFree", offerTipFree);
            offerJson.putOpt("offerTipEarn", offerTipEarn);
            offerJson.putOpt("offerTipComplete", offerTipComplete);
            offerJson.putOpt("model", DeviceUtils.getPhoneModel());
            offerJson.putOpt("osv", "Android " + DeviceUtils.getBuildVersion());
            offerJson.putOpt("lang", Constant.language);
            offerJson.putOpt("reg", LocalUtils.getCtyByLocale());
            offerJson.putOpt("dpi", DeviceUtils.getHeightAndWidth(AppStart.mApp));
            offerJson.putOpt("host", Constant.appkey);
            offerJson.putOpt("utype", Constant.pubid);
            offerJson.putOpt("template_install", 0);
            offerJson.putOpt("template_follow", 1);
            JSONArray msgArray = new JSONArray();
            for (SelfAdData data : offers) {
                // a failed conversion of an offer ends the list building
                JSONObject dataJsonObject = new JSONObject(JsonUtils.toJSON(data));
                try {
                    // The icon source is chosen in order: a cached file, then the remote URL, then
                    // the bundled placeholder. The cached name is the part after the last slash,
                    // MD5-hashed; for example, .../img/a.png gives a.png, and a URL without a
                    // slash is hashed whole.
                    boolean exists = ImgLoader.getInstance().exists(data.iconurl);
                    if (exists) {
                        int idx = data.iconurl.lastIndexOf("/") == -1 ? 0 : data.iconurl.lastIndexOf("/") + 1;
                        String imgName = data.iconurl.substring(idx);
                        dataJsonObject.putOpt("icon", "file:///" + Constant.publicResourceDir + EncryptUtils.encryptMD5(imgName));
                    } else {
                        if (!TextUtils.isEmpty(data.iconurl)) {
                            dataJsonObject.putOpt("icon", data.iconurl);
                        } else {
                            dataJsonObject.putOpt("icon", "file:///android_res/drawable/ew_placeholder.png");
                        }
                    }
                    // When coins are shown, each entry carries the amount and the exchange rate;
                    // otherwise the coins field holds the start text instead of a number.
                    if (SelfConstant.showCoins) {
                        dataJsonObject.putOpt("coins", data.coins);
                        dataJsonObject.putOpt("exchange", SelfConstant.exchange);
                    } else {
                        dataJsonObject.putOpt("coins", starttip);
                    }
                } catch (JSONException e) {
                    DLog.e(e);
                }

                msgArray.put(dataJsonObject);
            }
            offerJson.putOpt("list", msgArray);
        } catch (JSONException e) {
            DLog.e(e);
        }
        return offerJson;
    }

    /**
     * Returns an empty object when no offer has been selected; otherwise it marks the detail page
     * as shown and fills the object from taskOffer.
     */
    public JSONObject getTaskDetailData() {
        JSONObject offerJson = new JSONObject();
        if (null != taskOffer) {
            try {
                detailShown = true;
                taskOffer.res = taskOffer.icon;
                String offerTipEarn = activity4.getString(R.string.ew_offer_tip_earn);
                String nextTask = activity4.getString(R.string.ew_offer_next);

                offerJson.putOpt("showTaskTitle", 0);
                if (SelfConstant.showCoins) {
                    // The earned amount is coins times the exchange rate, cast to int, so any
                    // fractional part is dropped: a product of 12.5 shows as 12.
                    offerJson.putOpt("offerTipEarn", offerTipEarn + " " + (int) (taskOffer.coins * SelfConstant.exchange));
                    offerJson.putOpt("offerCoins", SelfConstant.currencyUnit);
                } else {
                    offerJson.putOpt("offerTipEarn", nextTask);
                    offerJson.putOpt("offerCoins", "");
                }
                if (ImgLoader.getInstance().exists(taskOffer.iconurl)) {
                    int idx = taskOffer.iconurl.lastIndexOf("/") == -1 ? 0 : taskOffer.iconurl.lastIndexOf("/") + 1;
                    String imgName = taskOffer.iconurl.substring(idx);
                    offerJson.putOpt("icon", "file://" + Constant.publicResourceDir + EncryptUtils.encryptMD5(imgName));
                } else {
                    if (!TextUtils.isEmpty(taskOffer.iconurl)) {
                        offerJson.putOpt("icon", taskOffer.iconurl);
                    } else {
                        offerJson.putOpt("icon", "file:///android_res/drawable/ew_placeholder.png");
                    }
                }
                // Each text field prefers its offer_ variant and falls back to the plain field
                // when that is empty.
                if (!TextUtils.isEmpty(taskOffer.offer_ldesc)) {
                    offerJson.putOpt("ldesc", taskOffer.offer_ldesc);
                } else {
                    offerJson.putOpt("ldesc", taskOffer.ldesc);
                }
                if (!TextUtils.isEmpty(taskOffer.offer_sdesc)) {
                    offerJson.putOpt("sdesc", taskOffer.offer_sdesc);
                } else {
                    offerJson.putOpt("sdesc", taskOffer.sdesc);
                }
                if (!TextUtils.isEmpty(taskOffer.offer_title)) {
                    offerJson.putOpt("title", taskOffer.offer_title);
                } else {
                    offerJson.putOpt("title", taskOffer.title);
                }
                // Event errors are caught here so they do not discard the JSON already built.
                try {
                    DLog.d("adboost", "offer", null, "show==>" + taskOffer.pkgname);
                    if (SelfConstant.hasDataAgent) {
                        EventUtils.event("offer", null, "show", taskOffer);
                    }

                } catch (Exception e) {
                    DLog.e(e);
                }
            } catch (JSONException e) {
                DLog.e(e);
            }
        }
        return offerJson;
    }

    /**
     * Follow is clicked
     */
    public void gotoFollow() {
        // Does nothing without a selected offer; any exception from the action or the event is
        // logged, not thrown.
        if (taskOffer != null) {
            taskOffer.res = taskOffer.icon;
            // page stays null, so both the log and the click event carry no page.
            String page = null;
            try {
                ActionUtils.gotoAction(activity4, taskOffer, "offer");
                DLog.d("adboost", "offer", page, "click==>" + taskOffer.pkgname);
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event(getPlacementId(), page, "click", taskOffer);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * Click the task title and enter the task details page
     *
     * @param position index of the offer in the list
     */
    public void gotoTaskDetial(int position) {
        // A position at or past the list size is ignored, leaving taskOffer and the page
        // unchanged.
        if (offers != null && offers.size() > position) {
            taskOffer = offers.get(position);
            webView.loadUrl(buildFileUrl("taskdetail.htm"));
        }
    }

    /**
     * Click the task title and run the offer's action
     *
     * @param position index of the offer in the list
     */
    public void gotoMarketByOffer(int position) {
        // Uses the same bound check as gotoTaskDetial, but runs the offer's action through
        // gotoFollow without opening the detail page.
        if (offers != null && offers.size() > position) {
            taskOffer = offers.get(position);
            taskOffer.res = taskOffer.icon;
            gotoFollow();
        }
    }

    public void gotoOffer() {
        // Clearing the flag means a later back press on the wall leaves the screen rather than
        // reloading the wall.
        detailShown = false;
        webView.loadUrl(buildFileUrl("offerwall.htm"));
    }

    @Override
    public boolean onBackPressed() {
        // From the detail page, back reloads the wall and returns false; from the wall, it returns
        // true, as the base class does.
        if (detailShown) {
            detailShown = false;
            webView.loadUrl(buildFileUrl("offerwall.htm"));
            return false;
        }
        return true;
    }

    /**
     * Also serves as the event name for click events sent by gotoFollow.
     */
    @Override
    public String getPlacementId() {
        return "offer";
    }

}
