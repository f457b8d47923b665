/*
 * Holds one call's URL, timeouts in milliseconds (30 s by default), retry count and header map.
 */
package com.common.utils.http;

import com.common.utils.DLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Request {
	public String url;
	public int connTimeout = 30*1000;
	public int readTimeout = 30*1000;
	public int retry = 3;
	public Map<String, String> requestHeader;
	public Request(String url){
		// Only the part after the last slash is encoded; URLEncoder writes spaces as +, hence %20,
		// so .../a b.png becomes .../a%20b.png.
		if(url.contains(" ")){
			try {
				url = url.substring(0, url.lastIndexOf("/") + 1) + URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1),"UTF-8");
				url = url.replaceAll("\\+", "%20");
			} catch (Exception e) {
				DLog.e(e);
			}
		}
		this.url = url;
	}
	public void addRequestHeader(String key,String value){
		if(requestHeader == null)
			requestHeader = new HashMap<String, String>();
		requestHeader.put(key, value);
	}
	public void addRequestHeaders(Map<String,String> requestHeaders){
		// Replaces the whole map and drops earlier headers.
		this.requestHeader = requestHeaders;
	}
	public Request(String uri, int connTimeout, int readTimeout){
		this(uri);
		this.connTimeout = connTimeout;
		this.readTimeout = readTimeout;
	}
}
