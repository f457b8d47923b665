/*
 * Taps the home screen's setting, shop, sale and star views and checks that each starts the
 * expected activity and shows its content: the five settings rows with switches kept through
 * AppConfigUtil, the shop's rows and back button, and the star count from
 * AppConfigUtil.GAME_STAR_PLAY. open launches the home screen, clicks the view, checks the
 * component of the captured intent and builds that screen from it with start. list forces a
 * measure and layout so the RecyclerView has child rows to read.
 */
package com.ixtafen.order.poly360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.order.poly360.activity.SettingActivity;
import com.ixtafen.order.poly360.activity.ShopActivity;
import com.ixtafen.order.poly360.activity.StarActivity;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.love.poly.puzzle.game.AppStart;
import com.love.poly.puzzle.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's buttons open their screens, each with its list, over AppConfigUtil. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    /** Taps the home view and starts the screen it asked for. */
    private static Activity open(int homeViewId, Class<? extends Activity> expected) throws Exception {
        Activity home = AppStart.launch();
        // performClick returns true only when a click listener is attached, so this also checks
        // that the view is wired.
        assertTrue(home.findViewById(homeViewId).performClick());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent keeps any extras the home screen put into
        // it.
        return start(expected, intent);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible; idling the main
        // looper then runs work it posted, such as adapter updates.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Robolectric does not lay views out on its own, and a RecyclerView creates no child rows
        // until it is measured and laid out; 480 by 800 pixels gives room for the rows the tests
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void settingButtonOpensSwitchesThatPersistAcrossRestart() throws Exception {
        Activity settings = open(R.id.ivSetting, SettingActivity.class);
        RecyclerView list = list(settings);
        // Five settings rows; row 0 is Sound, which starts switched on.
        assertEquals(5, list.getAdapter().getItemCount());
        View sound = list.getChildAt(0);
        assertEquals("Sound", ((TextView) sound.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((Switch) sound.findViewById(R.id.switchView)).isChecked());

        // Clicking the row itself, not the switch, toggles the setting and writes it through
        // AppConfigUtil.
        assertTrue(sound.performClick());
        assertFalse((boolean) AppConfigUtil.SETTING_SOUND_SWITCH.getValue());

        // A new instance reads every switch back from AppConfigUtil, so Sound stays off while row
        // 2 keeps its on state.
        Activity again = start(SettingActivity.class, new Intent(settings, SettingActivity.class));
        View soundAgain = list(again).getChildAt(0);
        assertFalse(((Switch) soundAgain.findViewById(R.id.switchView)).isChecked());
        assertTrue(((Switch) list(again).getChildAt(2).findViewById(R.id.switchView)).isChecked());
    }

    @Test
    public void shopButtonOpensShopRows() throws Exception {
        Activity shop = open(R.id.ivShop, ShopActivity.class);
        // All six purchase rows must be visible on the shop screen.
        for (int id : new int[] {R.id.llVipOn, R.id.llAD, R.id.llLockImage, R.id.llStar, R.id.llTip1, R.id.llBuyAll}) {
            assertEquals(View.VISIBLE, shop.findViewById(id).getVisibility());
        }
        assertEquals("Remove ads", ((TextView) shop.findViewById(R.id.tvBuyAd)).getText().toString());
        // The back view finishes the shop, which isFinishing then reports.
        shop.findViewById(R.id.ivBack).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void saleButtonOpensShop() throws Exception {
        open(R.id.ivSale, ShopActivity.class);
    }

    @Test
    public void starButtonShowsStarCountOfAppConfig() throws Exception {
        // Set before launch so the home screen shows 12 when it builds its views.
        AppConfigUtil.GAME_STAR_PLAY.setValue(12);
        Activity home = AppStart.launch();
        assertEquals("12", ((TextView) home.findViewById(R.id.tvStar)).getText().toString());
        Activity stars = open(R.id.starLayout, StarActivity.class);
        RecyclerView list = list(stars);
        // The star screen lists a single row holding both the count and the draw price.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView count = list.getChildAt(0).findViewById(R.id.tvStarNum);
        assertEquals("12", count.getText().toString());
        TextView draw = list.getChildAt(0).findViewById(R.id.tvBuy);
        assertEquals("Draw a card for 30 stars", draw.getText().toString());
    }
}
