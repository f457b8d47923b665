package com.common.utils.http;

/** Result of a protobuf POST: a server error (X-Server-Ex) comes with its code and info. */
public interface XCallback {
    void onFailure(Response response, int code, String info);

    void onResponse(Response response);
}
