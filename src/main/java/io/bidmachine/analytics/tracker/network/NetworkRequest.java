/*
 * Base for HTTP requests that run on a shared pool of worker threads, with the body and headers
 * supplied by subclasses. send() queues the request and returns at once. The worker then builds
 * the body, connects, writes the body and follows redirects by hand. A 200 or 204 response is
 * reported to the ResponseCallback's onFailure. Any other status, a thrown error or a non-HTTP
 * connection is reported to the NetworkResponseListener's onSuccess.
 */
package io.bidmachine.analytics.tracker.network;

import android.text.TextUtils;

import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.analytics.Utils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class NetworkRequest {

    /**
     * Shared by every request, so at most two run at once and further ones wait in the pool's
     * queue.
     */
    private final static Executor executor = Executors.newFixedThreadPool(2);

    private final HttpMethod method;
    private final String url;
    private NetworkResponseListener listener;
    /**
     * Both fields are read on the worker thread when the request finishes, so set them before
     * send().
     */
    private ResponseCallback callback;

    NetworkRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Passed to the callbacks so they receive the concrete request, such as the
     * ProtobufPostRequest that EventDispatcher casts to.
     */
    abstract NetworkRequest self();

    abstract byte[] buildBody();

    abstract void configureConnection(URLConnection connection);

    public NetworkRequest send() {
        executor.execute(new RequestRunnable());
        return self();
    }

    private void performRequest() {
        try {
            // A body that fails to build throws into the catch below and is reported to the
            // listener.
            byte[] body = buildBody();
            connect(url, body);
        } catch (Throwable ignored) {
            notifyListener();
        }
    }

    private int getResponseCode(URLConnection connection) throws IOException {
        // Returns -1 for a non-HTTP connection, which matches no success or redirect case.
        return connection instanceof HttpURLConnection ? BidMachineNetworkBridge.httpUrlConnectionGetResponseCode((HttpURLConnection) connection) : -1;
    }

    private void connect(String url, byte[] body) {
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                method.apply(httpURLConnection);
                // Automatic redirects are off so the switch below follows them itself, sending the
                // same method and body again.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setConnectTimeout(40000);
                httpURLConnection.setReadTimeout(40000);
                // Subclass headers are applied after the common settings and before any body is
                // written, while request properties can still be set.
                configureConnection(connection);
                // A null body, such as one ProtobufPostRequest returns after an error, or an empty
                // body skips output, and the request is sent without content.
                if (null != body && body.length > 0) {
                    httpURLConnection.setDoOutput(true);
                    BufferedOutputStream out = null;
                    try {
                        out = new BufferedOutputStream(BidMachineNetworkBridge.urlConnectionGetOutputStream(httpURLConnection));
                        out.write(body);
                    } finally {
                        // Flushed and closed in finally, so the stream is finished before the
                        // status is read and is closed even if write throws.
                        Utils.flush(out);
                        Utils.close(out);
                    }
                }
                switch (getResponseCode(connection)) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        notifyCallback();
                        return;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case 305:
                    case 307:
                    case 308:
                        // A relative Location makes new URL throw MalformedURLException, which the
                        // catch reports to the listener. Each followed redirect is a recursive
                        // call that carries the same body.
                        String location = httpURLConnection.getHeaderField("Location");
                        if (!TextUtils.isEmpty(location)) {
                            connect(location, body);
                            return;
                        }
                        // A redirect without a location is treated as a failure
                    default:
                        notifyListener();
                        return;
                }
            } else {
                notifyListener();
            }
        } catch (Throwable ignored) {
            notifyListener();
        } finally {
            // Each call disconnects its own connection, so after a redirect the connection of the
            // inner call is closed first.
            disconnect(connection);
        }
    }

    /**
     * With no callback set, a 200 or 204 response is reported to nobody.
     */
    private void notifyCallback() {
        ResponseCallback callback = this.callback;
        if (null != callback) {
            callback.onFailure(self());
        }
    }

    /**
     * With no listener set, errors and other statuses are reported to nobody.
     */
    private void notifyListener() {
        NetworkResponseListener listener = this.listener;
        if (null != listener) {
            listener.onSuccess(self());
        }
    }

    private void disconnect(URLConnection connection) {
        try {
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                BidMachineNetworkBridge.httpUrlConnectionDisconnect(httpURLConnection);
            }
        } catch (Exception ignored) {
        }
    }

    public NetworkRequest setListener(NetworkResponseListener listener) {
        this.listener = listener;
        return self();
    }

    public NetworkRequest setCallback(ResponseCallback callback) {
        this.callback = callback;
        return self();
    }

    private class RequestRunnable implements Runnable {
        @Override
        public void run() {
            performRequest();
        }
    }

}
