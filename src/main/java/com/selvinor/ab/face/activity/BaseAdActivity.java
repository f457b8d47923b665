/*
 * Base for the house-ad screens. onCreate calls onInitView and then onLoadData, so subclasses must
 * find their views in the first before the second fills them. Subclasses read the ad with
 * getAdInfo, load pictures through the shared ImageDownloader instance and send clicks to
 * openStore.
 */
package com.selvinor.ab.face.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvanix.framework.utils.ImageDownloader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvinor.ab.face.AdInfo;

/**
 * Base screen of the house ads: builds its views (onInitView), then loads (onLoadData); the ad comes
 * as Gson JSON in the extra "data".
 */
public abstract class BaseAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first so the window exists before subclasses set content and
        // look up views.
        super.onCreate(savedInstanceState);
        onInitView();
        onLoadData();
    }

    protected abstract void onInitView();

    protected abstract void onLoadData();

    /** The ad this screen shows, or null when the extra is missing or no AdInfo JSON. */
    @Nullable
    protected AdInfo getAdInfo() {
        String data = getIntent().getStringExtra("data");
        if (data == null) {
            return null;
        }
        // A malformed payload gives null instead of ending the screen, so subclasses must handle a
        // null ad.
        try {
            return new Gson().fromJson(data, AdInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The image loader of the screen. */
    protected ImageDownloader getImageLoader() {
        return ImageDownloader.getInstance();
    }

    /** Opens the store page of the app pkg (the store app, else its web page). */
    protected void openStore(String pkg) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** The view with this id, which the layout of this screen holds. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        // Only the annotation is narrowed; the lookup is the superclass's, so callers must pass
        // ids that this screen's layout really holds.
        return super.findViewById(id);
    }
}
