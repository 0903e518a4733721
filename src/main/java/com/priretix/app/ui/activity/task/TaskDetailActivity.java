/*
 * Shows one task's details and lets the user claim it or go on to submit it. initData reads the
 * Task, a numeric state and a button label from the Intent, sets up btnState from them, then asks
 * TaskPresenter for the detail. The presenter answers through the ITaskView callbacks:
 * getTaskDetailSucceed fills the views, while getTaskSucceed and getTaskFailed handle claiming. A
 * successful claim, or a submit screen that returns OK, is reported back to the caller as
 * RESULT_OK.
 */
package com.priretix.app.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.presenter.TaskPresenter;
import com.priretix.app.ui.view.ITaskView;
import com.priretix.app.ui.widget.BrowserWebView;
import com.priretix.app.util.DateUtil;

import java.util.List;

/**
 * 任务-任务详情
 * 
 *
 */
public class TaskDetailActivity extends BaseActivity implements ITaskView {

	@Bind(R.id.iv_task_img)
	ImageView ivTaskImg;
	@Bind(R.id.tv_task_name)
	TextView tvTaskName;
	@Bind(R.id.tv_task_date)
	TextView tvTaskDate;
	@Bind(R.id.tv_task_quantity)
	TextView tvTaskQuantity;
	@Bind(R.id.tv_task_summary)
	TextView tvTaskSummary;
	@Bind(R.id.bw_rxchange_note)
	BrowserWebView bwExchangeNote;
	@Bind(R.id.tv_more)
	TextView tvMore;
	@Bind(R.id.btn_state)
	Button btnState;

	/**
	 * These are the Intent extra keys for the parcelable Task, its int list state and the String
	 * shown on btnState.
	 */
	public static final String KEY_TASK = "TASK";
	public static final String KEY_TASK_STATE = "TASK_STATE";
	public static final String KEY_TASK_STR = "TASK_STR";

	TaskPresenter mPresenter;

	/**
	 * 任务
	 */
	Task mTask;

	/**
	 * Holds the detail from the latest successful load and is the value handed to the
	 * more-information screen.
	 */
	TaskDetail mTaskDetail;

	/**
	 * 状态
	 */
	int mState;

	String mStateStr;

	/**
	 * Becomes true once TaskSubmitActivity returns RESULT_OK, so that backing out still reports
	 * RESULT_OK to the caller.
	 */
	boolean isChange = false;

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_left)
	Button btnLeft;
	@Bind(R.id.btn_right)
	Button btnRight;

	@Override
	protected int getViewResId() {
		return R.layout.activity_task_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		tvTitle.setText("任务详情");
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

		mPresenter = new TaskPresenter(this, this);

		mTask = getIntent().getParcelableExtra(KEY_TASK);
		mState = getIntent().getIntExtra(KEY_TASK_STATE, 0);
		mStateStr = getIntent().getStringExtra(KEY_TASK_STR);
		// State 0 enables the button with the passed label. State 1 depends on the task's own user
		// state, and user state 1 shows as pending review and disabled. States 2 to 4 show the
		// label disabled, and any other state leaves btnState as the layout defines it.
		switch (mState) {
		case 0:
			btnState.setText(mStateStr);
			btnState.setEnabled(true);
			break;
		case 1:
			if (mTask != null) {
				switch (mTask.getUserTaskState()) {
				case 0:
					btnState.setText(mStateStr);
					btnState.setEnabled(true);
					break;
				case 1: // 等待审核
					btnState.setText("待审核");
					btnState.setEnabled(false);
					break;
				}
			}
			break;
		case 2:
		case 3:
		case 4:
			btnState.setText(mStateStr);
			btnState.setEnabled(false);

			break;
		}
		// Without a task there is nothing to load, so the screen shows an error toast and closes.
		if (mTask != null) {
			mPresenter.getTaskDetail(mTask);
		} else {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
		}
		bwExchangeNote.setBackgroundTransparent();
	}

	@Override
	public void getTaskListSucceed(int type, List<Task> list) {

	}

	@Override
	public void getTaskListFailed(int type, String error) {

	}

	@Override
	public void getTaskSucceed() {
		Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void getTaskFailed(int errorcode, String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		// An error code of -1 keeps the screen open after the toast; any other code, e.g. 404,
		// closes it.
		if (errorcode != -1) {
			finish();
		}
	}

	@Override
	public void getTaskDetailSucceed(TaskDetail detail) {
		this.mTaskDetail = detail;
		Picasso.with(mContext).load("http://photo.example/" + detail.getPublicityPictures()).placeholder(R.drawable.img_picasso_loading)
				.into(ivTaskImg);
		tvTaskName.setText(detail.getTitle());
		// createTime is parsed to a Date and shown as a time relative to now.
		tvTaskDate.setText(DateUtil.getRelativeTimeSpanString(DateUtil.getDate(detail.getCreateTime()).getTime()));
		String reward = "";
		// Kind 1 with quantity 5 gives "现金 5", and kind 2 gives the points text the same way.
		// Kinds 3 and 4 get a fixed label, and any other kind leaves an empty string.
		switch (detail.getRewardKind()) {
		case 1:
			reward = "现金 " + detail.getQuantity();
			break;
		case 2:
			reward = "积分 " + detail.getQuantity();
			break;
		case 3:
			reward = "实物";
			break;
		case 4:
			reward = "卡券";
			break;
		}
		tvTaskQuantity.setText(reward);
		tvTaskSummary.setText(detail.getTaskSummary());
		bwExchangeNote.loadData(detail.getExchangeNote(), "text/html;charset=utf-8", null);

	}

	@Override
	public void getTaskDetailFailed(String error) {

	}

	@Override
	public void submitTaskSucceed() {

	}

	@Override
	public void submitTaskFailed(String error) {

	}

	@Override
	public void showDialog(String... msg) {
		showLoadingDialog(msg);
	}

	@Override
	public void dismissDialog() {
		dismissLoadingDialog();
	}

	@OnClick({ R.id.tv_more, R.id.btn_state, R.id.btn_left })
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tv_more:
			intent = new Intent(mContext, TaskDetailMoreActivity.class);
			intent.putExtra(TaskDetailMoreActivity.KEY_TASK_DETAIL, mTaskDetail);
			startActivity(intent);
			break;
		case R.id.btn_state:
			// 用户任务状态为 -1：直接领取
			if (mTask.getUserTaskState() == -1) {
				mPresenter.getTask(mTask.getId());
			}
			// 其他状态：进入提交页面
			else {
				intent = new Intent(mContext, TaskSubmitActivity.class);
				intent.putExtra(KEY_TASK, mTask);
				// onActivityResult checks for this same request code, so only this submit screen's
				// result marks the task as changed.
				startActivityForResult(intent, 0x83);
			}

			break;
		case R.id.btn_left:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isChange) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 0x83) {
			isChange = true;
			// Applies the same pending-review look as initData without reloading the task.
			btnState.setText("待审核");
			btnState.setEnabled(false);
		}

	}
}
