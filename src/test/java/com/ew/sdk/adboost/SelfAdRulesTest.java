/*
 * Checks the rules that filter self-ad campaigns. It reuses campaign and loadConfig from
 * SelfAdsTest; loadConfig caches a config and has SelfAgent reload it. Each test loads its own
 * campaigns and control settings, then asks DataAdapter, SelfAgent or Push what they would offer.
 */
package com.ew.sdk.adboost;

import static com.ew.sdk.adboost.SelfAdsTest.campaign;
import static com.ew.sdk.adboost.SelfAdsTest.loadConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.Push;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Self-ad rules: which campaigns an ad type gets, follow-task frequency, the push schedule. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdRulesTest {

    /**
     * Reduces campaigns to their names so a whole list compares as one string, such as "[Fresh]".
     */
    private static List<String> names(List<SelfAdData> list) {
        List<String> names = new ArrayList<>();
        for (SelfAdData data : list) {
            names.add(data.name);
        }
        return names;
    }

    @Test
    public void offersDropInstalledAppsAndUnmetConditionsAndOtherTypesUseTheDefaultList() throws Exception {
        PackageInfo owned = new PackageInfo();
        owned.packageName = "com.example.owned";
        owned.applicationInfo = new ApplicationInfo();
        owned.applicationInfo.packageName = owned.packageName;
        // The package is installed in the shadow package manager and also added to
        // Constant.INSTALL_PACKAGE_NAMES, so Owned counts as installed whichever of the two the
        // filter reads.
        shadowOf(AppStart.mApp.getPackageManager()).installPackage(owned);
        Constant.INSTALL_PACKAGE_NAMES.add(owned.packageName);
        loadConfig(new JSONObject(),
                campaign("Owned", "offer").put("tasktype", "install"),
                campaign("Fresh", "offer").put("tasktype", "install"),
                campaign("French", "offer").put("condition", "language_in:fr"),
                campaign("Any", ""));
        // Owned is dropped because it is installed, and French is dropped because its
        // language_in:fr condition fails on a non-French locale. Any, whose ad type is empty, is
        // the list the icon type falls back to.
        assertEquals("[Fresh]", names(DataAdapter.getOffer(0)).toString());
        assertEquals("[Any]", names(DataAdapter.getSelfAdData("icon")).toString());
        assertTrue(SelfAgent.hasIcon());
    }

    @Test
    public void aClickedFollowFeatureCountsTowardsItsLimitWithinTheInterval() throws Exception {
        // "fb:2" sets the limit of the fb follow feature to two. A click within the interval uses
        // up one, so the offer list shrinks from 2 to 1 below.
        JSONObject ctrl = new JSONObject().put("followtask", new JSONObject().put("followtask_count", "fb:2"));
        loadConfig(new JSONObject().put("adtype_ctrl", ctrl),
                campaign("X", "offer").put("tasktype", "follow").put("feature", "fb").put("socialid", "x").put("uri", "https://social.example/x"),
                campaign("Y", "offer").put("tasktype", "follow").put("feature", "fb").put("socialid", "y").put("uri", "https://social.example/y"));
        assertEquals(2, DataAdapter.getOffer(2).size());
        SelfAgent.clickTask("fb", 0);
        assertEquals(1, DataAdapter.getOffer(2).size());
    }

    @Test
    public void pushFiresOnceInItsWindowAndNotAgainWithinThreeMinutes() throws Exception {
        // localtime "0-24" spans every hour, so only pushEnable and the gap between checks decide
        // hasPush.
        JSONObject push = new JSONObject().put("id", 2).put("localtime", "0-24").put("silencetime", "0,1")
                .put("info", new JSONArray().put(new JSONObject().put("title", "t").put("desc", "d")));
        loadConfig(new JSONObject().put("push", push));
        SelfAgent.onCreate(null);
        // With pushes switched off none is due. Once they are on, the first check fires, and a
        // second check right after is refused because it falls within three minutes of the first.
        SelfConstant.pushEnable = false;
        assertFalse(Push.getInstance().hasPush());
        SelfConstant.pushEnable = true;
        assertTrue(Push.getInstance().hasPush());
        assertFalse(Push.getInstance().hasPush());
    }
}
