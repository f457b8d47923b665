package com.love.poly.puzzle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.ixtafen.order.poly360.PolyApplication;
import com.ixtafen.order.poly360.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G1: the app starts into the home screen with its views. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PolyApplication);
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof IndexActivity);
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals("Poly Puzzle", title.getText().toString());
        for (int id : new int[] {R.id.ivSetting, R.id.ivShop, R.id.ivSale, R.id.starLayout, R.id.tvStar,
                R.id.bannerLayout, R.id.recyclerView}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
