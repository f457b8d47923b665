package com.ew.sdk.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;

/** A page that AdActivity hosts; onBackPressed answers whether the activity may close. */
public interface BaseModelView {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onDestroy();

    /**
     * True lets AdActivity close on back; false keeps the page open.
     */
    boolean onBackPressed();

    String getPlacementId();
}
