/*
 * Static file helpers for saving a stream, creating directories, deleting files, checking
 * existence, reading an extension from a path or URL, and renaming. The nested ReadUtils reads
 * whole files or streams into bytes or strings. createDirs uses getFileExtension to decide whether
 * a path names a directory or a file. Errors are printed and returned as false or null rather than
 * thrown.
 */
package com.ixtafen.ad.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {


    /**
     * Copies the stream in 16 KB chunks and closes both streams. A null stream returns false at
     * once, and the loop stops at the first read that returns 0 or less.
     */
    public static boolean saveStream(@Nullable InputStream inputStream, String filePath) {
        if (inputStream == null) return false;
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            byte[] buf = new byte[16384];
            int len;
            while ( (len = inputStream.read(buf)) > 0 )
                fos.write(buf, 0, len);
            fos.flush();
            inputStream.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A path without an extension is treated as a directory and created whole. With an extension,
     * only the text before the last "/" is created, and nothing happens if the file already
     * exists. For example, "/a/b/c.png" creates "/a/b", while "/a/b/dir" creates "/a/b/dir".
     */
    public static void createDirs(String path) {
        if (path == null || path.equals("")) return;
        File file = new File(path);
        String extension = getFileExtension(path);
        if (extension == null) {
            file.mkdirs();
        } else {
            if (file.exists()) return;
            int lastSeparatorIndex = path.lastIndexOf("/");
            if (lastSeparatorIndex != -1) {
                String dirPath = path.substring(0, lastSeparatorIndex);
                if (dirPath != null) {
                    File dir = new File(dirPath);
                    dir.mkdirs();
                }
            }
        }
    }

    /**
     * Returns false for a null path, for a path where nothing exists, or when the delete fails.
     */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean fileExists(String path) {
        if (path == null || path.equals("")) return false;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Takes the text after the last "." and rejects it if it contains "/", because then the dot
     * was in a directory name. It also cuts the text at the first "?" for URL queries. For
     * example, "x/y.png?w=2" gives "png", "a.b/c" gives null and "a." gives null. A null path
     * throws NullPointerException.
     */
    public static String getFileExtension(String path) {
        int pointIndex = path.lastIndexOf(".");
        if (pointIndex == -1) return null;
        if (path.length() > pointIndex + 1) {
            String tempExtension = path.substring(pointIndex + 1);
            if (!tempExtension.contains("/")) {
                String extension;
                if (tempExtension.contains("?")) {
                    int qmIndex = tempExtension.indexOf("?");
                    extension = tempExtension.substring(0, qmIndex);
                } else {
                    extension = tempExtension;
                }
                return extension;
            }
        }
        return null;
    }

    /**
     * Delegates to File.renameTo and returns its success flag.
     */
    public static boolean renameFile(File sourcePath, File targetPath) {
        return sourcePath.renameTo(targetPath);
    }


    public static class ReadUtils {

        public ReadUtils() {
        }

        /**
         * Reads the whole file into memory. Returns null if opening or reading fails, and the file
         * stream is closed in finally either way.
         */
        @Nullable
        public static byte[] readBytes(@NonNull final File file) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                return readStreamBytes(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                IoUtils.closeStream(is);
            }
        }

        /**
         * Buffers the entire stream in 16 KB chunks. Both the input and the buffer are closed in
         * finally, so the caller's stream is closed on return whatever the outcome.
         */
        @Nullable
        public static byte[] readStreamBytes(@NonNull InputStream is) {
            ByteArrayOutputStream bo = null;
            try {
                bo = new ByteArrayOutputStream();
                int i;
                byte[] buffer = new byte[16384];
                while ((i = is.read(buffer)) != -1) {
                    bo.write(buffer, 0, i);
                }
                return bo.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                IoUtils.closeStreams(is, bo);
            }
        }

        /**
         * Decodes the bytes with the platform default charset and returns null when the read
         * failed.
         */
        @Nullable
        public static String readFileString(@NonNull final File file) {
            byte[] readBytes = readBytes(file);
            return readBytes != null ? new String(readBytes) : null;
        }

        @Nullable
        public static String readStreamString(@NonNull final InputStream is) {
            byte[] readBytes = readStreamBytes(is);
            return readBytes != null ? new String(readBytes) : null;
        }

        @Nullable
        public static String readPathString(@NonNull final String path) {
            File file = new File(path);
            return readFileString(file);
        }

    }

}
