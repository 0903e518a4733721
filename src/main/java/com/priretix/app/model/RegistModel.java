/*
 * Two steps against the backend's registration page. getVerifyCode asks for an SMS code for a
 * phone and device. verifySMSCode sends the phone and device id again along with the code and the
 * access point's BSSID. Each builds a new map named by "method" and passes it to doGetRequest with
 * the HttpCallback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the RegistService.aspx page with GET; the bssid argument is sent under the
 * "mac" key, as WIFIModel does.
 */
public class RegistModel extends BaseModel {
    public RegistModel(Context context) {
        super(context);
    }

    /**
     * 获取短信验证码
     */
    public void getVerifyCode(String phone, String deviceId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetVerifyCode");
        params.put("phone", phone);
        // The device id goes with the phone number in the request for the code.
        params.put("deviceId", deviceId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "RegistService.aspx", params, callback);
    }

    /**
     * 验证短信验证码
     */
    public void verifySMSCode(String phone, String deviceId, String code, String bssid, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "VerifySMSCode");
        params.put("phone", phone);
        params.put("deviceId", deviceId);
        params.put("code", code);
        // Only the key differs from the argument's name; the value is put as given, null included.
        params.put("mac", bssid);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "RegistService.aspx", params, callback);
    }
}
