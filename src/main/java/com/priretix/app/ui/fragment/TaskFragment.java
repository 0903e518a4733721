/*
 * Shows a paged, filterable task list where three popups choose a state, a reward type and a sort
 * order. Each choice resets the list through getFirst, which shows the refresh spinner and asks
 * TaskPresenter for page zero. The presenter reports back through the ITaskView callbacks, which
 * swap in a new TaskAdapter for page zero, append later pages, or switch between the list, the
 * no-data view and the retry view. Pull-down reloads, and pull-up loads the next page once a first
 * page has arrived. For the state at index 4, a weakly held Handler redraws the list once a
 * second, and every reload or destroy cancels that tick first.
 */
package com.priretix.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.R;
import com.priretix.app.base.BaseFragment;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.presenter.TaskPresenter;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.task.TaskDetailActivity;
import com.priretix.app.ui.adpater.TaskAdapter;
import com.priretix.app.ui.view.ITaskView;
import com.priretix.app.ui.widget.DividerItemDecoration;
import com.priretix.app.ui.widget.TaskPopup;
import com.priretix.app.util.DateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements ITaskView {
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.rv_task)
    RecyclerView rvTask;
    @Bind(R.id.srl_task)
    SwipyRefreshLayout srlTask;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;

    TaskPresenter mPresenter;

    /**
     * Option labels for the three popups; the matching mSelectedIndex fields index into these, and
     * mStrSort grows to three entries only for reward types 1 and 3.
     */
    ArrayList<String> mStrState;
    ArrayList<String> mStrType;
    ArrayList<String> mStrSort;
    /**
     * Backing list of mTaskAdapter, rebuilt on page zero and appended to for later pages; item
     * clicks read from it by position.
     */
    ArrayList<Task> mTasks;
    TaskAdapter mTaskAdapter;

    /**
     * Drives the once-a-second redraw for state index 4; its queue is cleared before every reload
     * so ticks from an older list don't pile up.
     */
    Handler mHandler;

    /**
     * Zero-based selections; the state and type indexes go to the presenter as they are, while the
     * sort index is sent one higher.
     */
    int mSelectedIndexState = 0;
    int mSelectedIndexType = 0;
    int mSelectedIndexSort = 0;
    public static final int REQUEST_CODE = 0x83;


    @Override
    protected int getViewResId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData(Bundle b) {
        // The Handler constructor takes a MainActivity, so this cast fails if the fragment sits in
        // another activity. It is built first because the task posted by getFirst uses it.
        mHandler = new Handler((MainActivity) mContext, this);
        tvTitle.setText("任务");
        mPresenter = new TaskPresenter(mContext, this);
        mStrState = new ArrayList<String>();
        mStrState.add("待领取");
        mStrState.add("待完成");
        mStrState.add("已完成");
        mStrState.add("已结束");
        mStrState.add("即将开放");
        tvState.setText(mStrState.get(mSelectedIndexState));
        mStrType = new ArrayList<String>();
        mStrType.add("全部");
        mStrType.add("现金");
        mStrType.add("积分");
        mStrType.add("实物");
        mStrType.add("卡券");
        tvType.setText(mStrType.get(mSelectedIndexType));
        mStrSort = new ArrayList<String>();
        mStrSort.add("发布时间");
        mStrSort.add("即将结束");
        tvSort.setText(mStrSort.get(mSelectedIndexSort));
        rvTask.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // getFirst runs before the refresh listener is set, so the first load comes from its
        // posted task, not from onRefresh.
        getFirst();

        srlTask.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP is a full reload with the current filters (sort index 0 is sent as 1).
                // BOTTOM lets the presenter continue from its own page position and is reachable
                // only after getTaskListSucceed sets direction BOTH.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Stops the one-second tick; a page-zero success for state 4 starts it again.
                    mHandler.removeCallbacksAndMessages(null);
                    mPresenter.getFirstPage(mSelectedIndexState, mSelectedIndexType, mSelectedIndexSort
                            + 1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.getNextPage();
                }
            }
        });
    }

    /**
     * Resets to a first page for the current filters: shows the list area, hides both placeholder
     * views, installs an adapter with no list labelled with the current state, then starts the
     * request.
     */
    void getFirst() {
        srlTask.setVisibility(View.VISIBLE);
        rlNodata.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
        rvTask.setAdapter(new TaskAdapter(this, mContext, null, mSelectedIndexState, mStrState.get
                (mSelectedIndexState)));
        // The request is posted so it runs after the pending layout pass; direction TOP and
        // setRefreshing then show the spinner and leave only pull-down enabled until page zero
        // succeeds.
        srlTask.post(new Runnable() {
            @Override
            public void run() {
                // Clears pending ticks, including any left from the previous state, before
                // loading.
                mHandler.removeCallbacksAndMessages(null);
                srlTask.setDirection(SwipyRefreshLayoutDirection.TOP);
                srlTask.layout(0, 0, 0, 0);
                srlTask.setRefreshing(true);
                mPresenter.getFirstPage(mSelectedIndexState, mSelectedIndexType, mSelectedIndexSort
                        + 1);
            }
        });
    }

    public void getTask(int taskId) {
        mPresenter.getTask(taskId);
    }

    @Override
    public void showDialog(String... content) {
        showLoadingDialog(content);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void getTaskListSucceed(int pageIndex, List<Task> tasks) {
        srlTask.setRefreshing(false);
        if (pageIndex == 0 && tasks.isEmpty()) {
            rvTask.setAdapter(new TaskAdapter(this, mContext, null, mSelectedIndexState, mStrState
                    .get(mSelectedIndexState)));
            rlNodata.setVisibility(View.VISIBLE);
            srlTask.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            srlTask.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
            if (pageIndex == 0) {
                // Copies tasks into a new list, so later appends go only into the list the adapter
                // holds.
                mTasks = new ArrayList<Task>(tasks.size());
                mTasks.addAll(tasks);
                mTaskAdapter = new TaskAdapter(this, mContext,
                        mTasks, mSelectedIndexState, mStrState.get(mSelectedIndexState));
                rvTask.setAdapter(mTaskAdapter);
                // The listener is set on each new adapter, since earlier adapters are discarded.
                mTaskAdapter.setOnItemClickListener(mOnItemClickListener);
                // BOTH enables pull-up paging now that there is a first page to continue from.
                srlTask.setDirection(SwipyRefreshLayoutDirection.BOTH);
                // Only the state at index 4 gets the per-second redraw; the first tick fires one
                // DateUtil.SECOND later, and Handler re-arms itself after that.
                if(mSelectedIndexState == 4){
                    mHandler.sendEmptyMessageDelayed(0, DateUtil.SECOND);
                }
            } else {
                if (!tasks.isEmpty()) {
                    mTasks.addAll(tasks);
                    mTaskAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page means the end was reached, so pull-up stays off until
                    // the next page-zero load.
                    srlTask.setDirection(SwipyRefreshLayoutDirection.TOP);
                    Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void getTaskListFailed(int pageIndex, String error) {
        srlTask.setRefreshing(false);
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        if (pageIndex == 0) {
            srlTask.setVisibility(View.GONE);
            rlNodata.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getTaskDetailSucceed(TaskDetail taskdetail) {

    }

    @Override
    public void getTaskDetailFailed(String error) {

    }

    @Override
    public void getTaskSucceed() {
        Toast.makeText(mContext, "任务领取成功", Toast.LENGTH_SHORT).show();
        mSelectedIndexState = 1;
        tvState.setText(mStrState.get(mSelectedIndexState));
        getFirst();
    }

    @Override
    public void getTaskFailed(int errorcode, String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        if (errorcode != -1) {
            getFirst();
        }
    }

    @Override
    public void submitTaskSucceed() {

    }

    @Override
    public void submitTaskFailed(String error) {

    }

    BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("TASK", mTasks.get(position));
            intent.putExtra("TASK_STATE", mSelectedIndexState);
            intent.putExtra("TASK_STR", mStrState.get(mSelectedIndexState));
            startActivityForResult(intent, REQUEST_CODE);
        }
    };

    /**
     * Popups are created on first click and then reused; the state and type popups get their
     * values once, the sort popup on every show.
     */
    TaskPopup mTaskPopupState;
    TaskPopup mTaskPopupType;
    TaskPopup mTaskPopupSort;

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.rl_title, R.id.ll_state, R.id.ll_type, R.id.ll_sort,
            R.id.rl_empty, R.id.rl_nodata})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_state:
                // Popups open only while no refresh is running, so a selection can't start a
                // second load while one is in flight.
                if (!srlTask.isRefreshing()) {
                    if (mTaskPopupState == null) {
                        mTaskPopupState = TaskPopup.getInstance(mContext);
                        mTaskPopupState.setValue(mStrState).setOnItemClickListener(new
                                AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int
                                            position, long id) {
                                        // position maps straight to mStrState and to the state
                                        // index sent to the presenter.
                                        mSelectedIndexState = position;
                                        tvState.setText(mStrState.get(mSelectedIndexState));
                                        getFirst();
                                    }
                                });
                    }
                    mTaskPopupState.show(tvState, mSelectedIndexState);
                }
                break;
            case R.id.ll_type:
                if (!srlTask.isRefreshing()) {
                    if (mTaskPopupType == null) {
                        mTaskPopupType = TaskPopup.getInstance(mContext);
                        mTaskPopupType.setValue(mStrType).setOnItemClickListener(new
                                AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int
                                            position, long id) {
                                        mSelectedIndexType = position;
                                        tvType.setText(mStrType.get(mSelectedIndexType));

                                        // 现金和实物任务可按奖励额度排序
                                        if (mSelectedIndexType == 1 || mSelectedIndexType == 3) {
                                            // The size check keeps the third option from being
                                            // added twice when type 1 is followed by type 3.
                                            if (mStrSort.size() == 2) {
                                                mStrSort.add(2, "奖励额度");
                                            }
                                        } else {
                                            // Other types drop the third sort option, and if it
                                            // was selected the sort falls back to index 0. For
                                            // example, type 3 with sort 2 (sent as 3) followed by
                                            // type 0 shrinks the list to two entries and sends
                                            // sort 0 as 1.
                                            if (mStrSort.size() > 2) {
                                                mStrSort.remove(2);
                                            }
                                            if(mSelectedIndexSort == 2){
                                                mSelectedIndexSort = 0;
                                                tvSort.setText(mStrSort.get(mSelectedIndexSort));
                                            }
                                        }

                                        getFirst();
                                    }
                                });
                    }
                    mTaskPopupType.show(tvType, mSelectedIndexType);
                }
                break;
            case R.id.ll_sort:
                if (!srlTask.isRefreshing()) {
                    if (mTaskPopupSort == null) {
                        mTaskPopupSort = TaskPopup.getInstance(mContext);
                        mTaskPopupSort.setOnItemClickListener(new AdapterView
                                .OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int
                                    position, long id) {
                                mSelectedIndexSort = position;
                                tvSort.setText(mStrSort.get(mSelectedIndexSort));
                                getFirst();
                            }
                        });
                    }
                    // Values are reset on every show because the type popup may have added or
                    // removed the third sort option since the last one.
                    mTaskPopupSort.setValue(mStrSort);
                    mTaskPopupSort.show(tvSort, mSelectedIndexSort);
                }
                break;
            // Both placeholder views act as retry buttons that reload page zero.
            case R.id.rl_empty:
                getFirst();
                break;
            case R.id.rl_nodata:
                getFirst();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes queued ticks so the Handler stops re-arming itself after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail or submit screen returns RESULT_OK for this request code.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            getFirst();
        }
    }

    /**
     * 即将开放状态下每秒刷新一次
     *
     */
    static class Handler extends android.os.Handler{

        /**
         * Weak references let a queued tick find the activity or fragment gone and stop, instead
         * of keeping them in memory.
         */
        WeakReference<MainActivity> weakAct;
        WeakReference<TaskFragment> weakFra;

        public Handler(MainActivity act, TaskFragment fragment) {
            weakAct = new WeakReference<MainActivity>(act);
            weakFra = new WeakReference<TaskFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MainActivity act = weakAct.get();
            final TaskFragment fragment = weakFra.get();
            // If either reference has been cleared, no tick is re-sent and the loop ends;
            // otherwise the list is redrawn and the next tick is queued one DateUtil.SECOND later.
            if(act != null && fragment != null){
                fragment.mTaskAdapter.notifyDataSetChanged();
                sendEmptyMessageDelayed(0, DateUtil.SECOND);
            }
        }
    }
}
