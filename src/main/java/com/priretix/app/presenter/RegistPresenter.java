/*
 * Runs a phone sign-up flow: it asks the server to send an SMS verification code, checks the code
 * the user enters and fetches a list of location ads. Each method hands its request to a model
 * with an HttpCallback, then maps the parsed reply onto a success or failure method of the view.
 * The user token is read from preferences once, in the constructor, so getAD sends the token that
 * existed when the presenter was built, even after verifySMSCode has stored a new one.
 */
package com.priretix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.LocationModel;
import com.priretix.app.model.RegistModel;
import com.priretix.app.model.WIFIModel;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.model.entity.Regist;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.VerifyUser;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IRegistView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;
import com.priretix.app.util.WifiUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegistPresenter extends BasePresenter<IRegistView> {

    WifiUtil mWifiUtil;
    RegistModel mModel;
    WIFIModel mWifiModel;
    SPUtil mSpUtil;
    /**
     * Snapshot of USER_TOKEN at construction, and it is not refreshed when verifySMSCode saves a
     * new token.
     */
    String mToken;
    LocationModel mLocationModel;

    public RegistPresenter(Context context, IRegistView view) {
        super(context, view);
        mWifiUtil = new WifiUtil(context);
        mModel = new RegistModel(context);
        mWifiModel = new WIFIModel(mContext);
        mLocationModel = new LocationModel(mContext);
        mSpUtil = SPUtil.getInstance(mContext);
        mToken = mSpUtil.getString("USER_TOKEN");
    }

    public void getVerifyCode(String phoneNumber) {
        mView.showDialog();
        // The device id from WifiUtil goes with the phone number, so the code request is tied to
        // this device.
        mModel.getVerifyCode(phoneNumber, mWifiUtil.getDeviceId(), new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getVerifyCodeFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // The dialog is dismissed before parsing, so it closes even if the body cannot be
                // parsed.
                mView.dismissDialog();

                Regist regist = JsonUtil.getInstance().getRegist(bodyStr);

                // A result of 1 counts as success; any other value shows the server's own info
                // text.
                if (regist.getResult() == 1) mView.getVerifyCodeSucceed();
                else mView.getVerifyCodeFailed(regist.getInfo());
            }
        });
    }

    public void verifySMSCode(String phoneNumber, final String code) {
        mView.showDialog();

        // The BSSID saved in preferences and the device id are sent with the code, alongside the
        // phone number.
        mModel.verifySMSCode(phoneNumber, mWifiUtil.getDeviceId(), code, mSpUtil.getString("BSSID"),
                new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mView.dismissDialog();
                        mView.verifySMSCodeFailed("网络不给力");
                    }

                    @Override
                    public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                        mView.dismissDialog();

                        VerifyUser verifyUser = JsonUtil.getInstance().getByClass(bodyStr, VerifyUser.class);

                        // Success is judged by a non-empty access token, not by a result code; a
                        // null or empty token falls through to the failure branch with the
                        // server's info.
                        if (!TextUtils.isEmpty(verifyUser.getAccess_token())) {
                            // Token, account name and head image are saved in one edit, so later
                            // presenters that read USER_TOKEN or USER_HEAD from preferences see
                            // the new user.
                            mSpUtil.edit().putValue("USER_TOKEN", verifyUser.getAccess_token())
                                    .putValue("USER_NAME", verifyUser.getAccount_name())
                                    .putValue("USER_HEAD", verifyUser.getHead_image())
                                    .apply();

                            // The returned url is requested through WIFIModel only when present,
                            // and before the view is told of success.
                            if (!TextUtils.isEmpty(verifyUser.getUrl())) mWifiModel.requestUrl(verifyUser.getUrl());

                            mView.verifySMSCodeSucceed();
                        } else mView.verifySMSCodeFailed(verifyUser.getInfo());

                    }
                });
    }

    public void getAD() {
        mLocationModel.getLocationAD(mToken, 5, 1008, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // The TypeToken keeps the full generic type, which Gson needs to build LocationAD
                // objects inside the list instead of plain maps.
                Result<List<LocationAD>> locationRes = JsonUtil.getInstance().getGson().fromJson(bodyStr,
                        new TypeToken<Result<List<LocationAD>>>() {
                        }.getType());
                // Here a state of 1 is success; the failure branch passes the server's message on.
                if (locationRes.getState() == 1) {
                    // The list is handed to the view even when it is empty.
                    mView.getAdSucceed(locationRes.getData());
                    if (!locationRes.getData().isEmpty()) {
                    }
                } else {
                    mView.getAdFailed(locationRes.getMessage());
                }
            }
        });
    }
}
