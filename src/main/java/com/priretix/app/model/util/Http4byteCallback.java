/*
 * Extends HttpCallback with a second response method that receives the body as raw bytes instead
 * of text.
 */
package com.priretix.app.model.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface Http4byteCallback extends HttpCallback {

    void onResponse(Call call, Response response, byte[] bstr) throws IOException;
}
