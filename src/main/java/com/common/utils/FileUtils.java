/*
 * Static helpers for the SDK's on-disk store: they check external storage, pick a cache directory,
 * create, delete and rename paths, and unpack zip archives. Each method stands alone and keeps no
 * shared state.
 */
package com.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Files and directories of the SDK's resource store. */
public class FileUtils {

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getExternalStoragePath() {
        return Environment.getExternalStorageDirectory();
    }

    /** The SDK's own folder name below a storage root. */
    public static String getSpecialPath() {
        return "ewsdk";
    }

    /** External cache directory when present, otherwise the internal one. */
    public static String getDiskCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // An existing directory counts as success; otherwise mkdirs returns false when a plain
        // file already holds the path or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirs(String path) {
        return makeDirs(path);
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        // Children go first because File.delete fails on a non-empty directory. A null from
        // listFiles skips that step, so the final delete may then fail. Only the top-level result
        // is returned.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    deleteFile(c.getPath());
                }
            }
        }
        return f.delete();
    }

    public static boolean renameFile(File from, File to) {
        return from.renameTo(to);
    }

    /** Unpacks a zip file into a directory; entries that would leave it are skipped. */
    public static void unzipFiles(String zipFile, String targetDir) throws Exception {
        File root = new File(targetDir);
        root.mkdirs();
        // The trailing separator stops a sibling such as /a/bc from passing the prefix check
        // against root /a/b.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // The canonical form resolves segments such as "..", so an entry named ../x lands
                // outside the root and is skipped.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come without its directory entries, so its parents are made
                // here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, so each file gets only its
                    // own bytes.
                    while ((n = zis.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

}
