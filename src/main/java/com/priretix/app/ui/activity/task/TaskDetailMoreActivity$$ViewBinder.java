/*
 * Binds TaskDetailMoreActivity's seven view fields to its layout with ButterKnife and sends clicks
 * on btn_left to target.onClick; unbind clears the same fields. Each lookup uses findRequiredView,
 * so a missing id throws with the quoted field name in its message.
 */
package com.priretix.app.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;
import com.priretix.app.ui.widget.BrowserWebView;

public class TaskDetailMoreActivity$$ViewBinder<T extends TaskDetailMoreActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
		target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
		// The debouncing listener lets only one of several rapid taps through to onClick, which
		// for this id calls onBackPressed.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		// btnRight, rlTitle and the three web views are only stored, with no listener attached.
		view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
		target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
		view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
		target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
		view = finder.findRequiredView(source, R.id.bw_task_des, "field 'bwTaskDes'");
		target.bwTaskDes = finder.castView(view, R.id.bw_task_des, "field 'bwTaskDes'");
		view = finder.findRequiredView(source, R.id.bw_exchange_note, "field 'bwExchangeNote'");
		target.bwExchangeNote = finder.castView(view, R.id.bw_exchange_note, "field 'bwExchangeNote'");
		view = finder.findRequiredView(source, R.id.bw_reward_des, "field 'bwRewardDes'");
		target.bwRewardDes = finder.castView(view, R.id.bw_reward_des, "field 'bwRewardDes'");
	}

	@Override
	public void unbind(T target) {
		// Dropping these references lets the views be released after unbind.
		target.btnLeft = null;
		target.tvTitle = null;
		target.btnRight = null;
		target.rlTitle = null;
		target.bwTaskDes = null;
		target.bwExchangeNote = null;
		target.bwRewardDes = null;
	}
}
