/*
 * Shows the full description, exchange note and reward description of a TaskDetail passed in by
 * the task detail screen. Each part is shown as HTML in its own web view, under a title bar whose
 * only active control is the back button.
 */
package com.priretix.app.ui.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.ui.widget.BrowserWebView;

/**
 * 任务-任务详情-更多信息
 * 
 *
 */
public class TaskDetailMoreActivity extends BaseActivity {

	@Bind(R.id.bw_task_des)
	BrowserWebView bwTaskDes;
	@Bind(R.id.bw_exchange_note)
	BrowserWebView bwExchangeNote;
	@Bind(R.id.bw_reward_des)
	BrowserWebView bwRewardDes;

	public static final String KEY_TASK_DETAIL = "TASK_DETAIL";

	TaskDetail mTaskDetail;

	@Bind(R.id.btn_left)
	Button btnLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_right)
	Button btnRight;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;

	@Override
	protected int getViewResId() {
		return R.layout.activity_task_detail_more;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		tvTitle.setText("更多信息");
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
		// The detail must be present in the Intent, because the three loadData calls below
		// dereference it directly.
		mTaskDetail = getIntent().getParcelableExtra(KEY_TASK_DETAIL);
		bwTaskDes.setBackgroundTransparent();
		bwExchangeNote.setBackgroundTransparent();
		bwRewardDes.setBackgroundTransparent();
		// UTF-8 is given both in the MIME type and as the encoding argument, so non-ASCII text in
		// the HTML is decoded consistently.
		bwTaskDes.loadData(mTaskDetail.getTaskDescription(), "text/html; charset=UTF-8", "UTF-8");
		bwExchangeNote.loadData(mTaskDetail.getExchangeNote(), "text/html; charset=UTF-8", "UTF-8");
		bwRewardDes.loadData(mTaskDetail.getRewardDescription(), "text/html; charset=UTF-8", "UTF-8");
	}

	@OnClick({ R.id.btn_left })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_left:
			// The title-bar back button behaves the same as the system back key.
			onBackPressed();
			break;
		}
	}

}
