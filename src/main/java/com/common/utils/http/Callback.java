package com.common.utils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Result of an asynchronous request of HttpClient. A caller overrides either the raw pair
 * onResponse(Response)/onFailure(Request, IOException), or the typed pair onSuccess/onFailure(Exception),
 * which receives the body as a string.
 */
public interface Callback<T> {
    default void onFailure(Request request, IOException e) {
        // By default the raw failure is forwarded to the typed one, and the request is dropped.
        onFailure(e);
    }

    @SuppressWarnings("unchecked")
    default void onResponse(Response response) {
        // The body is decoded as UTF-8 and cast unchecked to T, so the typed pair needs T to be
        // String.
        onSuccess((T) new String(response.responseContent, StandardCharsets.UTF_8));
    }

    default void onSuccess(T result) {
    }

    default void onFailure(Exception e) {
    }
}
