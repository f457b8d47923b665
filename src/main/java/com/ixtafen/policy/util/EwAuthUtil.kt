/*
 * Talks to a remote service over blocking HttpURLConnection calls, so on Android callers must stay
 * off the main thread. gainAccessToken posts a JSON credential body and pulls an access token from
 * the reply; getIdCardVerify then sends that token as a Bearer header on a GET carrying the
 * encoded card number and name. The app id comes from manifest meta-data via getEwAppId. Both
 * private helpers read the whole reply as UTF-8 into a String and turn every exception into null,
 * so callers see only null or a body.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.pm.PackageManager
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object EwAuthUtil {

    /**
     * 获取access token
     */
    fun gainAccessToken(appId: String): String? {
        // The body carries the fixed grant type and scope plus the passed id under the app_secret
        // key.
        val token = JSONObject().apply {
            put("grant_type", "client_credentials") // 固定参数
            put("app_secret", appId)
            put("scope", "alarm") // 固定参数
        }
        val json = postHttpString("https://dms.example/token", token.toString()) ?: return null

        return try {
            // Null when the reply is not JSON or lacks a data object; an empty string when data
            // has no access_token, so callers must check both.
            JSONObject(json).optJSONObject("data")?.optString("access_token", "")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 读取 manifest 中的 ixtafen_app_id
     */
    fun getEwAppId(context: Context): String? {
        val packageName = context.packageName
        // A null package manager, an absent meta-data bundle or a missing key each yield null.
        val bundle = context.packageManager?.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )?.metaData
        return bundle?.getString("ixtafen_app_id")
    }

    /**
     * Card number and name are URL encoded as UTF-8 before being appended to the query.
     */
    fun getIdCardVerify(url: String, IDCardNo: String, IDCardName: String, token: String): JSONObject? {
        // Appends its own "?", so url must carry no query string yet; a name such as "A B" is
        // encoded as "A+B".
        val sb = StringBuffer(url).apply {
            append("?cardNo=")
            append(URLEncoder.encode(IDCardNo, "UTF-8"))
            append("&realName=")
            append(URLEncoder.encode(IDCardName, "UTF-8"))
        }
        // The returned object may be the server's error body, since the GET helper also reads
        // non-200 replies.
        val json = getHttpString(sb.toString(), token) ?: return null
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }

    private fun postHttpString(urlStr: String, body: String): String? {
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.doInput = true
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            val bytes = body.toByteArray()
            conn.setRequestProperty("Content-Length", "${bytes.size}")
            conn.outputStream.write(bytes)
            // Any status other than 200 returns null at once; the finally block still closes the
            // streams and disconnects.
            conn.responseCode.takeIf { it == HttpURLConnection.HTTP_OK} ?:return null
            inputStream = conn.inputStream
            inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            reader = BufferedReader(inputStreamReader)
            val builder = StringBuilder()
            val buffer = CharArray(1024)
            // Reads in 1024-char chunks until -1, appending only the filled part of each chunk.
            var readLen = reader.read(buffer)
            while (readLen != -1) {
                builder.append(buffer, 0, readLen)
                readLen = reader.read(buffer)
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                reader?.close()
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
        return null
    }

    private fun getHttpString(urlStr: String, accessToken: String): String? {
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000 // 设置5秒的相应时间
            conn.doInput = true
            conn.doOutput = false
            conn.requestMethod = "GET"
            conn.setRequestProperty("Authorization", "Bearer $accessToken")

            // Non-200 replies are read from the error stream so the caller still gets the server's
            // message; if that stream is null the reader constructor throws and the catch yields
            // null.
            inputStream = if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                conn.inputStream
            } else {
                conn.errorStream
            }
            inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            reader = BufferedReader(inputStreamReader)
            val builder = StringBuilder()
            val buffer = CharArray(1024)
            var readLen = reader.read(buffer)
            while (readLen != -1) {
                builder.append(buffer, 0, readLen)
                readLen = reader.read(buffer)
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                reader?.close()
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
        return null
    }

}
