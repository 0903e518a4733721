/*
 * Backs the user's own page: it reads the cached nickname and avatar, updates them on the server,
 * fetches the count of unused benefits, sizes and clears the cache directory, and checks whether
 * an intent can be handled. Network calls go through MineModel, report to IMineView and count as
 * successful only on state 200. A successful nickname and avatar update writes the server's
 * returned values into the same USER_NAME and USER_HEAD keys that getUserName and getUserHead
 * read. Cache clearing runs on a background thread and posts its result back through the
 * activity's UI thread.
 */
package com.priretix.app.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.MineModel;
import com.priretix.app.model.entity.NoUseCount;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.UserInfo;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IMineView;
import com.priretix.app.util.FileSizeUtil;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * func:我的 Presenter
 */

public class MinePresenter extends BasePresenter<IMineView>{

    MineModel mModel = new MineModel(mContext);
    SPUtil mSpUtil = SPUtil.getInstance(mContext);
    String mToken = mSpUtil.getString("USER_TOKEN");

    public MinePresenter(Context context, IMineView iView) {
        super(context, iView);
    }

    /**
     * 获取用户昵称
     */
    public String getUserName(){
        // Returns the locally saved value; no network request is made.
        return mSpUtil.getString("USER_NAME");
    }

    /**
     * 获取用户头像
     */
    public String getUserHead(){
        return mSpUtil.getString("USER_HEAD");
    }

    /**
     * 设置用户昵称、头像
     */
    public void setNickNameHeadImage(String nickName,String img){
        mView.showDialog();
        mModel.setNickNameHeadImage(mToken, nickName, img, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.setNickHeadFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<UserInfo> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<Result<UserInfo>>(){}.getType());
                // The values stored are the ones the server returns in data, not the arguments
                // passed in, so local storage follows the server's version.
                if (result.getState() == 200){
                    //保存用户信息到本地( 用户昵称 、头像 )
                    mSpUtil.edit()
                            .putValue("USER_NAME",result.getData().getNickName())
                            .putValue("USER_HEAD",result.getData().getHeadImage())
                            .apply();
                    mView.setNickHeadSucceed(result.getData());
                }else{
                    mView.setNickHeadFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取未使用福利个数
     */
    public void getNoUseCount(){
        mModel.getNoUseCount(mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getNoUseCountFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // Unlike setNickNameHeadImage, this request shows no dialog and stores nothing
                // locally.
                Result<NoUseCount> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<Result<NoUseCount>>(){}.getType());
                if (result.getState()==200){
                    mView.getNoUseCountSucceed(result.getData());
                }else{
                    mView.getNoUseCountFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取缓存目录大小
     */
    public String getCacheDirSize(){
        // Only the app's internal cache directory is measured, and FileSizeUtil returns the size
        // already formatted as a string.
        return FileSizeUtil.getAutoFileOrFilesSize(mContext.getCacheDir().getPath());
    }

    /**
     * 删除缓存文件夹
     */
    public void delCacheDir(){
        mView.showDialog();
        // Deletion runs off the calling thread; the dialog stays up until the posted runnable
        // dismisses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Afterwards mContext is cast to BaseActivity to reach runOnUiThread, so the
                // presenter must have been built with such an activity. There is no failure path,
                // and delCacheSucceed follows whenever the deletion returns.
                FileSizeUtil.deleteFilesByDirectory(mContext.getCacheDir());
                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissDialog();
                        mView.delCacheSucceed();
                    }
                });
            }
        }).start();
    }

    /**
     * 判断意图是否存在
     */
    public boolean isIntentExisting(Context context,Intent intent){
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is the
        // set an implicit startActivity would consider.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches; an empty list means the intent has no handler.
        if (resolveInfo.size() > 0){
            return true;
        }else{
            return false;
        }
    }
}
