package com.ixtafen.order.poly360.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.love.poly.puzzle.game.R;

import app.binding.HomeIndexBinding;

/** The launcher: the home screen. */
public class IndexActivity extends AppCompatActivity {

    protected HomeIndexBinding binding;

    /** Whether the star screen uses the new layout of its buy row; this build has the old one. */
    public static boolean isNewUi() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeIndexBinding.bind(getLayoutInflater().inflate(R.layout.index_activity_layout, null));
        setContentView(binding.getRoot());
    }
}
