// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): a native ad's image; stand-in ads have no picture.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
