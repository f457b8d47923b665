/*
 * Checks under Robolectric that each view-binding class can be built from its layout. The first
 * table pairs binding classes in this package with app layouts: it inflates each layout and calls
 * the static bind(View) by reflection, which fails when a view the binding needs is absent. The
 * second list names binding classes of the game module; they are loaded by name and built with
 * their static inflate(LayoutInflater). Reflection failures are unwrapped so that the real cause
 * is reported.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.love.poly.puzzle.game.AppStart;
import com.love.poly.puzzle.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;

/** Every built view binding finds all its views in its layout. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Each row is {binding class, layout id}. The class names do not follow from the layout names,
     * so every pair is written out.
     */
    private static final Object[][] APP_BINDINGS = {
            {BuyDialogBinding.class, R.layout.shop_activity_layout},
            {CompleteLayoutBinding.class, R.layout.pk_online_game_activity_layout},
            {GameLayoutBinding.class, R.layout.game_activity_layout},
            {GameLayoutBinding2.class, R.layout.pk_game_activity},
            {HomeIndexBinding.class, R.layout.index_activity_layout},
            {MatchingLayoutBinding.class, R.layout.pk_online_matching_layout},
            {MusicSettingsBinding.class, R.layout.game_activity_music_layout},
            {ProfileEditBinding.class, R.layout.select_head_activity_layout},
            {RecyclerLayoutBinding.class, R.layout.check_activity_layout},
            {ResultDialogBinding.class, R.layout.game_activity_share_layout},
            {StartBannerBinding.class, R.layout.setting_activity_layout},
            {TipProgressBinding.class, R.layout.game_activity_content_layout},
    };

    private static final String[] GAME_BINDINGS = {
            "AppTitleTemplateLayoutBinding", "DialogGameRestartLayoutBinding", "DialogNetworkErrorLayoutBinding",
            "DialogPkGameExitLayoutBinding", "DialogRemoveAdsLayoutBinding", "DialogShareAppOkBinding",
            "DialogShop0LayoutBinding", "DialogShopVipBuyLayoutBinding", "DialogTipLayoutBinding",
            "DialogUnlockImagesLayoutBinding", "DialogUnlockLayoutBinding", "PkViewpagerItem1LayoutBinding",
            "PrivateCypolicyActivityLayoutBinding", "SettingActivityItemListLayoutBinding",
            "SettingActivityMusicItemLayoutBinding", "ShareActivityLayoutBinding", "StarActivityItem2LayoutBinding",
            "StarActivityItemEndTipBinding", "StarActivityItemLayoutBinding", "StarActivityItemTitleLayoutBinding",
            "StarActivityItemTop2LayoutBinding", "StarActivityLayoutBinding",
    };

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // Layouts are inflated through the object AppStart.launch returns, so the app is started
        // before any layout is read.
        LayoutInflater inflater = AppStart.launch().getLayoutInflater();
        try {
            for (Object[] pair : APP_BINDINGS) {
                // A null parent inflates the layout as a detached root, and a detached root is all
                // bind needs.
                View root = inflater.inflate((int) pair[1], null);
                assertNotNull(pair[0].toString(),
                        ((Class<?>) pair[0]).getMethod("bind", View.class).invoke(null, root));
            }
            for (String name : GAME_BINDINGS) {
                // A listed name with no matching class throws ClassNotFoundException, which fails
                // the test.
                Class<?> type = Class.forName("com.ixtafen.order.poly360.databinding." + name);
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(name, binding.getRoot());
            }
        } catch (InvocationTargetException e) {
            // Rethrows the error that bind or inflate raised, so the report shows that error
            // instead of the reflective wrapper.
            throw (Exception) e.getCause();
        }
    }
}
