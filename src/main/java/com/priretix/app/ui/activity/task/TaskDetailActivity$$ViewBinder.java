/*
 * Connects TaskDetailActivity's annotated fields and its click handler to the views of the
 * inflated layout through ButterKnife. bind looks up each id in source, casts the view to the
 * field's type and stores it on the target. The tv_more, btn_state and btn_left views also get a
 * debouncing listener that forwards to target.onClick, which then switches on the view id. unbind
 * clears the same eleven fields afterwards.
 */
package com.priretix.app.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;
import com.priretix.app.ui.widget.BrowserWebView;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from source, and the quoted field name
		// appears in that error. So every id here must exist in the layout returned by
		// getViewResId.
		view = finder.findRequiredView(source, R.id.iv_task_img, "field 'ivTaskImg'");
		target.ivTaskImg = finder.castView(view, R.id.iv_task_img, "field 'ivTaskImg'");
		view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
		target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
		view = finder.findRequiredView(source, R.id.tv_task_date, "field 'tvTaskDate'");
		target.tvTaskDate = finder.castView(view, R.id.tv_task_date, "field 'tvTaskDate'");
		view = finder.findRequiredView(source, R.id.tv_task_quantity, "field 'tvTaskQuantity'");
		target.tvTaskQuantity = finder.castView(view, R.id.tv_task_quantity, "field 'tvTaskQuantity'");
		view = finder.findRequiredView(source, R.id.tv_task_summary, "field 'tvTaskSummary'");
		target.tvTaskSummary = finder.castView(view, R.id.tv_task_summary, "field 'tvTaskSummary'");
		view = finder.findRequiredView(source, R.id.bw_rxchange_note, "field 'bwExchangeNote'");
		target.bwExchangeNote = finder.castView(view, R.id.bw_rxchange_note, "field 'bwExchangeNote'");
		view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
		target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
		// DebouncingOnClickListener ignores further clicks until the current one has been
		// dispatched, so a quick double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_state, "field 'btnState' and method 'onClick'");
		target.btnState = finder.castView(view, R.id.btn_state, "field 'btnState'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
		target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		// btnRight only gets a field, with no listener attached, so clicks on it never reach
		// onClick.
		view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
		target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
	}

	@Override
	public void unbind(T target) {
		// Nulls every field that bind set, so the activity holds no view references once it is
		// unbound.
		target.ivTaskImg = null;
		target.tvTaskName = null;
		target.tvTaskDate = null;
		target.tvTaskQuantity = null;
		target.tvTaskSummary = null;
		target.bwExchangeNote = null;
		target.tvMore = null;
		target.btnState = null;
		target.btnLeft = null;
		target.tvTitle = null;
		target.btnRight = null;
	}
}
