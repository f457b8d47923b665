/*
 * Downloads a URL to a local file over HTTP GET, reporting progress through a ProgressCallback,
 * and writes through a temporary file that is renamed into place at the end.
 */
package com.ixtafen.service.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHelper {
    /**
     * 文件下载
     *
     * @param urlStr   下载地址
     * @param filePath 保存路径
     * @return 是否成功
     */
    public static boolean download(String urlStr, String filePath, ProgressCallback listener) {
        // Returns false on any exception, including connection failures and the 8-second connect
        // or read timeouts; true only if the final rename succeeds.
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestMethod("GET");
            // Content-Length is -1 when the server does not send it; the callback then reports
            // every chunk as complete.
            int fileLength = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();

            // Creates the parent only if the path has an extension, since createFolder guesses file or
            // directory from the extension.
            FileUtil.createFolder(filePath);
            // Any existing file at filePath is deleted before the transfer, so it is gone even if
            // the download then fails.
            FileUtil.delFileIfExists(filePath);
            File saveFile = new File(filePath);
            // Bytes go to filePath plus ".cache", so filePath only appears once the whole body has
            // been written.
            String cacheFilePath = filePath + ".cache";
            File cacheFile = new File(cacheFilePath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFilePath);
            BufferedInputStream bin = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024 * 16 * 16];
            int len;
            int byteLength = 0;
            while ((len = bin.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                byteLength += len;
                if (listener != null) {
                    listener.notifyProgress(urlStr, fileLength, byteLength);
                }
            }
            fileOutputStream.close();
            bin.close();
            inputStream.close();

            if (saveFile.exists()) {
                saveFile.delete();
            }
            return FileUtil.renameFile(cacheFile, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
