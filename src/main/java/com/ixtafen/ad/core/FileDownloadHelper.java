package com.ixtafen.ad.core;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The resolver argument is not used; the file depends only on the url.
 */
public final class FileDownloadHelper {

    @NonNull
    public static File resolveFile(FileDownloader.FileHandler resolver, @NonNull String url) {
        return FileDownloader.getFile(url);
    }
}
