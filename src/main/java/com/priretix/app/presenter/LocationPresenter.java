/*
 * Pages through nearby location entries and fetches location advertisements for the view. The
 * token, latitude and longitude are read from preferences once, in the constructor, and are sent
 * with every page request. Both page calls share locationCallback, which reports results tagged
 * with mPageIndex. getLocationFirstPager resets to page 0 and getLocationNextPager steps forward,
 * twenty entries per page.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.LocationModel;
import com.priretix.app.model.entity.Location;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.ILocationView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class LocationPresenter extends BasePresenter<ILocationView> {
    LocationModel mModel;
    SPUtil mSpUtil;
    String mToken;
    String mLatitude;
    String mLongitude;
    int mPageIndex = 0;
    int mPageSize = 20;

    public LocationPresenter(Context context, ILocationView view) {
        super(context, view);
        mModel = new LocationModel(context);
        mSpUtil = SPUtil.getInstance(context);
        mToken = mSpUtil.getString("USER_TOKEN");
        // Coordinates saved after construction, as LoadingPresenter does when its fix arrives, are
        // not picked up until a new presenter is made.
        mLatitude = mSpUtil.getString("LATITUDE");
        mLongitude = mSpUtil.getString("LONGITUDE");
    }

    /**
     * 查询第一页
     */
    public void getLocationFirstPager() {
        // Pages count from 0 here: the first page is 0, then 1, 2 and so on with each
        // getLocationNextPager.
        mPageIndex = 0;
        mModel.getLocationInfo(mPageIndex, mPageSize, mToken, mLongitude, mLatitude, locationCallback);
    }

    /**
     * 查询下一页
     */
    public void getLocationNextPager() {
        mPageIndex++;
        // The index moves before the request, so the shared callback reports the page just asked
        // for.
        mModel.getLocationInfo(mPageIndex, mPageSize, mToken, mLongitude, mLatitude, locationCallback);
    }

    HttpCallback locationCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, IOException e) {
            mView.getLocationShopFailed(mPageIndex, failedStr);
            // The next getLocationNextPager asks for the page lost on the network again.
            mPageIndex--;
        }

        @Override
        public void onResponse(Call call, Response response, String bodyStr) throws IOException {
            Result<ArrayList<Location>> res = JsonUtil.getInstance().getResult(bodyStr);

            // Only state 1 counts as success; other states report a fixed message instead of the
            // server's.
            if (res.getState() == 1) {
                mView.getLocationShopSucceed(mPageIndex, res.getData());
            } else {
                mView.getLocationShopFailed(mPageIndex, "获取失败");
            }
        }
    };

    /**
     * 获取广告
     */
    public void getLocationAD() {
        mModel.getLocationAD(mToken, 5, 1007, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getLocationADFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Result<ArrayList<LocationAD>> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, new TypeToken<Result<ArrayList<LocationAD>>>() {
                }.getType());
                // The ad reply uses the same state-1 rule as the page reply, also with a fixed
                // failure message.
                if (result.getState() == 1) {
                    mView.getLocationADSucceed(result.getData());
                } else {
                    mView.getLocationADFailed("获取失败");
                }
            }
        });
    }
}
