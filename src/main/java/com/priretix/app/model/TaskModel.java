package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the TaskWallService.aspx page, built on the URL and auth parts held by
 * BaseModel.
 */
public class TaskModel extends BaseModel{
    public TaskModel(Context context) {
        super(context);
    }

    /**
     * 获取任务列表
     */
    public void getTaskList(int pageIndex, int pageSize, String token, int state, int type, int sort,HttpCallback callback) {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("method", "GetTasklist");
        parames.put("token", token);
        parames.put("pageIndex", pageIndex);
        parames.put("pageSize", pageSize);
        // The state argument is sent under the "kind" key and type under "reward".
        parames.put("kind", state);
        parames.put("reward", type);
        parames.put("sort", sort);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", parames, callback);

    }

    /**
     * 获取任务详情
     */
    public void getTask(int taskId, String token, HttpCallback callback) {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("method", "GetTask");
        parames.put("token", token);
        parames.put("Id", taskId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", parames, callback);
    }

    /**
     * 获取任务状态
     */
    public void getTaskDetail(int taskId, int timeSpan, String token, HttpCallback callback) {
        HashMap<String, Object> parames = new HashMap<>();
        // Unlike getTask, this also sends Timespan alongside the task Id.
        parames.put("method", "GetTaskdetail");
        parames.put("token", token);
        parames.put("Id", taskId);
        parames.put("Timespan", timeSpan);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", parames, callback);
    }

    /**
     * 提交任务
     */
    public void submitTask(int taskId, String token,int userTaskId, String realName, String phone, String address, String zfb, String wx, String pic, HttpCallback callback) {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("method", "ApplyTaskFinish");
        parames.put("token", token);
        parames.put("Id", taskId);
        parames.put("UserTaskId", userTaskId);
        parames.put("realname", realName);
        parames.put("phone", phone);
        parames.put("address", address);
        // The zfb argument goes out as "payaccount" and wx as "weixinaccount".
        parames.put("payaccount", zfb);
        parames.put("weixinaccount", wx);
        parames.put("upload_file", pic);
        // Only this call is a POST; the others in this class use GET.
        mOkHttpUtil.doPostRequest(mUrl + mAuth, "TaskWallService.aspx", parames, callback);
    }
}
