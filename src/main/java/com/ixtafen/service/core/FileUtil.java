/*
 * Static helpers for local files: copying a stream to a path, making directories, deleting,
 * checking existence, taking extensions and renaming, plus a nested Reader that loads a whole file
 * or stream as bytes or text. createFolder uses getExtension to tell file paths from directory
 * paths, and every Reader method ends up in readBytesFrom. Errors come back as false or null, with
 * IOExceptions printed rather than thrown.
 */
package com.ixtafen.service.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /**
     * Returns false for a null stream or on IOException; the copy loop stops at a read of 0 bytes
     * as well as at end of stream.
     */
    public static boolean copyStream(@Nullable InputStream in, String path) {
        if (in == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            byte[] b = new byte[1024 * 16];
            int i;
            while ((i = in.read(b)) > 0) {
                out.write(b, 0, i);
            }
            out.flush();
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A path without an extension is made as a whole directory tree; a path with one is taken as a
     * file, and only its part before the last '/' is created, so "a/b/c.txt" creates "a/b".
     */
    public static void createFolder(String path) {
        if (path == null || path.equals("")) {
            return;
        }
        File file = new File(path);
        String ext = getExtension(path);
        if (ext == null) {
            //文件夹
            file.mkdirs();
        } else {
            if (!file.exists()) {
                //文件
                int lastIndex = path.lastIndexOf("/");
                if (lastIndex != -1) {
                    String sub = path.substring(0, lastIndex);
                    if (sub != null) {
                        File file2 = new File(sub);
                        file2.mkdirs();
                    }
                }
            }
        }
    }

    /**
     * True only when the file existed and File.delete succeeded.
     */
    public static boolean delFileIfExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean fileExists(String path) {
        if (path == null || path.equals("")) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Takes the text after the last '.', cut at the first '?'; null when there is no dot, the dot
     * ends the path, or that text contains '/'. "img/a.png?v=2" gives "png", "dir.v2/file" gives
     * null.
     */
    public static String getExtension(String path) {
        int index = path.lastIndexOf(".");
        if (index != -1 && path.length() > index + 1) {
            String ext = path.substring(index + 1);
            if (!ext.contains("/")) {
                if (ext.contains("?")) {
                    ext = ext.substring(0, ext.indexOf("?"));
                }
                return ext;
            }
        }
        return null;
    }

    public static boolean renameFile(File fileFrom, File fileTo) {
        return fileFrom.renameTo(fileTo);
    }


    public static class Reader {
        @Nullable
        public static byte[] readBytes(@NonNull File file) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                return readBytesFrom(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fis);
            }
            return null;
        }

        /**
         * Reads 16 KB chunks to end of stream; the given stream goes to IoUtils.closeQuietly
         * afterwards, so callers must not reuse it. Null on IOException.
         */
        @Nullable
        public static byte[] readBytesFrom(@NonNull InputStream in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024 * 16];
                int readSize;
                while ((readSize = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, readSize);
                }
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(in, bos);
            }
            return null;
        }

        /**
         * Decodes with the platform default charset; null if reading failed.
         */
        @Nullable
        public static String readString(@NonNull File file) {
            byte[] bytes = readBytes(file);
            if (bytes != null) {
                return new String(bytes);
            }
            return null;
        }

        @Nullable
        public static String readToText(@NonNull String path) {
            return readString(new File(path));
        }

        @Nullable
        public static String readToText(@NonNull InputStream in) {
            byte[] bytes = readBytesFrom(in);
            return bytes != null ? new String(bytes) : null;
        }
    }
}
