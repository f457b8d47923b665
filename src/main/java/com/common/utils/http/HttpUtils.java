/*
 * Static helpers that wrap a URI and an optional header map in a Request and hand it to
 * HttpClient, either blocking and returning a Response or asynchronously through a callback. One
 * post overload also adds version and source headers and can sign the body with a nonce, a
 * timestamp and a body digest.
 */
package com.common.utils.http;

import android.text.TextUtils;

import com.common.utils.EncryptUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
	public static void get(String uri, Callback callback) {
		HttpClient.get(new Request(uri), callback);
	}
	
	public static void post(String uri, String content, Callback callback) {
		HttpClient.post(new Request(uri), content, callback);
	}
	
	public static void get(String uri, Map<String, String> map, Callback callback) {
		Request request = new Request(uri);
		request.addRequestHeaders(map);
		HttpClient.get(request,callback);
	}
	
	/**
	 * Adapts Callback to HttpCallback: the response body is decoded as UTF-8 text, any IOException
	 * is reported as a failure with code -1, and the first argument passed on is null in both
	 * cases.
	 */
	public static void get(String uri, Map<String, String> map, final HttpCallback callback) {
		get(uri, map, new Callback() {
			@Override
			public void onResponse(Response response) {
				callback.onResponse(null, new String(response.responseContent, java.nio.charset.StandardCharsets.UTF_8));
			}

			@Override
			public void onFailure(Request request, IOException e) {
				callback.onFailure(null, -1);
			}
		});
	}

	public static Response get(String uri) throws IOException {
		return HttpClient.get(new Request(uri));
	}
	
	public static Response get(String uri, Map<String, String> map) throws IOException {
		Request request = new Request(uri);
		request.addRequestHeaders(map);
		return HttpClient.get(request);
	}
	
	public static Response post(String uri, String content) throws IOException {
		return HttpClient.post(new Request(uri), content);
	}
	
	public static void post(String uri, Map<String, String> map, String content, Callback callback) {
		Request request = new Request(uri);
		request.addRequestHeaders(map);
		HttpClient.post(request, content, callback);
	}
	
	public static void post(String uri, Map<String, String> map, byte[] data, Callback callback) {
		Request request = new Request(uri);
		request.addRequestHeaders(map);
		HttpClient.post(request, data, callback);
	}
	
	/**
	 * A non-null map is filled in place, so the caller's map gains these headers. Version and
	 * source are skipped when null or empty.
	 */
	public static void post(String uri, String version, String source, boolean digitalSign, Map<String, String> map, byte[] data, XCallback callback){
		if(map==null)
			map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(version))
			map.put("X-Version", version);
		if(!TextUtils.isEmpty(source))
			map.put("X-Source", source);
		
		// Signing needs a body to digest, so with null data only the version and source headers
		// are sent.
		if(digitalSign&&data!=null){
			StringBuilder sb=new StringBuilder();
			//参数处理，工作之一。使用一个list，存放本次请求需要的参数字符串。最后统一处理拼接。
			String nonce = UUID.randomUUID().toString();//生成唯一随机串
			String timestamp = String.valueOf(System.currentTimeMillis()/1000);//时间戳(秒)
			String adt_str = EncryptUtils.encryptMD5(data);//请求体的MD5
			//签名处理，工作之二。参数排序，生成多个参数的签名。
			List<String> list=new ArrayList<String>(3);
			list.add(nonce);
			list.add(timestamp);
			list.add(adt_str);
			// Sorting makes the signed string independent of insertion order, so a verifier can
			// rebuild it from the headers; the values are joined with & and no trailing separator.
			Collections.sort(list);
			for(int i=0;i<list.size();i++){
				sb.append(list.get(i));
				if(i<list.size()-1)
					sb.append("&");
			}
			String signature = EncryptUtils.encryptToSHA(sb.toString());
			map.put("X-Nonce", nonce);
            map.put("X-Timestamp", timestamp);
            map.put("X-Signature", signature);
		}
		
		Request request = new Request(uri);
		request.addRequestHeaders(map);
		HttpClient.post(request,data,callback);
	}
}
