/*
 * Shows a list of three on/off switches, for sound, music and vibration, each with a divider row
 * between it and the next. Every switch row starts from the value stored in its AppConfigUtil key.
 * A tap flips the row, writes the new value back to that key and redraws the list. The ad SDK is
 * told when this screen resumes and pauses.
 */
package com.ixtafen.order.poly360.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.sdk.SDKAgent;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.order.poly360.model.list.SettingInfo;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.love.poly.puzzle.game.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.SettingAdapter;
import app.binding.StartBannerBinding;

/** Settings: sound, music and vibration switches, each kept in its AppConfigUtil key. */
public class SettingActivity extends AppCompatActivity {

    /**
     * Keyed by the row object itself, so each switch row finds its own key. Divider rows are never
     * added here, so tapping one finds no key and does nothing.
     */
    private final Map<SettingInfo, AppConfigUtil> switchKeys = new IdentityHashMap<>();
    private StartBannerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StartBannerBinding.bind(getLayoutInflater().inflate(R.layout.setting_activity_layout, null));
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(v -> finish());

        List<SettingInfo> rows = new ArrayList<>();
        addSwitch(rows, R.drawable.setting_sound, R.string.setting_sound, AppConfigUtil.SETTING_SOUND_SWITCH);
        addSwitch(rows, R.drawable.setting_music, R.string.setting_music, AppConfigUtil.SETTING_MUSIC_SWITCH);
        addSwitch(rows, R.drawable.setting_shock, R.string.setting_shock, AppConfigUtil.SETTING_SHOCK_SWITCH);
        SettingAdapter adapter = new SettingAdapter(rows);
        // The new state is written to the key before the list redraws, so the stored setting and
        // the shown switch always match after a tap.
        adapter.setOnItemClickListener(info -> {
            AppConfigUtil key = switchKeys.get(info);
            if (key != null) {
                info.setSelect(!info.isSelect());
                key.setValue(info.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.toListView(RecyclerView.VERTICAL, false);
        binding.recyclerView.setAdapter(adapter);
    }

    private void addSwitch(List<SettingInfo> rows, int icon, int title, AppConfigUtil key) {
        // A divider goes in front of every switch except the first. Three switches give five rows:
        // switch, line, switch, line, switch.
        if (!rows.isEmpty()) {
            rows.add(new SettingInfo(0, 0, false, 0));
        }
        // The key's stored value is cast to boolean to set the switch's starting state, and type 2
        // marks the row as one with a switch.
        SettingInfo info = new SettingInfo(icon, title, (boolean) key.getValue(), 2);
        switchKeys.put(info, key);
        rows.add(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is told about the resume after the activity has resumed, and about the pause
        // before it pauses.
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        SDKAgent.onPause(this);
        super.onPause();
    }
}
