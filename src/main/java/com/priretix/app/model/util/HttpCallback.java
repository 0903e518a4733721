/*
 * Callback contract for one request: onFailure receives the IOException, and onResponse receives
 * the body text alongside the okhttp Response.
 */
package com.priretix.app.model.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response, String bodyStr) throws IOException;
}
