/*
 * Sends blocking HTTP requests through one shared OkHttp client and reduces each reply to its
 * status code and its full body text. The client is built once in the constructor with 30-second
 * connect, read and write timeouts. The two-argument GET and POST methods pass null headers to
 * their header-taking variants. Each variant adds every map entry as a header, executes the call
 * on the calling thread, and reads the whole body into a string.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Minimal HTTP wrapper around OkHttp that returns a simple [HttpResponse].
 *
 * All network IO is performed synchronously on the calling thread.
 */
final class FeedbackHttpClient {
    /**
     * Shared by every request this instance sends, so the timeouts set in the constructor apply to
     * all of them.
     */
    private OkHttpClient client;

    public FeedbackHttpClient() {
        client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @NonNull
    HttpResponse get2(@NonNull String url) throws IOException {
        // With null headers the header loop in getWithHeaders is skipped, so only OkHttp's default
        // headers are sent.
        return getWithHeaders(url, null);
    }

    @NonNull
    HttpResponse getWithHeaders(@NonNull String url, @Nullable Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                // Request.Builder.header replaces any earlier value under the same name instead of
                // appending a second one.
                builder.header(en.getKey(), en.getValue());
            }
        }
        Request request = builder.build();
        // execute() blocks until a response arrives and throws IOException on transport failure or
        // timeout. Non-2xx statuses do not throw; they are returned in statusCode.
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        // string() reads and decodes the entire body into memory. The body field is null only when
        // the response carried no body object.
        return new HttpResponse(response.code(), body == null ? null : body.string());
    }

    @NonNull
    HttpResponse post2(@NonNull String url, @NonNull String json) throws IOException {
        return postWithHeaders(url, json, null);
    }

    @NonNull
    HttpResponse postWithHeaders(@NonNull String url, @NonNull String json, @Nullable Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // The text is sent as given under the application/json content type, so callers must pass
        // JSON they have already serialized.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        builder.post(body);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                builder.header(en.getKey(), en.getValue());
            }
        }
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        ResponseBody body2 = response.body();
        return new HttpResponse(response.code(), body2 == null ? null : body2.string());
    }

    /**
     * Takes a prebuilt RequestBody, so the content type comes from that body rather than being
     * fixed to JSON as in postWithHeaders.
     */
    HttpResponse postBody(@NonNull String s, @NonNull RequestBody body, @Nullable Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(s).post(body);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                builder.header(en.getKey(), en.getValue());
            }
        }
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        ResponseBody body2 = response.body();
        return new HttpResponse(response.code(), body2 == null ? null : body2.string());
    }

    /**
     * Immutable result pair: the HTTP status code and the body text, which may be null.
     */
    static final class HttpResponse {
        final int statusCode;
        @Nullable
        final String body;
        public HttpResponse(int statusCode, @Nullable String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}
