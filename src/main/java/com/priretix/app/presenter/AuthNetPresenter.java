/*
 * Drives a view that checks web addresses and reports accounts, with each request wrapped between
 * showDialog and dismissDialog. getRecommendUrl hands the first entry of the reply's list to the
 * view. checkUrl adds an http prefix when it is missing and unwraps the body before parsing it.
 * police sends a report tagged with the stored device id. Visited addresses are kept as a JSON
 * array of strings under the HISTORY preference.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.AuthNetModel;
import com.priretix.app.model.entity.AuthResult;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.Url;
import com.priretix.app.model.entity.UrlCheck;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IAuthNetView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AuthNetPresenter extends BasePresenter<IAuthNetView> {
    AuthNetModel mModel;
    SPUtil mSpUtil;

    public AuthNetPresenter(Context context, IAuthNetView view) {
        super(context, view);
        mModel = new AuthNetModel(context);
        mSpUtil = SPUtil.getInstance(mContext);
    }

    /**
     * 获取推荐网址
     */
    public void getRecommendUrl() {
        // Both callbacks call dismissDialog before anything else, which closes the dialog opened
        // here.
        mView.showDialog();
        mModel.getRecommendUrl(new HttpCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getRecommendUrlFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<ArrayList<AuthResult<Url>>> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, new TypeToken<Result<ArrayList<AuthResult<Url>>>>() {
                }.getType());
                // Only state 200 counts, and only the first entry of the returned list reaches the
                // view; other states give a fixed message.
                if (result.getState() == 200) {
                    mView.getRecommendUrlSucceed(result.getData().get(0));
                } else {
                    mView.getRecommendUrlFailed("获取失败");
                }
            }
        });
    }

    public ArrayList<String> getHistory() {
        ArrayList<String> list;
        // When HISTORY was never written, a new empty list is returned instead.
        if (mSpUtil.contains("HISTORY")) {
            String json = mSpUtil.getString("HISTORY");
            list = JsonUtil.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public void addHistory(String url) {
        ArrayList<String> his = getHistory();
        // Removing an existing copy first keeps each address once and moves it to the end; history
        // [a, b] plus a becomes [b, a].
        if (his.contains(url)) {
            his.remove(url);
        }
        his.add(url);
        mSpUtil.edit().putValue("HISTORY", JsonUtil.getInstance().getGson().toJson(his)).apply();
    }

    /**
     * 确认Url是否有效
     */
    public void checkUrl(String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        mView.showDialog();
        mModel.checkUrl(url, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.checkUrlFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                try {
                    // strip the callback wrapper around the JSON body
                    StringBuilder sb = new StringBuilder(bodyStr);
                    // For a 50-character body, the first 10 characters and the last one are
                    // removed, leaving characters 10 through 48 as the JSON text.
                    sb.delete(0, 10);
                    sb.deleteCharAt(sb.length() - 1);
                    UrlCheck uc = JsonUtil.getInstance().getByClass(sb.toString(), UrlCheck.class);
                    // A retcode of "0" is success, and the parsed UrlCheck is passed to the view.
                    if (uc.getRetcode().equals("0")) {
                        mView.checkUrlSucceed(uc);
                    } else {
                        mView.checkUrlFailed("验证失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.checkUrlFailed("验证失败");
                }
            }
        });
    }

    /**
     * 举报账号
     */
    public void police(String siteName, String url, String ocurrTime, String alertType, String alertNature, String description, String contact) {
        mView.showDialog();
        // The device id sent here is the value that LoadingPresenter.saveDeviceId stored under
        // DEVICEID.
        mModel.police(mSpUtil.getString("DEVICEID"), siteName, url, ocurrTime, alertType, alertNature, description, contact, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.policeFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                // Success needs the body to equal this exact text; different spacing or field
                // order gives the failure message.
                if (bodyStr.equals("{\"State\":\"Succ\"}")) {
                    mView.policeSucceed();
                } else {
                    mView.policeFailed("举报失败");
                }
            }
        });
    }
}
