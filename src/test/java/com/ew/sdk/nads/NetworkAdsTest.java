package com.ew.sdk.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.ew.sdk.R;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.view.AdView;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ixtafen.order.poly360.utils.SDKTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.EwSdkServer;

/**
 * E3 networks: the mediation config from the ad config server loads each network's source through
 * the adapter factory; each shows on a page that bars the others (close_show), and the banner's
 * view lands in the banner container.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {
    private static final String[][] SOURCES = {
            {"interstitial", "ironsrc", "isKey_7"}, {"interstitial", "chartboost", "cb_Default"},
            {"interstitial", "facebook", "fb_inter"}, {"interstitial", "inmobi", "acct_1001"},
            {"interstitial", "toutiao", "tt_901"}, {"interstitial", "smaato", "pub_130"},
            {"interstitial", "fineboost", "fine_inter"}, {"interstitial", "adnative", "gms_inter"},
            {"interstitial", "fbidding", "fbd_inter"}, {"video", "vungle", "vg_reward"}};
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void eachConfiguredNetworkLoadsAndShows() throws Exception {
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            JSONObject adopt = new JSONObject().put("banner", new JSONObject().put("adnet", new JSONArray()
                    .put(new JSONObject().put("name", "inmobi").put("placement_id", "acct_1003"))));
            JSONArray closeShow = new JSONArray();
            for (String[] source : SOURCES) {
                JSONObject type = adopt.optJSONObject(source[0]);
                if (type == null) { // max_filled: the cache manager loads that many sources of a type at once
                    adopt.put(source[0], type = new JSONObject().put("max_filled", 9).put("adnet", new JSONArray()));
                }
                type.getJSONArray("adnet").put(new JSONObject().put("name", source[1]).put("placement_id", source[2]));
                closeShow.put(new JSONObject().put("condition", "adtype_in:" + source[0] + "$$page_out:" + source[1])
                        .put("value", source[1]));
            }
            server.putAdConfig(Constant.appkey, new JSONObject().put("adopt", adopt).put("adctrl", new JSONObject()
                    .put("close_show", closeShow).put("ad_weight", new JSONArray().put(
                            new JSONObject().put("adtype", "default").put("weight", "100:0")))).toString());

            Activity activity = com.love.poly.puzzle.game.AppStart.launch();
            NGAdsAgent.setAdListener(new AdListener() {
                @Override
                public void onAdLoadSucceeded(AdBase ad) {
                }

                @Override
                public void onAdNoFound(AdBase ad) {
                }

                @Override
                public void onAdError(AdBase ad, String msg, Exception e) {
                    events.add("error " + ad.name + " " + msg);
                }

                @Override
                public void onAdShow(AdBase ad) {
                    events.add("show " + ad.name + " " + ad.type + " " + ad.page);
                }

                @Override
                public void onAdClosed(AdBase ad) {
                    events.add("closed " + ad.name + " " + ad.type);
                }
            });
            NGAdsAgent.setDelayLoadVideoTime(0);
            NGAdsAgent.initData(AppStart.mApp);

            for (String[] source : SOURCES) {
                String type = source[0], name = source[1];
                boolean video = "video".equals(type);
                assertTrue(name + " " + type + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> video ? SDKAgent.hasVideo(name) : SDKAgent.hasInterstitial(name)));
                if (video) {
                    SDKAgent.showVideo(name);
                } else {
                    SDKAgent.showInterstitial(name);
                }
                String shown = "show " + name + " " + type + " " + name, closed = "closed " + name + " " + type;
                assertTrue(name + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> events.contains(shown)));
                // a native ad shows in the SDK's own dialog, which its close button closes
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog.isShowing() && dialog.findViewById(R.id.ew_closeBtn) != null) {
                    dialog.findViewById(R.id.ew_closeBtn).performClick();
                }
                assertTrue(name + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> events.contains(closed)));
                assertTrue(events.indexOf(shown) < events.indexOf(closed));
            }
            assertEquals(1, server.adConfigRequests.size());

            assertTrue(com.love.poly.puzzle.game.AppStart.waitFor(() -> SDKAgent.hasBanner("main")));
            SDKTools.showBanner(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(events.toString(), com.love.poly.puzzle.game.AppStart.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof AdView
                    && ((AdView) content.getChildAt(content.getChildCount() - 1)).getChildAt(0) instanceof com.inmobi.ads.InMobiBanner));
        }
    }
}
