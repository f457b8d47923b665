/*
 * Talks to the real-name service over HTTP. fetchAccessToken posts credentials as JSON and pulls a
 * token out of the reply, and the caller then passes that token to verifyIdCard for a
 * bearer-authenticated GET. getAppIdFromManifest supplies the value sent as the credential. Both
 * network helpers block the calling thread, use a 5 second connect timeout and turn any exception
 * into null rather than throwing.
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

/**
 * Access token 获取和实名认证 API 调用。
 */
@Suppress("UNCHECKED_CAST")
object PolicyApiClient {

    private const val TOKEN_URL = "https://dms.policy-api.example/token"

    /** 从 AndroidManifest meta-data 中读取 app id */
    fun getAppIdFromManifest(context: Context): String? {
        val info =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Returns null when the manifest has no meta-data bundle or no entry under this key.
        return info.metaData?.getString("ixtafen_app_id")
    }

    /** 获取 access token，返回 token 字符串；失败返回 null */
    fun fetchAccessToken(appId: String): String? {
        val json = JSONObject().apply {
            put("grant_type", "client_credentials")
            put("app_secret", appId)
            put("scope", "alarm")
        }
        // A failed request or a non-200 status ends here with null.
        val text = postJson(TOKEN_URL, json.toString()) ?: return null
        return try {
            // Null comes back only when "data" is absent or the text is not JSON. A missing
            // access_token inside data gives an empty string, so callers must check for both.
            JSONObject(text).optJSONObject("data")?.optString("access_token", "")
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 实名认证，返回响应 JSON；
     * 网络错误或解析失败返回 null。
     */
    fun verifyIdCard(url: String, IDCardNo: String, IDCardName: String, token: String): JSONObject? {
        // Card number and name are URL-encoded and appended as a fresh query, so url must not
        // already carry one.
        val fullUrl = StringBuffer(url)
            .append("?cardNo=").append(URLEncoder.encode(IDCardNo, "UTF-8"))
            .append("&realName=").append(URLEncoder.encode(IDCardName, "UTF-8"))
            .toString()
        // The body is parsed whether the server answered 200 or an error status, so a returned
        // object may describe a failure.
        return getWithBearer(fullUrl, token)?.let {
            try {
                JSONObject(it)
            } catch (_: Exception) {
                null
            }
        }
    }

    private fun postJson(urlStr: String, json: String): String? {
        val bytes = json.toByteArray(Charsets.UTF_8)
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        return try {
            conn = URL(urlStr).openConnection() as HttpURLConnection
            // Only the connect phase is bounded; reads use the connection's default timeout.
            conn.connectTimeout = 5000
            conn.doInput = true
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Content-Length", bytes.size.toString())
            conn.outputStream.write(bytes)
            // Unlike getWithBearer, any status other than 200 drops the body and returns null.
            if (conn.responseCode != 200) return null
            inputStream = conn.inputStream
            inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            bufferedReader = BufferedReader(inputStreamReader)
            val sb = StringBuilder()
            // Reads in 1024-char chunks until read reports -1 at end of stream.
            val chars = CharArray(1024)
            var len = bufferedReader.read(chars)
            while (len != -1) {
                sb.append(chars, 0, len)
                len = bufferedReader.read(chars)
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                bufferedReader?.close()
            } catch (_: IOException) {
            }
            conn?.disconnect()
        }
    }

    private fun getWithBearer(urlStr: String, accessToken: String): String? {
        var conn: HttpURLConnection? = null
        var sBuffer: BufferedReader? = null
        var isReader: InputStreamReader? = null
        var `in`: InputStream? = null
        var retStr: String? = null
        try {
            conn = URL(urlStr).openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.doInput = true
            conn.doOutput = false
            conn.requestMethod = "GET"
            conn.setRequestProperty("Authorization", "Bearer $accessToken")
            // Non-200 replies are read from the error stream so the caller sees the server's error
            // body. If that stream is null, building the reader throws and the result stays null.
            `in` = if (conn.responseCode == 200) conn.inputStream else conn.errorStream
            isReader = InputStreamReader(`in`, "UTF-8")
            sBuffer = BufferedReader(isReader)
            val sb = StringBuilder()
            val chars = CharArray(1024)
            var len = sBuffer.read(chars)
            while (len != -1) {
                sb.append(chars, 0, len)
                len = sBuffer.read(chars)
            }
            retStr = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
                isReader?.close()
                sBuffer?.close()
            } catch (_: IOException) {
            }
            conn?.disconnect()
        }
        // retStr stays null unless the whole body was read.
        return retStr
    }
}
