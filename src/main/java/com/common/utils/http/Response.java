package com.common.utils.http;

import java.util.List;
import java.util.Map;

/** An HTTP answer: status, headers, body (already un-gzipped) and the server's error fields. */
public class Response {
    public int responseCode;
    public Map<String, List<String>> responseHeader;
    public byte[] responseContent;
    public int errorCode;
    public String errorMsg;
}
