/*
 * Opens a self-ad page: onCreate picks one model view from the view_type extra, and every later
 * lifecycle callback forwards to it. All page logic lives in the model view, and each callback
 * after onCreate relies on modelView having been set there.
 */
package com.ew.sdk.adboost;

import android.app.Activity;
import android.os.Bundle;

import com.ew.sdk.adboost.modelview.BaseModelView;
import com.ew.sdk.adboost.modelview.DetailModelView;
import com.ew.sdk.adboost.modelview.InterstitialModelView;
import com.ew.sdk.adboost.modelview.MoreModelView;
import com.ew.sdk.adboost.modelview.OfferModelView;
import com.ew.sdk.adboost.modelview.WebviewModelView;

/**
 * Hosts a self-ad page chosen by the extra view_type: 1 interstitial (also the exit dialog and the
 * icon's page), 2 offer wall, 3 task detail, 4 more games; any other shows the extra url.
 */
public class AdActivity extends Activity {
    private BaseModelView modelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing view_type reads as 0 and falls to the default branch.
        switch (getIntent().getIntExtra("view_type", 0)) {
            case 1:
                modelView = new InterstitialModelView();
                break;
            case 2:
                modelView = new OfferModelView();
                break;
            case 3:
                modelView = new DetailModelView();
                break;
            case 4:
                modelView = new MoreModelView();
                break;
            default:
                modelView = new WebviewModelView();
                break;
        }
        modelView.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        modelView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        modelView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The model view decides about back: true lets the activity handle it as usual, while
        // false swallows the press and leaves the page open.
        if (modelView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The model view is released before super.onDestroy(), while the activity is still intact.
        modelView.onDestroy();
        super.onDestroy();
    }
}
