/*
 * Wraps one shared OkHttpClient behind a singleton and turns each call into an asynchronous
 * request built from a base address, a page path and a parameter map. Both request methods flatten
 * parameter values with String.valueOf and pass the built Request to enqueue, which runs on
 * OkHttp's worker threads. Failures and successful bodies are both moved to the main looper before
 * the callback sees them, so callbacks may touch views directly. The whole body is read into
 * memory on the worker thread before that move.
 */
package com.priretix.app.model.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the models' requests to baseUrl + page, with the params as a query string (GET) or a form
 * (POST). The callback, which may be null, is called on the main thread: the body as a string,
 * or as bytes for an Http4byteCallback; a network error or a non-2xx answer is a failure.
 */
public class OkHttpUtil {
    /**
     * One client for every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final OkHttpUtil sInstance = new OkHttpUtil();

    public static OkHttpUtil getInstance() {
        return sInstance;
    }

    public OkHttpClient getClient() {
        return sClient;
    }

    public void doGetRequest(String baseUrl, String page, HashMap<String, Object> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse, so a bad
        // baseUrl + page fails here, synchronously, before any callback.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + page).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A null value becomes an empty parameter instead of the text "null"; for example
                // {a=1, b=null} gives a=1&b=, in HashMap iteration order.
                url.addQueryParameter(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
        }
        enqueue(new Request.Builder().url(url.build()).build(), callback);
    }

    public void doPostRequest(String baseUrl, String page, HashMap<String, Object> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Same null handling as the query string: a null value is sent as an empty form
                // field, and OkHttp form-encodes both key and value.
                form.add(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
            }
        }
        enqueue(new Request.Builder().url(baseUrl + page).post(form.build()).build(), callback);
    }

    private void enqueue(Request request, final HttpCallback callback) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // A non-2xx reply is closed without reading and handed to onFailure as an
                // IOException such as "HTTP 500", so callbacks see server errors and network
                // errors the same way.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Reading all bytes here, off the main thread, means the main-thread callback
                // never does network I/O; the body can only be consumed once.
                final byte[] bytes = response.body().bytes();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        try {
                            // The byte form is chosen by the callback's runtime type, so an
                            // Http4byteCallback never receives the string form.
                            if (callback instanceof Http4byteCallback) {
                                ((Http4byteCallback) callback).onResponse(call, response, bytes);
                            } else {
                                // The body is always decoded as UTF-8, whatever charset the reply
                                // declares; the checked exception of this constructor is why the
                                // IOException catch below exists.
                                callback.onResponse(call, response, new String(bytes, "UTF-8"));
                            }
                        } catch (IOException e) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        // Handler bound to the main looper, so the runnable runs on the UI thread whatever thread
        // calls post.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
