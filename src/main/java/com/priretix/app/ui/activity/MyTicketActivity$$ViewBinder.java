/*
 * Binds the sixteen view fields of a MyTicketActivity to views looked up by id in the given
 * source, and attaches listeners to five of them. bind looks up each view with findRequiredView,
 * which fails with the given description if the id is missing, then casts it into the target
 * field. Taps on the back button and on the two failure overlays all go to target.onClick(View),
 * and check changes on the two radio buttons go to target.onchange. Both handlers tell their
 * sources apart by view id. unbind nulls every field bind set.
 */
package com.priretix.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.priretix.app.R;

public class MyTicketActivity$$ViewBinder<T extends MyTicketActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description mentions both the field and the method, so a missing back button is reported
    // against both of its uses.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is passed through because the single onClick handler decides what to do
        // from the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The unused and used tab buttons share one handler, which reads the button id and the new
    // checked state to decide which panel to show.
    view = finder.findRequiredView(source, R.id.rb_unused, "field 'rbUnused' and method 'onchange'");
    target.rbUnused = finder.castView(view, R.id.rb_unused, "field 'rbUnused'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onchange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_used, "field 'rbUsed' and method 'onchange'");
    target.rbUsed = finder.castView(view, R.id.rb_used, "field 'rbUsed'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onchange(p0, p1);
      }
    });
    // The lists and refresh layouts get no listeners here; the activity's initData sets their
    // dividers and refresh listeners.
    view = finder.findRequiredView(source, R.id.rv_unused, "field 'rvUnused'");
    target.rvUnused = finder.castView(view, R.id.rv_unused, "field 'rvUnused'");
    view = finder.findRequiredView(source, R.id.srl_unused, "field 'srlUnused'");
    target.srlUnused = finder.castView(view, R.id.srl_unused, "field 'srlUnused'");
    // This failure overlay is clickable, and its tap goes to onClick, which starts a new load of
    // the unused list.
    view = finder.findRequiredView(source, R.id.rl_unused_empty, "field 'rlUnEmpty' and method 'onClick'");
    target.rlUnEmpty = finder.castView(view, R.id.rl_unused_empty, "field 'rlUnEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unused_nodata, "field 'rlUnNodata'");
    target.rlUnNodata = finder.castView(view, R.id.rl_unused_nodata, "field 'rlUnNodata'");
    view = finder.findRequiredView(source, R.id.rl_unused, "field 'rlUnused'");
    target.rlUnused = finder.castView(view, R.id.rl_unused, "field 'rlUnused'");
    view = finder.findRequiredView(source, R.id.rv_used, "field 'rvUsed'");
    target.rvUsed = finder.castView(view, R.id.rv_used, "field 'rvUsed'");
    view = finder.findRequiredView(source, R.id.srl_used, "field 'srlUsed'");
    target.srlUsed = finder.castView(view, R.id.srl_used, "field 'srlUsed'");
    // As with the unused overlay, a tap here goes to onClick, which reloads the used list.
    view = finder.findRequiredView(source, R.id.rl_used_empty, "field 'rlUsedEmpty' and method 'onClick'");
    target.rlUsedEmpty = finder.castView(view, R.id.rl_used_empty, "field 'rlUsedEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_used_nodata, "field 'rlUsedNodata'");
    target.rlUsedNodata = finder.castView(view, R.id.rl_used_nodata, "field 'rlUsedNodata'");
    view = finder.findRequiredView(source, R.id.rl_used, "field 'rlUsed'");
    target.rlUsed = finder.castView(view, R.id.rl_used, "field 'rlUsed'");
  }

  /**
   * Nulls all sixteen fields set in bind, in the same order. The click and checked-change
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.rbUnused = null;
    target.rbUsed = null;
    target.rvUnused = null;
    target.srlUnused = null;
    target.rlUnEmpty = null;
    target.rlUnNodata = null;
    target.rlUnused = null;
    target.rvUsed = null;
    target.srlUsed = null;
    target.rlUsedEmpty = null;
    target.rlUsedNodata = null;
    target.rlUsed = null;
  }
}
