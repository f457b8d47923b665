/*
 * Loads files packaged with the app. readRawFile turns a raw resource into UTF-8 text, and
 * readAssetsFile turns an asset into a byte array. Both read the whole stream into memory, close
 * their streams in a finally block, and return null instead of throwing when opening or reading
 * fails.
 */
package com.ixtafen.policy.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PolicyFileUtil {
    /**
     * Reads line by line and appends "\n" after each line, so every line ending becomes "\n" and
     * the result always ends with one. For example, a resource holding "a\r\nb" yields "a\nb\n".
     * An empty resource yields "", and an unreadable one yields null.
     */
    public static String readRawFile(Context context, int fileId){
        String content = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().openRawResource(fileId);
            inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            // If the read loop throws, the assignment to content below is skipped, so null is
            // returned.
            try {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null){
                    builder.append(line).append("\n");
                }
                content = builder.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Each close has its own try, so a failing close does not stop the remaining ones from
            // running.
            try {
                if(inputStream != null)
                    inputStream.close();
            }catch (IOException e){
            }
            try {
                if(inputStreamReader != null)
                    inputStreamReader.close();
            }catch (IOException e){
            }
            try {
                if(bufferedReader != null)
                    bufferedReader.close();
            }catch (IOException e){
            }
        }
        return content;
    }

    /**
     * Copies the asset in 1024-byte chunks. An empty asset gives a zero-length array. A missing or
     * unreadable asset prints the stack trace and falls through to return null.
     */
    public static byte[] readAssetsFile(Context context, String fileName){
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[ 1024 ];
            int len;
            // read returns -1 only at end of stream. The byte count len can be smaller than the
            // buffer, so only that many bytes are written.
            while ( ( len = inputStream.read( buffer ) ) != - 1 ) {  //循环从输入流读取 buffer字节
                byteArrayOutputStream.write( buffer, 0, len ); //将读取的输入流写入到输出流
                byteArrayOutputStream.flush();
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(inputStream != null)
                    inputStream.close();
            }catch (IOException e){
            }
            try {
                if(byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            }catch (IOException e){
            }
        }
        return null;
    }
}
