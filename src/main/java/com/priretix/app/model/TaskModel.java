/*
 * Builds requests to the task service page "TaskWallService.aspx". Each method fills a fresh
 * parameter map with a "method" name, the token and its own arguments. It then hands that map, the
 * inherited base URL with the auth part, and the page name to the inherited HTTP helper. No method
 * returns anything: results arrive only through the supplied callback. Listing, fetching and
 * status lookups go as GET, and submitting a task is the only POST.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

public class TaskModel extends BaseModel{
    public TaskModel(Context context) {
        super(context);
    }

    /**
     * 获取任务列表
     */
    public void getTaskList(int pageIndex, int pageSize, String token, int state, int type, int sort,HttpCallback callback) {
        // A new map for each call keeps the parameters of one request out of another, and int
        // arguments are boxed into it as Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTasklist");
        params.put("token", token);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // The state argument is sent under the "kind" key and type under "reward".
        params.put("kind", state);
        params.put("reward", type);
        params.put("sort", sort);
        // The address is mUrl and mAuth joined as strings, with the service page passed as a
        // separate path argument.
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", params, callback);

    }

    /**
     * 获取任务详情
     */
    public void getTask(int taskId, String token, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTask");
        params.put("token", token);
        // The key is "Id" with a capital I, the same spelling getTaskDetail and submitTask use.
        params.put("Id", taskId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", params, callback);
    }

    /**
     * 获取任务状态
     */
    public void getTaskDetail(int taskId, int timeSpan, String token, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTaskdetail");
        params.put("token", token);
        params.put("Id", taskId);
        // timeSpan goes out under "Timespan", with a lower-case s.
        params.put("Timespan", timeSpan);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TaskWallService.aspx", params, callback);
    }

    /**
     * 提交任务
     */
    public void submitTask(int taskId, String token,int userTaskId, String realName, String phone, String address, String zfb, String wx, String pic, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "ApplyTaskFinish");
        params.put("token", token);
        // Both the task id and the user-task id are sent, under "Id" and "UserTaskId".
        params.put("Id", taskId);
        params.put("UserTaskId", userTaskId);
        params.put("realname", realName);
        params.put("phone", phone);
        params.put("address", address);
        // The zfb argument goes under "payaccount", wx under "weixinaccount" and pic under
        // "upload_file"; pic travels as a String value in the map.
        params.put("payaccount", zfb);
        params.put("weixinaccount", wx);
        params.put("upload_file", pic);
        // This request is a POST, unlike the other three methods here, but it uses the same
        // address and service page.
        mOkHttpUtil.doPostRequest(mUrl + mAuth, "TaskWallService.aspx", params, callback);
    }
}
