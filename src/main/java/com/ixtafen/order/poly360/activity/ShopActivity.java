package com.ixtafen.order.poly360.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.love.poly.puzzle.game.R;

import app.binding.BuyDialogBinding;

/** The shop: remove ads, VIP, all pictures, stars, tips and restore; buying is the billing SDK's. */
public class ShopActivity extends AppCompatActivity {

    private BuyDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyDialogBinding.bind(getLayoutInflater().inflate(R.layout.shop_activity_layout, null));
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(v -> finish());
    }
}
