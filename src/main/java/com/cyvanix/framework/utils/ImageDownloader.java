package com.cyvanix.framework.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image (a path or URL) into an ImageView through Glide. */
public class ImageDownloader {

    private static final ImageDownloader INSTANCE = new ImageDownloader();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void load(String path, ImageView view) {
        // Glide.with(view.getContext()) ties the request to that context's lifecycle.
        Glide.with(view.getContext()).load(path).into(view);
    }
}
