/*
 * Drives the game's shop screen through BillingManager on BillingStandIn, whose static fields
 * choose the setup, purchase, purchase-state and settling responses. setUp resets static SDK and
 * billing state, clears BillingManager's static productConfigs, listeners and purchaseCallbacks
 * lists by reflection, starts core and events with consent, and stores eventMark. Each test opens
 * the shop from home's button, clicks rows and lets the main looper run. It then checks the
 * granted AppConfigUtil values, the pay_ events sent to YFDataAgent, and the acknowledge, consume
 * and delayed calls caught by probe.
 */
package com.ixtafen.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.order.poly360.activity.ShopActivity;
import com.ixtafen.order.poly360.activity.StarActivity;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.love.poly.puzzle.game.AppStart;
import com.love.poly.puzzle.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The shop's rows buy through BillingManager on the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopBillingTest {
    private static final String EAS_APP_ID = "poly360";
    /**
     * The probe's ordered log, such as acknowledge SUCCESS or delayed remove_ad, compared as a
     * whole list.
     */
    private final List<String> seen = new ArrayList<>();
    private final BillingEasyListener probe = new BillingEasyListener() {
        @Override
        public void onAcknowledge(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            seen.add("acknowledge " + billingResult.state);
        }

        @Override
        public void onConsume(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            seen.add("consume " + billingResult.state);
        }

        @Override
        public void onDelayedPurchase(@NonNull PurchaseInfo purchaseInfo) {
            // Logs only the first product's code, since each purchase made here holds one product.
            seen.add("delayed " + purchaseInfo.getProductList().get(0).getCode());
        }
    };
    private Activity home;
    private int eventMark;

    @Before
    public void setUp() throws Exception {
        SdkStatics.reset();
        BillingStandIn.reset();
        // These lists are static; without clearing, each test's shop would add its configs and the
        // probe on top of the previous ones.
        for (String name : new String[] {"productConfigs", "listeners", "purchaseCallbacks"}) {
            Field field = BillingManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        Application app = RuntimeEnvironment.getApplication();
        // what the SDK's start does, and what it does once the user agreed to the privacy policy
        IxtafenCore.init(app);
        IxtafenEvent.init(app);
        home = AppStart.launch();
        IxtafenEvent.agreePrivacy(home);
        // Taken after launch and consent, so payEvents ignores pay events from earlier tests and
        // from start-up.
        eventMark = events().size();
    }

    @Test
    public void shopListsProductsAndEveryPurchaseEndsUnpaid() throws Exception {
        // Only remove_ad gets a price; the other products report 0 micros in the listing below.
        BillingStandIn.setPrice("remove_ad", "$1.99", 1990000, "USD");
        Activity shop = openShop();
        assertEquals("Remove ads $1.99", text(shop, R.id.tvBuyAd));
        assertEquals("Unlock all pictures", text(shop, R.id.tvBuyPic));
        List<String> listed = new ArrayList<>();
        billing(shop).queryProduct((result, products) -> {
            for (ProductInfo product : products) listed.add(product.getCode() + " " + product.getPriceAmountMicros());
        });
        idle();
        assertEquals(Arrays.asList("stars 0", "tips 0", "vip 0", "remove_ad 1990000", "lock_img 0", "buy_all 0"), listed);

        // With the default purchase response this click ends as pay_cancel; with
        // BILLING_UNAVAILABLE the VIP row then ends as pay_error, and neither grants anything.
        shop.findViewById(R.id.llAD).performClick();
        idle();
        BillingStandIn.purchaseResponse = BillingResponseCode.BILLING_UNAVAILABLE;
        shop.findViewById(R.id.llVipOn).performClick();
        idle();
        assertEquals(Arrays.asList("pay_cancel", "pay_error"), payEvents());
        assertFalse((boolean) AppConfigUtil.IS_REMOVE_AD.getValue());
        assertFalse((boolean) AppConfigUtil.IS_VIP.getValue());
    }

    @Test
    public void paidPurchaseIsGrantedAndSettledByType() throws Exception {
        BillingStandIn.purchaseResponse = BillingResponseCode.OK;
        Activity shop = openShop();
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertTrue((boolean) AppConfigUtil.IS_REMOVE_AD.getValue());
        Map<String, Object> paid = events().get(events().size() - 1);
        assertEquals("pay_ok", paid.get("event"));
        assertEquals("remove_ad", paid.get("item_id"));
        assertTrue(((String) paid.get("order_id")).startsWith("GPA."));
        // remove_ad is settled by a single acknowledge.
        assertEquals(Arrays.asList("acknowledge SUCCESS"), seen);

        // a consumable is consumed, not acknowledged, so it can be bought again
        BillingManager billing = billing(shop);
        // A consumable added at runtime is consumed on each buy, so two buys give two consume
        // entries and two more pay_ok events.
        billing.addProductConfig(new ProductConfig("coins", ProductType.INAPP_CONSUMABLE));
        billing.purchase(shop, "coins", null);
        idle();
        billing.purchase(shop, "coins", null);
        idle();
        assertEquals(Arrays.asList("acknowledge SUCCESS", "consume SUCCESS", "consume SUCCESS"), seen);
        assertEquals(Arrays.asList("pay_ok", "pay_ok", "pay_ok"), payEvents());

        // the owned remove-ads product cannot be bought twice: no second pay event
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(3, payEvents().size());
    }

    @Test
    public void starAndTipRowsAddTheAmountsTheyShowOnlyWhenPaid() throws Exception {
        Activity shop = openShop();
        assertEquals("30 Stars", text(shop, R.id.tvBuyStar));
        assertEquals("5 Tips", text(shop, R.id.tvBuyTip));
        // The default response leaves this click unpaid, so no stars are added.
        shop.findViewById(R.id.llStar).performClick();
        idle();
        assertEquals(0, (int) AppConfigUtil.GAME_STAR_USER.getValue());

        BillingStandIn.purchaseResponse = BillingResponseCode.OK;
        // Two star buys at 30 each give 60, one tip row gives 5, and buy-all grants the VIP,
        // remove-ads and pictures flags checked at the end.
        for (int id : new int[] {R.id.llStar, R.id.llStar, R.id.llTip1, R.id.llBuyAll}) {
            shop.findViewById(id).performClick();
            idle();
        }
        assertEquals(60, (int) AppConfigUtil.GAME_STAR_USER.getValue());
        assertEquals(5, (int) AppConfigUtil.Tools_Tip_Num.getValue());
        // back on home, its star count and the star screen's show the bought stars
        assertEquals("0", text(home, R.id.tvStar));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("60", text(home, R.id.tvStar));
        assertTrue(home.findViewById(R.id.starLayout).performClick());
        // starLayout starts StarActivity, which is built here from the intent it started.
        Activity stars = Robolectric.buildActivity(StarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("60", text(stars, R.id.tvStarNum));
        // buying everything grants what the VIP, remove-ads and pictures rows grant
        assertTrue((boolean) AppConfigUtil.IS_VIP.getValue() && (boolean) AppConfigUtil.IS_REMOVE_AD.getValue()
                && (boolean) AppConfigUtil.IS_LOCK_IMG.getValue());
    }

    @Test
    public void pendingPurchaseIsKeptAndDeliveredWhenPaid() throws Exception {
        BillingStandIn.purchaseResponse = BillingResponseCode.OK;
        // PENDING holds the purchase: nothing is granted or settled until completePending marks it
        // paid, and then delayed and acknowledge follow.
        BillingStandIn.purchaseState = Purchase.PurchaseState.PENDING;
        Activity shop = openShop();
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertFalse((boolean) AppConfigUtil.IS_REMOVE_AD.getValue());
        assertEquals(new ArrayList<>(), payEvents());
        assertEquals(new ArrayList<>(), seen);

        BillingStandIn.completePending("remove_ad");
        idle();
        assertTrue((boolean) AppConfigUtil.IS_REMOVE_AD.getValue());
        assertEquals(Arrays.asList("pay_ok"), payEvents());
        assertEquals(Arrays.asList("delayed remove_ad", "acknowledge SUCCESS"), seen);
    }

    @Test
    public void pendingPurchasePaidWhileAwayIsDeliveredByRestore() throws Exception {
        BillingStandIn.purchaseResponse = BillingResponseCode.OK;
        BillingStandIn.purchaseState = Purchase.PurchaseState.PENDING;
        Activity shop = openShop();
        shop.findViewById(R.id.llLockImage).performClick();
        idle();
        // Disconnected when the payment completes, the update is not delivered; tvReset in a newly
        // opened shop restores owned purchases and grants lock_img.
        BillingStandIn.disconnect();
        BillingStandIn.completePending("lock_img");
        idle();
        assertFalse((boolean) AppConfigUtil.IS_LOCK_IMG.getValue());

        Activity again = openShop();
        again.findViewById(R.id.tvReset).performClick();
        idle();
        assertTrue((boolean) AppConfigUtil.IS_LOCK_IMG.getValue());
        assertEquals(Arrays.asList("delayed lock_img", "acknowledge SUCCESS"), seen);
    }

    @Test
    public void unavailableStoreDropsPurchasesUntilItReconnects() throws Exception {
        // While setup fails, purchases are dropped with no event.
        BillingStandIn.setupResponse = BillingResponseCode.BILLING_UNAVAILABLE;
        Activity shop = openShop();
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(new ArrayList<>(), payEvents());

        // each call while disconnected asks for a connection; the call after it goes through
        BillingStandIn.setupResponse = BillingResponseCode.OK;
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(new ArrayList<>(), payEvents());
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(Arrays.asList("pay_cancel"), payEvents());

        BillingStandIn.disconnect();
        idle();
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(Arrays.asList("pay_cancel"), payEvents());
    }

    @Test
    public void failedSettlingIsRetriedThreeTimesUnlessNotOwned() throws Exception {
        BillingStandIn.purchaseResponse = BillingResponseCode.OK;
        // 10 failures outlast the retries: the first acknowledge plus three retries give four
        // ERROR entries.
        BillingStandIn.settleFailures = 10;
        Activity shop = openShop();
        shop.findViewById(R.id.llAD).performClick();
        idle();
        assertEquals(Arrays.asList("acknowledge ERROR", "acknowledge ERROR", "acknowledge ERROR", "acknowledge ERROR"), seen);

        seen.clear();
        BillingStandIn.settleFailures = 0;
        // ERROR_NOT_OWNED is not retried, so only one consume entry is logged.
        billing(shop).consume("unknown-token", null);
        idle();
        assertEquals(Arrays.asList("consume ERROR_NOT_OWNED"), seen);
    }

    /** Opens the shop from home's shop button, as the user does, and lets the store answer. */
    private Activity openShop() throws Exception {
        assertTrue(home.findViewById(R.id.ivShop).performClick());
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // Removed before adding because the listener list is static, so the probe stays registered
        // exactly once across openShop calls.
        billing(shop).removeListener(probe);
        billing(shop).addListener(probe);
        // Lets the store connection and product query finish before the test clicks anything.
        idle();
        return shop;
    }

    private static BillingManager billing(Activity shop) throws Exception {
        Field field = ShopActivity.class.getDeclaredField("billing");
        field.setAccessible(true);
        return (BillingManager) field.get(shop);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Map<String, Object>> events() {
        return YFDataAgent.sharedInstance(EAS_APP_ID).getEvents();
    }

    /** The names of the pay events sent in this test. */
    private List<String> payEvents() {
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> events = events();
        for (Map<String, Object> event : events.subList(eventMark, events.size())) {
            if (((String) event.get("event")).startsWith("pay_")) names.add((String) event.get("event"));
        }
        return names;
    }
}
