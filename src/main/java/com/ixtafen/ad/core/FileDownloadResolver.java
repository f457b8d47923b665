package com.ixtafen.ad.core;

import java.io.File;

/**
 * Resolves local files for downloads and checks them through IxtafenAdConfig.
 */
public final class FileDownloadResolver implements FileDownloader.FileHandler {

    @Override
    public File resolveFile(String url) {
        return FileDownloadHelper.resolveFile(this, url);
    }

    @Override
    public final boolean verifyFile(String url, File localFile) {
        return IxtafenAdConfig.verifyFile(url, localFile);
    }
}
