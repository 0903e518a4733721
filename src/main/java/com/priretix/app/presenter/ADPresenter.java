/*
 * Fetches advertising entries for the view and keeps a few values in shared preferences. The user
 * token is read once in the constructor and reused by getAD. getAD passes the parsed list to
 * getAdSucceed when the reply's state is 1 and passes the server message to getAdFailed otherwise.
 * The other methods store, test and read an AD_PATH string, and goGuide reports whether the stored
 * VERSIONCODE is not yet 1.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.LocationModel;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IADView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ADPresenter extends BasePresenter<IADView> {
    SPUtil mSpUtil;
    String mToken;
    LocationModel mModel;

    public ADPresenter(Context context, IADView view) {
        super(context, view);
        mModel = new LocationModel(context);
        mSpUtil = SPUtil.getInstance(mContext);
        // Read only once here, so a token saved after this presenter is built is not seen by
        // getAD.
        mToken = mSpUtil.getString("USER_TOKEN");


    }

    /**
     * A network failure reaches the view as getAdFailed, like a refused request.
     */
    public void getAD() {
        mModel.getLocationAD(mToken, 1, 1006, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getAdFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Result<List<LocationAD>> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, new TypeToken<Result<List<LocationAD>>>() {
                }.getType());
                // Success here is state 1; any other state passes the server's message to the
                // view.
                if (result.getState() == 1) {
                    mView.getAdSucceed(result.getData());
                    if (!result.getData().isEmpty()) {

                    }
                } else {
                    mView.getAdFailed(result.getMessage());
                }
            }
        });
    }

    public void saveADPath(String path) {
        mSpUtil.edit().putValue("AD_PATH", path).apply();
    }

    public boolean containsADPath() {
        return mSpUtil.contains("AD_PATH");
    }

    public String getAdPath() {
        return mSpUtil.getString("AD_PATH");
    }

    public boolean goGuide() {
        // Example: the first call reads the default 0, writes 1 and returns true; every later call
        // reads 1 and returns false.
        int versionCode = mSpUtil.get().getInt("VERSIONCODE", 0);
        if (versionCode != 1) {
            mSpUtil.edit().putValue("VERSIONCODE", 1).apply();
            return true;
        }
        return false;
    }

}
