/*
 * Downloads a URL with an HTTP GET into a local file and reports progress as each chunk arrives.
 * The body is written to a sibling ".cache" file first, and that file is renamed onto the target
 * only after the whole body has been read. Any exception is printed and turns into a false return.
 */
package com.ixtafen.ad.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public static boolean download(String urlPath, String targetPath, ProgressCallback callback) {
        try {
            URL url = new URL(urlPath);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            String method = "GET";
            connection.setRequestMethod(method);
            // getContentLength gives -1 when the server sends no length, and ProgressCallback
            // treats -1 as finished.
            int workload = connection.getContentLength();
            InputStream is = connection.getInputStream();//获取输入流

            // createDirs makes the parent directories first. The stale target is then deleted so
            // the final rename has nothing in its way.
            FileUtils.createDirs(targetPath);
            FileUtils.deleteFile(targetPath);
            File imgFile = new File(targetPath);
            // Writing to the ".cache" sibling keeps a partial download out of targetPath until the
            // transfer completes.
            String newFilePath = targetPath + ".cache";
            File newFile = new File(newFilePath);
            if (newFile.exists()) {
                newFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(newFilePath);//输出流
            BufferedInputStream bis = new BufferedInputStream(is);//输入缓冲流
            byte[] buffer = new byte[1024];

            int len;
            int index = 0;
            while ((len = bis.read(buffer)) != -1) {//是否到文件末尾
                fos.write(buffer, 0, len);//写入文件
                // index is the running byte count. For example, a 2500-byte body read in 1024-byte
                // chunks reports 1024, 2048 and then 2500.
                index += len;
                if (callback != null) {
                    callback.onProgress(urlPath, workload, index);
                }
            }
            fos.close();
            bis.close();
            is.close();
            // The result is the rename's success flag, so true means the full body now sits at
            // targetPath.
            return FileUtils.renameFile(newFile, imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
