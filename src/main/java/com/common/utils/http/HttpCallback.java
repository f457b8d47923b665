package com.common.utils.http;

/** Result of a GET as text: the body, or a failure code (-1 when no answer came). */
public interface HttpCallback {
    void onResponse(String cty, String response);

    void onFailure(String cty, int code);
}
