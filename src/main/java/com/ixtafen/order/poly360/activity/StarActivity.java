/*
 * Shows the star collection screen as a vertical list holding a single row of type 1. Each time
 * the screen resumes, the adapter's status text is set to the star total and the list is redrawn.
 * This refreshes the number after the player returns from other screens, such as the shop.
 */
package com.ixtafen.order.poly360.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.sdk.SDKAgent;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.order.poly360.databinding.StarActivityLayoutBinding;
import com.ixtafen.order.poly360.model.list.ImageInfo;
import com.ixtafen.order.poly360.utils.AppConfigUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.StarAdapter;

/** The star collection: the stars the player holds and the card draw they pay for. */
public class StarActivity extends AppCompatActivity {

    private StarActivityLayoutBinding binding;
    private StarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StarActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        List<ImageInfo> rows = new ArrayList<>();
        // The single row has view type 1 and no extra info.
        rows.add(new ImageInfo(1, null));
        adapter = new StarAdapter(rows);
        binding.recyclerView.toListView(RecyclerView.VERTICAL, false);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        // The total is the stars earned in play plus the stars bought. For example, 12 earned and
        // 30 bought show "42".
        adapter.setStatusText(String.valueOf((int) AppConfigUtil.GAME_STAR_PLAY.getValue() + (int) AppConfigUtil.GAME_STAR_USER.getValue()));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        SDKAgent.onPause(this);
        super.onPause();
    }
}
