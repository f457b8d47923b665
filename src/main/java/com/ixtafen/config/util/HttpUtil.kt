/*
 * Makes blocking HTTP calls with HttpURLConnection: it downloads to a file, reads a GET response
 * as a UTF-8 string or JSONObject, and posts form-encoded bytes. The POST variants return a Result
 * whose State separates exceptions (CONNECT_ERROR) from non-200 replies or unparsable JSON
 * (SERVER_ERROR). The GET helpers only return null or false. Text overloads turn the string into
 * bytes and delegate to the byte-array form, and the JSON helpers parse on top of the string
 * helpers. Each call opens, reads and closes its own connection, so the object keeps no state
 * between calls.
 */
package com.ixtafen.config.util

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal object HttpUtil{
    /**
     * In every Result built here, value is null unless state is OK.
     */
    class Result<T>(val state: State, val value:T?)
    
    enum class State{
        CONNECT_ERROR,
        SERVER_ERROR,
        OK
    }

    /**
     * The body is downloaded to a temp file first, and the target is replaced only after the whole
     * body has been read. A failure while reading therefore leaves any existing file in place.
     * With a context, the temp file lives in cacheDir/temp; without one, it sits beside the target
     * with a .temp suffix. call receives the URL on success, or the URL, a tab and the exception
     * message on an exception. A non-200 reply returns false without calling it.
     */
    fun getFile(urlStr: String?, file: File, context: Context? = null, call: ((String) -> Unit)? = null):Boolean{
        if (urlStr == null) return false
        val temp = if (context == null){
            File(file.absolutePath + ".temp")
        } else {
            var catchDir = File(context.cacheDir, "temp")
            if(!catchDir.exists())catchDir.mkdirs()
            File(catchDir, "${file.name}.temp")
        }
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try{
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 10000
            urlConnection.doInput = true
            urlConnection.doOutput = false
            urlConnection.requestMethod = "GET"

            // Reading responseCode sends the request and waits for the status line, so a refused
            // connection or timeout throws here into the catch.
            val responseCode = urlConnection.responseCode

            if(responseCode != HttpURLConnection.HTTP_OK){
                return false
            }
            inputStream = urlConnection.inputStream
            outputStream = FileOutputStream(temp)
            val buffer = ByteArray(1024)
            var length = inputStream.read(buffer)
            while (length != -1){
                outputStream.write(buffer, 0, length)
                outputStream.flush()
                length = inputStream.read(buffer)
            }
            // The old target is removed first because renameTo may fail when the destination
            // already exists.
            if(file.exists()) file.delete()
            if(!temp.renameTo(file)){
                // A rename cannot cross storage volumes, so the temp file is copied instead.
                temp.copyTo(file, true)
                temp.delete()
            }
            call?.invoke(urlStr)
            return true
        } catch (e: Exception){
            call?.invoke("${urlStr}\t${e.message}")
            e.printStackTrace()
            return false
        } finally {
            urlConnection?.disconnect()
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (ignore: IOException){}
        }
    }
    /**
     * Returns null for a failed request, a non-200 status or a body that is not a JSON object, so
     * callers cannot tell these cases apart.
     */
    fun getJson(urlStr: String):JSONObject?{
        return getHttpString(urlStr)?.let {
            try {
                JSONObject(it)
            } catch (e:Exception){
                null
            }
        }
    }

    fun postHttpString(urlStr: String, text: String): Result<String?>{
        return postHttpString(urlStr, text.toByteArray())
    }

    fun postHttpJson(urlStr: String, text: String): Result<JSONObject?>{
        return postHttpJson(urlStr, text.toByteArray())
    }

    /**
     * A 200 reply whose body is not a JSON object becomes SERVER_ERROR. Any non-OK state from
     * postHttpString is passed through with a null value.
     */
    fun postHttpJson(urlStr: String, bytes: ByteArray): Result<JSONObject?>{
        val res = postHttpString(urlStr, bytes)
        if (res.state == State.OK){
            return try {
                Result(State.OK, (JSONObject(res.value?:"")))
            } catch (e: Exception){
                Result(State.SERVER_ERROR, null)
            }
        }
        return Result(res.state, null)
    }

    /**
     * Uses a 5-second connect timeout and returns null both on a non-200 status and on any
     * exception, after printing it. The body is decoded as UTF-8 whatever charset the server
     * declares.
     */
    fun getHttpString(urlStr: String):String?{
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try{
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 5000
            urlConnection.doInput = true
            urlConnection.doOutput = false
            urlConnection.requestMethod = "GET"

            if (urlConnection.responseCode != HttpURLConnection.HTTP_OK ) {
                return null
            }
            inputStream = urlConnection.inputStream
            inputStreamReader = InputStreamReader(inputStream,"UTF-8")
            bufferedReader = BufferedReader(inputStreamReader)
            val b = StringBuilder()

            val buffer = CharArray(1024)
            var length = bufferedReader.read(buffer)
            while(length != -1){
                b.append(buffer, 0, length)
                length = bufferedReader.read(buffer)
            }
            return b.toString()
        } catch (e:Exception){
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                bufferedReader?.close()
            }catch (ignore: IOException){}
            urlConnection?.disconnect()
        }
        return null
    }

    /**
     * Sends bytes as a form-encoded body with an explicit Content-Length. Any exception maps to
     * CONNECT_ERROR, while a non-200 status maps to SERVER_ERROR.
     */
    fun postHttpString(urlStr: String, bytes: ByteArray): Result<String?>{
        var inputStream:InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var urlConnection: HttpURLConnection? = null
        var bufferedReader: BufferedReader? = null
        try {
            val url = URL(urlStr)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 5000
            urlConnection.doInput = true
            urlConnection.doOutput = true
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            urlConnection.setRequestProperty("Content-Length", bytes.size.toString())

            val os = urlConnection.outputStream
            os.write(bytes)
            // Asking for responseCode after writing completes the upload. A non-200 reply returns
            // before the body is read.
            if (urlConnection.responseCode != HttpURLConnection.HTTP_OK ) {
                return Result(State.SERVER_ERROR, null)
            }
            inputStream = urlConnection.inputStream
            inputStreamReader = InputStreamReader(inputStream,"UTF-8")
            bufferedReader = BufferedReader(inputStreamReader)
            val buffer = CharArray(1024)
            var length = bufferedReader.read(buffer)
            val b = StringBuilder()
            while(length != -1){
                b.append(buffer, 0, length)
                length = bufferedReader.read(buffer)
            }
            return Result(State.OK, b.toString())
        } catch (e:Exception){
            e.printStackTrace()
            return Result(State.CONNECT_ERROR, null)
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                bufferedReader?.close()
            }catch (ignore:IOException){}

            urlConnection?.disconnect()
        }
    }

}
