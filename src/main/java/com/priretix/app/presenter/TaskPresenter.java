/*
 * Loads a paged, filterable task list and handles actions on a single task: claiming it, reading
 * its detail and submitting completion details. getFirstPage must run before getNextPage, because
 * it stores the state, type and sort filters that getNextPage reuses; both list requests share
 * mCallback. Pages hold 20 items. Claiming treats an errno of 1 as success, while the other calls
 * treat 0 as success.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.priretix.app.model.TaskModel;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.ITaskView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class TaskPresenter extends BasePresenter<ITaskView> {

    /**
     * This page index is zero-based. mCallback tags each result with the index its own request
     * asked for, not with this field's value when the answer arrives.
     */
    int mPageIndex = 0;
    /**
     * Fixed at 20 items per request; nothing changes it.
     */
    int mPageSize = 20;
    /**
     * mState, mType and mSort are set only by getFirstPage and are 0 until it runs.
     */
    int mState;
    int mType;
    int mSort;
    String mToken;
    SPUtil mSpUtil;


    public TaskPresenter(Context context, ITaskView view) {
        super(context, view);
        mModel = new TaskModel(context);
        mSpUtil = SPUtil.getInstance(context);
        mToken = mSpUtil.getString("USER_TOKEN");
    }

    /**
     * Resets to page 0 and keeps the filters for later getNextPage calls.
     */
    public void getFirstPage(int state, int type, int sort) {
        mPageIndex = 0;
        mState = state;
        mType = type;
        mSort = sort;
        mModel.getTaskList(mPageIndex, mPageSize, mToken, mState, mType, mSort, mCallback);
    }

    public void getNextPage() {
        // The index is raised before sending, so the first getNextPage after getFirstPage asks for
        // page 1.
        mPageIndex++;
        mModel.getTaskList(mPageIndex, mPageSize, mToken, mState, mType, mSort, mCallback);
    }

    public void getTask(int taskId) {
        mView.showDialog();
        mModel.getTask(taskId, mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                // -1 marks a network failure and 0 a refusal from the server, so the view can tell
                // the two apart.
                mView.getTaskFailed(-1, "网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                TaskResult<String> result = JsonUtil.getInstance().getTaskResult(bodyStr);
                // Here an errno of 1 is success, unlike the list and detail calls.
                if (result.getErrno() == 1) {
                    mView.getTaskSucceed();
                } else {
                    mView.getTaskFailed(0, "任务已停用或库存不足");
                }
            }
        });
    }

    public void getTaskDetail(final Task task) {
        mView.showDialog();
        // The task's id and time span are sent with the token.
        mModel.getTaskDetail(task.getId(), task.getTimeSpan(), mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getTaskDetailFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                TaskResult<ArrayList<TaskDetail>> taskDetailRes = JsonUtil.getInstance().getTaskDetail(bodyStr);
                if (taskDetailRes.getErrno() == 0) {
                    // Only the first detail in the returned list is used.
                    mView.getTaskDetailSucceed(taskDetailRes.getData().get(0));
                } else {
                    mView.getTaskDetailFailed("获取失败");
                }
            }
        });
    }


    public void submitTask(int taskId, int userTaskId, final String realName, String phone, String address
            , String zfb, String wx, String pic) {
        mModel.submitTask(taskId, mToken, userTaskId, realName, phone, address, zfb, wx,
                pic, new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mView.dismissDialog();
                        mView.submitTaskFailed("网络不给力");
                    }

                    @Override
                    public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                        mView.dismissDialog();
                        TaskResult<String> taskResult = JsonUtil.getInstance().getTaskResult(bodyStr);
                        // An errno of 0 is success, and a failure shows a fixed message rather
                        // than the server's.
                        if (taskResult.getErrno() == 0) {
                            mView.submitTaskSucceed();
                        } else {
                            mView.submitTaskFailed("获取失败");
                        }
                    }
                });
    }

    TaskModel mModel;
    /**
     * Shared by both page requests. Every list result comes through here tagged with the page
     * index of its own request. A page lost on the network is asked for again by the next
     * getNextPage.
     */
    HttpCallback mCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, IOException e) {
            mView.getTaskListFailed(pageIndex(call), "网络不给力");
            // Worked example: if page 3 fails, mPageIndex becomes 2 and the next getNextPage asks
            // for page 3 again; if page 0 fails, it becomes -1 and the next getNextPage asks for
            // page 0.
            mPageIndex = pageIndex(call) - 1;
        }

        @Override
        public void onResponse(Call call, Response response, String bodyStr) throws IOException {
            // Errors from the server are passed on with their own message and the failed page's
            // index, but they do not rewind mPageIndex.
            TaskResult<ArrayList<Task>> res = JsonUtil.getInstance().getTasks(bodyStr);
            if (res.getErrno() == 0) {
                mView.getTaskListSucceed(pageIndex(call), res.getData());
            } else {
                mView.getTaskListFailed(pageIndex(call), res.getMessage());
            }
        }
    };

    /**
     * The page index that TaskModel.getTaskList sent with this call.
     */
    static int pageIndex(Call call) {
        // If the URL has no pageIndex parameter, queryParameter returns null and parseInt throws
        // NumberFormatException.
        return Integer.parseInt(call.request().url().queryParameter("pageIndex"));
    }
}
