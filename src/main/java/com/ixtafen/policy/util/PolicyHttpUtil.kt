/*
 * Wraps HttpURLConnection for blocking GET and POST requests: downloading a URL to a file, reading
 * a response body as text or JSON, and probing whether a server answers. getJson and getJsonArray
 * parse what getHttpString returns. postHttpJson parses the Result from postHttpString and keeps
 * its State unless parsing fails. isServerEnable retries with doubling waits and records
 * reachability in NetworkErrorDialog.isAvailable. Each call opens its own connection, closes its
 * streams and disconnects in finally, so calls share no connection state; all of them block the
 * calling thread.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import com.ixtafen.policy.dialog.NetworkErrorDialog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

internal object PolicyHttpUtil {

    /**
     * Downloads urlStr into file through a temp file and returns true only on HTTP 200 with the
     * body fully written and moved into place; a null urlStr returns false without any request. If
     * call is given, it receives urlStr on success, or urlStr, a tab and the exception message on
     * failure; it is not invoked for a non-200 response.
     */
    fun getFile(urlStr: String?, file: File, context: Context? = null, call: ((String) -> Unit)? = null):Boolean{
        urlStr ?: return false
        // Without a context the temp file sits beside the target, so data.bin gets data.bin.temp;
        // with one it goes to cacheDir/temp/data.bin.temp, and the folder is created if needed.
        val temp = if(context == null){
            File(file.absolutePath + ".temp")
        }else{
            File(context.cacheDir, "temp").apply {
                if(!exists()) mkdirs()
            }.let {
                File(it, "${file.name}.temp")
            }
        }
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            // Only the connect phase is limited, to 10 seconds; no read timeout is set for the
            // body.
            conn.connectTimeout = 1000 * 10
            conn.doInput = true
            conn.doOutput = false
            conn.requestMethod = "GET"
            // Any status other than 200, including other 2xx codes, fails before the temp file is
            // opened.
            if(conn.responseCode != HttpURLConnection.HTTP_OK){
                return false
            }
            inputStream = conn.inputStream
            fileOutputStream = FileOutputStream(temp)

            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            val bytes = ByteArray(1024)
            var len = inputStream.read(bytes)
            while (len != -1){
                fileOutputStream.write(bytes, 0, len)
                fileOutputStream.flush()
                len = inputStream.read(bytes)
            }
            // The old file is deleted first because renameTo may fail when the destination already
            // exists; when renameTo still fails, e.g. across filesystems, the temp file is copied.
            if(file.exists()) file.delete()
            if(!temp.renameTo(file)){
                temp.copyTo(file, true)
                temp.delete()
            }
            call?.invoke(urlStr)
            return true
        } catch (e: Exception) {
            call?.invoke("$urlStr\t${e.message}")
            e.printStackTrace()
            return false
        } finally {
            // A failure while closing a stream is swallowed, so it cannot change the value already
            // being returned.
            conn?.disconnect()
            try {
                inputStream?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 获取Json数据
     */
    fun getJson(urlStr: String):JSONObject?{
        // Returns null both when the GET fails and when the body is not a JSON object; the elvis
        // return leaves getJson directly with null.
        return try {
            JSONObject(getHttpString(urlStr)?:return null)
        }catch (e: Exception){
            null
        }
    }

    /**
     * 获取Json数据
     */
    fun getJsonArray(urlStr: String):JSONArray?{
        // Same as getJson, but the body must be a JSON array.
        return try {
            JSONArray(getHttpString(urlStr)?:return null)
        }catch (e: Exception){
            null
        }
    }



    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @return `true`网络已连接<br></br>`false`网络未连接
     */
    fun getNetworkState(context: Context): Boolean {
        // Returns false if the connectivity service is not a ConnectivityManager; otherwise
        // returns true only if there is an active network that reports itself available.
        with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false) {
            val activeNetwork: NetworkInfo? = activeNetworkInfo
            return activeNetwork != null && activeNetwork.isAvailable
        }
    }

    /**
     * Makes up to tryTimes GET attempts and returns true at the first HTTP 200. A tryTimes of zero
     * or less still makes one attempt, because the do-while checks its condition after the body.
     * Success sets NetworkErrorDialog.isAvailable to true, and using up every attempt sets it to
     * false.
     */
    fun isServerEnable(urlStr:String, tryTimes:Int = 1, context: Context? = null):Boolean{
        var times = tryTimes
        // The wait between attempts starts at 10 seconds and doubles after each use: with tryTimes
        // 3 the waits are 10 s and then 20 s, and no wait follows the last attempt.
        var waitTime = (1000 * 10).toLong()
        do {
            var conn: HttpURLConnection? = null
            try {
                val url = URL(urlStr)
                conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 1000 * 5
                conn.doInput = true
                conn.doOutput = false
                conn.requestMethod = "GET"
                if(conn.responseCode == HttpURLConnection.HTTP_OK){
                    NetworkErrorDialog.isAvailable = true
                    // The server Date header is used, falling back to TimeUtil.curTime() when the
                    // header is absent or unparseable; it is passed to
                    // TimeUtil.correctingByServerTime only when a context is given.
                    val headerFieldDate = conn.getHeaderFieldDate("date", TimeUtil.curTime())
                    if(null != context){
                        TimeUtil.correctingByServerTime(context, headerFieldDate)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                conn?.disconnect()
            }
            // Exceptions and non-200 responses both reach this point, and each uses up one
            // attempt.
            times--
            if(times >= 1) SystemClock.sleep(null.let { val t = waitTime;waitTime = waitTime shl 1; t })
        }while (times >= 1)
        NetworkErrorDialog.isAvailable = false
        return false
    }


    /**
     * Passes a CONNECT_ERROR or SERVER_ERROR state from postHttpString through with a null value.
     * An OK body that does not parse as a JSON object becomes SERVER_ERROR, and a null OK value is
     * parsed as an empty string, which also fails.
     */
    fun postHttpJson(urlStr:String, bytes:ByteArray):Result<JSONObject?>{
        val result = postHttpString(urlStr, bytes)
        return if(result.state == State.OK){
            try {
                Result(State.OK, JSONObject(result.value?:""))
            }catch (e: Exception){
                Result(State.SERVER_ERROR, null)
            }
        }else {
            Result(result.state, null)
        }
    }

    /**
     * Text is encoded with the default UTF-8 of Kotlin's toByteArray before sending.
     */
    fun postHttpJson(urlStr:String, text:String) = postHttpJson(urlStr, text.toByteArray())
    fun postHttpString(urlStr:String, text:String) = postHttpString(urlStr, text.toByteArray())


    /**
     * get请求并得到String结果
     */
    fun getHttpString(urlStr: String):String?{
        // Reads the whole body as UTF-8 text, or returns null on any exception. The status is not
        // checked here, but for a status of 400 or above getInputStream throws, which also yields
        // null.
        var inputStream:InputStream? = null
        var inputStreamReader:InputStreamReader? = null
        var reader:BufferedReader? = null
        var conn:HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 1000 * 5
            conn.doInput = true
            conn.doOutput = false
            conn.requestMethod = "GET"


            inputStream = conn.inputStream
            inputStreamReader = InputStreamReader(
                inputStream,
                "UTF-8"
            )
            reader = BufferedReader(inputStreamReader)
            val result = StringBuilder()

            // Appends only the chars actually read in each 1024-char chunk.
            val bytes = CharArray(1024)
            var len = reader.read(bytes)
            while (len != -1) {
                result.appendRange(bytes, 0, len)
                len = reader.read(bytes)
            }
            return result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close()
                }
                if (null != inputStreamReader) {
                    inputStreamReader.close()
                }
                if (null != reader) {
                    reader.close()
                }
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
    }


    /**
     * post请求并得到String结果
     */
    fun postHttpString(urlStr: String, bytes:ByteArray):Result<String?>{
        // Sends bytes as a form-encoded POST body and returns a Result: OK with the UTF-8 body on
        // HTTP 200, SERVER_ERROR with null for any other status, and CONNECT_ERROR with null for
        // any exception, including a failure while reading the body after a 200.
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        var conn: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 1000 * 5
            conn.doInput = true
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Content-Length is the byte count, not the character count, so three 2-byte UTF-8
            // characters give 6.
            conn.setRequestProperty("Content-Length", bytes.size.toString() + "")
            // The body has to be written before responseCode is read, because reading the status
            // completes the request.
            conn.outputStream.write(bytes)

            if(conn.responseCode != HttpURLConnection.HTTP_OK){
                return Result(State.SERVER_ERROR, null)
            }
            inputStream = conn.inputStream
            inputStreamReader = InputStreamReader(
                inputStream,
                "UTF-8"
            )
            reader = BufferedReader(inputStreamReader)
            val result = StringBuilder()

            val buffer = CharArray(1024)
            var len = reader.read(buffer)
            while (len != -1) {
                result.appendRange(buffer, 0, len)
                len = reader.read(buffer)
            }
            return Result(State.OK, result.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            return Result(State.CONNECT_ERROR, null)
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close()
                }
                if (null != inputStreamReader) {
                    inputStreamReader.close()
                }
                if (null != reader) {
                    reader.close()
                }
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
    }

    /**
     * Pairs a State with an optional value; every non-OK Result built in this object has a null
     * value.
     */
    class Result<out T>(
        val state: State,
        val value: T?
    )

    /**
     * CONNECT_ERROR means the request threw, SERVER_ERROR means a non-200 status or unparsable
     * JSON, and OK means a 200 with a readable body.
     */
    enum class State {
        CONNECT_ERROR, SERVER_ERROR, OK
    }

}
