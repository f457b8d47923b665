/*
 * MIME type strings for JPEG, PNG and MP4. @StringDef lets lint restrict annotated Strings to
 * these three values.
 */
package com.ixtafen.service.core.info;

import androidx.annotation.StringDef;

@StringDef({
        Mime.IMAGE_JPEG,
        Mime.IMAGE_PNG,
        Mime.VIDEO_MP4,
})
public @interface Mime {
    String IMAGE_JPEG = "image/jpeg";
    String IMAGE_PNG = "image/png";
    String VIDEO_MP4 = "video/mp4";
}
