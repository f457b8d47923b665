/*
 * Maps a download URL to its local cache file: both methods end in FileDownloader.getFile(url),
 * getDefaultPath by way of resolvePath.
 */
package com.ixtafen.service.core;

import androidx.annotation.NonNull;

import java.io.File;

public final class CachePathResolver {

    @NonNull
    public static File resolvePath(FileDownloader.CacheFactory resolver, @NonNull String url) {
        return FileDownloader.getFile(url);
    }

    @NonNull
    public static File getDefaultPath(FileDownloader.CacheFactory resolver, @NonNull String url) {
        return resolvePath(resolver, url);
    }
}
