/*
 * Sends blocking HTTP GET and POST requests over HttpURLConnection, and wraps them in asynchronous
 * versions that run on a shared three-thread pool and report to a callback. Each blocking method
 * builds a connection from a Request's url, timeouts and extra headers, and asks for gzip. It
 * copies the status and headers into a Response and reads the body only on 200, unwrapping gzip
 * when the server says so. The protobuf post also decodes an ErrorResponse from the body when the
 * X-Server-Ex header holds anything other than "0". The asynchronous wrappers differ in how they
 * retry and in which callback shape they use.
 */
package com.common.utils.http;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.Error.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class HttpClient {
	/**
	 * A fixed pool of exactly three threads with an unbounded queue, so extra requests wait their
	 * turn instead of being rejected. It is public and static, so all callers share it.
	 */
	public static ExecutorService executorService = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * Drains the stream to its end in 4 KB chunks and returns every byte read; a stream that ends
	 * at once yields an empty array.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException { 
		ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
		byte[] buffer = new byte[1024*4]; 
		int len = -1; 
		while ((len = inStream.read(buffer)) != -1) { 
			outStream.write(buffer, 0, len); 
		} 
		byte[] data = outStream.toByteArray(); 
		return data; 
	} 
	
	/**
	 * Runs the blocking get on the pool. Only an IOException causes another attempt; any returned
	 * response ends the loop, with 200 going to onResponse and every other status to onFailure.
	 * With request.retry of 3, retry goes 1→2→3 on the first two failures and reaches 4 on the
	 * third, so three attempts are made in all; a retry of 1 or less gives a single attempt.
	 */
	public static void get(final Request request, final Callback callback) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				int retry = 1;
				do {
					try {
						Response response = get(request);
						if(response.responseCode == HttpURLConnection.HTTP_OK){
							callback.onResponse(response);
							break;
						}else{
							callback.onFailure(request, new IOException("Server Side is Error!"));
							break;
						}
					} catch (IOException e) {
						retry++;
						if(retry>request.retry){
							callback.onFailure(request, e);
							break;
						}
					}
				}while(true);
			}
		};
		executorService.execute(run);
	}
	
	/**
	 * Makes a single attempt with no retry. Every exception, including a malformed URL, is
	 * reported as the same generic IOException and only logged, so the callback never sees the
	 * original cause.
	 */
	public static void post(final Request request, final byte[] data, final Callback callback) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					Response response = post(request, data);
					if(response.responseCode == HttpURLConnection.HTTP_OK){
						callback.onResponse(response);
					}else
						callback.onFailure(request, new IOException("Server Side is Error!"));
				} catch (Exception e) {
					callback.onFailure(request, new IOException("Server Side is Error!"));
					DLog.e(e);
				}
			}
		};
		executorService.execute(run);
	}
	
	/**
	 * Like the Callback version, but a 200 whose errorCode is positive goes to onFailure with the
	 * server's own code and message. On an exception a fresh Response is built so onFailure still
	 * gets a non-null object carrying Response's default responseCode.
	 */
	public static void post(final Request request, final byte[] data, final XCallback callback) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					Response response = post(request, data);
					if(response.responseCode == HttpURLConnection.HTTP_OK){
						if(response.errorCode>0){
							callback.onFailure(response, response.errorCode, response.errorMsg);
						}else{
							callback.onResponse(response);
						}
					}else
						callback.onFailure(response, response.responseCode, "Server Side is Error!");
				} catch (Exception e) {
					Response failed = new Response();
					callback.onFailure(failed, failed.responseCode, "Server Side is Error!");
					DLog.e(e);
				}
			}
		};
		executorService.execute(run);
	}
	
	/**
	 * Sends data as the raw body with Content-Type application/x-protobuf. Unlike the other
	 * blocking methods, a non-200 status never throws here; the Response comes back with only
	 * responseCode and headers set. A malformed URL is rethrown as a plain Exception naming the
	 * url.
	 */
	public static Response post(Request request, byte[] data) throws Exception {
		URL url;
		try {
			url = new URL(request.url);
		} catch (MalformedURLException e) {
			throw new Exception("Create Url object error! url="+request.url);
		}
		
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(request.connTimeout);
			conn.setReadTimeout(request.readTimeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-protobuf");
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("Connection", "close");//系统将会在请求完成后自动将其断开
            // Caller headers are applied after the defaults, so an entry such as Content-Type or
            // Connection replaces the value set above.
            if(request.requestHeader!=null){
            	for(Map.Entry<String, String> entry:request.requestHeader.entrySet()){
            		conn.setRequestProperty(entry.getKey(), entry.getValue());
            	}
            }
			
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the reply.
            conn.getOutputStream().write(data, 0, data.length);
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            
            int responseCode = conn.getResponseCode();
            Response response=new Response();
            response.responseCode = responseCode;
            response.responseHeader = conn.getHeaderFields();
    		if(responseCode== HttpURLConnection.HTTP_OK){
    			String contentEncoding = conn.getHeaderField("Content-Encoding");
    			inStream = conn.getInputStream();
    			// 响应为gzip压缩时解压
    			if ("gzip".equals(contentEncoding)) {
    				inStream = new GZIPInputStream(inStream);
    			}
    			byte[] b=readStream(inStream);
    			response.responseContent = b;
    			
    			//判断是否有错误码需要获取
    			String hasError = conn.getHeaderField("X-Server-Ex");
				// Checked only on 200; a missing, empty or "0" X-Server-Ex header leaves errorCode
				// and errorMsg at their defaults.
				if(!TextUtils.isEmpty(hasError)&&!"0".equals(hasError)){
					//错误解析类
					ErrorResponse resp = ErrorResponse.parseFrom(response.responseContent);
					response.errorCode = resp.getCode();
					response.errorMsg = resp.getInfo();
				}
    		}
    		return response;
		} catch (Exception e) {
			throw e;
		}finally {
			// The stream is closed and the connection dropped on success and on exceptions alike;
			// a failure while closing is ignored so it cannot replace the result or the original
			// exception.
			if(inStream!=null)
				try {
					inStream.close();
				} catch (IOException e) {
				}
			if(conn!=null)
				conn.disconnect();
		}
	}
	
	/**
	 * Same retry loop as the asynchronous get, around the String post. The IOException thrown for
	 * non-200 statuses below 400 counts as a failed attempt and is retried, while 400 and above
	 * reach onFailure once.
	 */
	public static void post(final Request request, final String data,final Callback callback) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				int retry = 1;
				do {
					try {
						Response response = post(request,data);
						if(response.responseCode == HttpURLConnection.HTTP_OK){
							callback.onResponse(response);
							break;
						}else{
							callback.onFailure(request, new IOException("Server Side is Error!"));
							break;
						}
					} catch (IOException e) {
						retry++;
						if(retry>request.retry){
							callback.onFailure(request, e);
							break;
						}
					}
				}while(true);
			}
		};
		executorService.execute(run);
	}
	
	/**
	 * Sends the string encoded as UTF-8 and sets no Content-Type of its own; a caller header can
	 * supply one.
	 */
	public static Response post(Request request, String data) throws IOException {
		URL url;
		try {
			url = new URL(request.url);
		} catch (MalformedURLException e) {
			throw new IOException("Create Url object error! url="+request.url);
		}
		
		HttpURLConnection conn = null;
		DataOutputStream wr = null;
		InputStream inStream = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(request.connTimeout);
			conn.setReadTimeout(request.readTimeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("Connection", "close");//系统将会在请求完成后自动将其断开
            if(request.requestHeader!=null){
            	for(Map.Entry<String, String> entry:request.requestHeader.entrySet()){
            		conn.setRequestProperty(entry.getKey(), entry.getValue());
            	}
            }
			
            // The wrapper is closed in finally, after the response has been read.
            wr = new java.io.DataOutputStream(conn.getOutputStream());
			wr.write(data.getBytes("UTF-8"));
			wr.flush();
            
            int responseCode = conn.getResponseCode();
            Response response=new Response();
            response.responseCode = responseCode;
            response.responseHeader = conn.getHeaderFields();
    		if(responseCode== HttpURLConnection.HTTP_OK){
    			String contentEncoding = conn.getHeaderField("Content-Encoding");
    			inStream = conn.getInputStream();
    			// 响应为gzip压缩时解压
    			if ("gzip".equals(contentEncoding)) {
    				inStream = new GZIPInputStream(inStream);
    			}
    			byte[] b=readStream(inStream);
    			response.responseContent = b;
    		}else{
    			// Statuses of 400 and up come back as a Response without content so callers can
    			// inspect them; any other non-200 status, such as a 3xx, is thrown as an
    			// IOException.
    			if(responseCode<HttpURLConnection.HTTP_BAD_REQUEST){
    				throw new IOException("Server Side is Error!");
    			}
    		}
    		return response;
		} finally {
			if(wr!=null)
				try {
					wr.close();
				} catch (Exception e) {
				}
			if(inStream!=null)
				try {
					inStream.close();
				} catch (IOException e) {
				}
			if(conn!=null)
				conn.disconnect();
		}
	}
	
	/**
	 * Issues a GET with the same header and gzip handling as the posts, sending no body. A
	 * malformed URL becomes an IOException, so the asynchronous get retries it like a network
	 * error.
	 */
	public static Response get(Request request) throws IOException {
		URL url;
		try {
			url = new URL(request.url);
		} catch (MalformedURLException e) {
			throw new IOException("Create Url object error! url="+request.url);
		}
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(request.connTimeout);
			conn.setReadTimeout(request.readTimeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("Connection", "close");//系统将会在请求完成后自动将其断开
            if(request.requestHeader!=null){
            	for(Map.Entry<String, String> entry:request.requestHeader.entrySet()){
            		conn.setRequestProperty(entry.getKey(), entry.getValue());
            	}
            }
            
            // Nothing is written before this call, so it is what opens the connection and sends
            // the request.
            int responseCode = conn.getResponseCode();
            Response response=new Response();
            response.responseCode = responseCode;
            response.responseHeader = conn.getHeaderFields();
    		if(responseCode== HttpURLConnection.HTTP_OK){
    			String contentEncoding = conn.getHeaderField("Content-Encoding");
    			inStream = conn.getInputStream();
    			// 响应为gzip压缩时解压
    			if ("gzip".equals(contentEncoding)) {
    				inStream = new GZIPInputStream(inStream);
    			}
    			byte[] b=readStream(inStream);
    			response.responseContent = b;
    		}else{
    			if(responseCode<HttpURLConnection.HTTP_BAD_REQUEST){
    				throw new IOException("Server Side is Error!");
    			}
    		}
    		return response;
		} finally {
			if(inStream!=null)
				try {
					inStream.close();
				} catch (IOException e) {
				}
			if(conn!=null)
				conn.disconnect();
		}
	}
	
}
