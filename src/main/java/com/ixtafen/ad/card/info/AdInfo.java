/*
 * Holds one ad's data and turns its cached media into an open file descriptor.
 * getAdFileDescriptor() picks the image or video path by type and asks FileDownloader for that
 * file. If the file is absent, it looks for a default file named by defHash plus a suffix taken
 * from mime. The File overload opens the file and wraps the stream in an AdFileDescriptor, and the
 * caller must call close() on it. The class also builds an android.resource URI to a raw resource
 * named after pkg.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.info.Mime;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AdInfo {
    /**
     * Read by getSuffix() and by the default-cache lookup, which needs a value with a part after
     * the slash.
     */
    @Mime
    public String mime;
    public String ad_material_type = "";
    public String ad_material_id = "";
    public String ad_group_id = "";

    public static final String FILE_TYPE_IMG_ONLINE = "img_online";
    public static final String FILE_TYPE_VIDEO_ONLINE = "vid_online";
    public static final String FILE_TYPE_IMG_LOCAL = "img_local";
    public static final String FILE_TYPE_VIDEO_LOCAL = "vid_local";

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public int weight = 1;
    public String video;
    public String img;
    public String pkg = "";
    public String title;
    public String caption;
    public String desc;
    public String button;
    public boolean localFirst = false;
    /**
     * Stays -1 until set; any value other than TYPE_IMAGE (1) makes getAdFileDescriptor() use the
     * video path.
     */
    public int type = -1;
    public boolean isCurrentItem = false;
    public String link;
    public String adId;
    public String hash;
    public String adType;
    public String defHash;
    public String url;

    /**
     * Copies the listed fields into this object and returns it for chaining. hash, adType,
     * isCurrentItem and ad_material_type are not copied, so they keep this object's own values;
     * ConfigInfo.addAdInfo relies on this to add fresh copies.
     */
    public AdInfo copy(AdInfo info) {
        weight = info.weight;
        pkg = info.pkg;
        caption = info.caption;
        desc = info.desc;
        adId = info.adId;
        link = info.link;
        video = info.video;
        img = info.img;
        title = info.title;
        localFirst = info.localFirst;
        button = info.button;
        type = info.type;
        ad_group_id = info.ad_group_id;
        ad_material_id = info.ad_material_id;
        mime = info.mime;
        defHash = info.defHash;
        url = info.url;
        return this;
    }

    public AdFileDescriptor getAdFileDescriptor() {
        // The default type of -1 also takes the video branch.
        File file = FileDownloader.getFile(type == TYPE_IMAGE ? img : video);
        if (file.exists()) {
            return getAdFileDescriptor(file);
        }
        IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.getName());
        // getSuffix() needs a mime with a part after the slash, so without one there is no
        // default file to look for.
        if (mime == null || mime.split("/").length < 2) {
            return null;
        }
        // Example: mime "video/mp4" gives ".mp4", so the lookup uses defHash with ".mp4".
        file = FileDownloader.getFileByHash(defHash, getSuffix());
        if (file.exists()) {
            return getAdFileDescriptor(file);
        }
        IxtafenLog.i("尝试找默认缓存（不存在）:" + file.getName());
        return null;
    }

    /**
     * Maps the three common MIME types to a dotted suffix; for other types the part after the
     * slash, e.g. "image/webp" gives ".webp".
     */
    private String getSuffix() {
        switch (mime) {
            case "image/jpeg":
                return ".jpg";
            case "image/png":
                return ".png";
            case "video/mp4":
                return ".mp4";
            default:
                String[] split = mime.split("/");
                return "." + split[1];
        }
    }

    /**
     * Checks existence again because callers may pass any file. ad_material_type is set before the
     * file is opened, so it stays set even if opening fails and null is returned. The stream
     * covers the whole file from offset 0, and the returned descriptor owns it until close().
     */
    public AdFileDescriptor getAdFileDescriptor(File file) {
        if (file.exists()) {
            ad_material_type = type == TYPE_IMAGE ? FILE_TYPE_IMG_ONLINE : FILE_TYPE_VIDEO_ONLINE;
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                AdFileDescriptor desc = new AdFileDescriptor(fileInputStream, fileInputStream.getFD(), 0, file.length(), file.getAbsolutePath());
                return desc;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private int getResId(Context context) {
        // The resource name is pkg with dots turned into underscores, e.g. "a.b.c" becomes
        // "a_b_c", looked up among raw resources of this app; getIdentifier gives 0 when there is
        // no match.
        return  context.getResources().getIdentifier(pkg.replace(".", "_"), "raw", context.getPackageName());
    }

    public String getVideoUrl(Context context) {
        // When no resource matches, the URI still ends in "/0".
        return "android.resource://" + context.getPackageName() + "/" + getResId(context);
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        // Returns caption, not the title field.
        return caption;
    }

    public int getType() {
        return type;
    }

    /**
     * Wraps either an AssetFileDescriptor or a FileInputStream, depending on which constructor
     * ran, with the shared fd, offset, length and a file URI path.
     */
    public static class AdFileDescriptor {
        public long length;
        public long start;
        public FileDescriptor fileDescriptor;
        public String path;
        private AssetFileDescriptor assetFileDescriptor;
        private FileInputStream fileInputStream = null;

        public AdFileDescriptor(AssetFileDescriptor assetFileDescriptor, String path) {
            this.assetFileDescriptor = assetFileDescriptor;
            fileDescriptor = assetFileDescriptor.getFileDescriptor();
            start = assetFileDescriptor.getStartOffset();
            length = assetFileDescriptor.getLength();
            this.path = "file:///android_asset/" + path;
        }

        public AdFileDescriptor(FileInputStream fileInputStream, FileDescriptor fd, long start, long length, String path) {
            fileDescriptor = fd;
            this.start = start;
            this.length = length;
            this.path = "file://" + path;
            this.fileInputStream = fileInputStream;
        }

        /**
         * Closes whichever source this instance holds; failures are only printed, and
         * fileDescriptor should not be used afterwards.
         */
        public void close() {
            if (null != assetFileDescriptor) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
