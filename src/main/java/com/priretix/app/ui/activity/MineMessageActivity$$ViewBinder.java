/*
 * Binds the message screen's sixteen views into MineMessageActivity fields and attaches its event
 * listeners. The back button and three retry layouts (system failed, notice failed, notice no
 * data) forward clicks to target.onClick, and the two tab radio buttons forward check changes to
 * target.onCheckedChanged. In both handlers the view id decides what happens. The system no-data
 * layout gets only a field, with no listener. unbind clears all sixteen fields.
 */
package com.priretix.app.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class MineMessageActivity$$ViewBinder<T extends MineMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing view stops bind with the quoted description, which names
    // the field and, where present, the method that needed it.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a fast double tap on back
    // or retry normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.rb_system, "field 'rbSystem' and method 'onCheckedChanged'");
    target.rbSystem = finder.castView(view, R.id.rb_system, "field 'rbSystem'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_notice, "field 'rbNotice' and method 'onCheckedChanged'");
    target.rbNotice = finder.castView(view, R.id.rb_notice, "field 'rbNotice'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_system, "field 'rvSystem'");
    target.rvSystem = finder.castView(view, R.id.rv_system, "field 'rvSystem'");
    view = finder.findRequiredView(source, R.id.srl_system, "field 'srlSystem'");
    target.srlSystem = finder.castView(view, R.id.srl_system, "field 'srlSystem'");
    // This is the system tab's load-failed layout; tapping it makes onClick request the system
    // list again.
    view = finder.findRequiredView(source, R.id.rl_system_empty, "field 'rlSysEmpty' and method 'onClick'");
    target.rlSysEmpty = finder.castView(view, R.id.rl_system_empty, "field 'rlSysEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The system no-data layout gets no click listener, so tapping it does nothing, unlike the
    // notice no-data layout below.
    view = finder.findRequiredView(source, R.id.rl_system_nodata, "field 'rlSysNodata'");
    target.rlSysNodata = finder.castView(view, R.id.rl_system_nodata, "field 'rlSysNodata'");
    view = finder.findRequiredView(source, R.id.ll_system, "field 'llSystem'");
    target.llSystem = finder.castView(view, R.id.ll_system, "field 'llSystem'");
    view = finder.findRequiredView(source, R.id.rv_notice, "field 'rvNotice'");
    target.rvNotice = finder.castView(view, R.id.rv_notice, "field 'rvNotice'");
    view = finder.findRequiredView(source, R.id.srl_notice, "field 'srlNotice'");
    target.srlNotice = finder.castView(view, R.id.srl_notice, "field 'srlNotice'");
    view = finder.findRequiredView(source, R.id.rl_notice_empty, "field 'rlNoticeEmpty' and method 'onClick'");
    target.rlNoticeEmpty = finder.castView(view, R.id.rl_notice_empty, "field 'rlNoticeEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice no-data layout is clickable and shares the reload path of the notice failed
    // layout in onClick.
    view = finder.findRequiredView(source, R.id.rl_notice_nodata, "field 'rlNoticeNodata' and method 'onClick'");
    target.rlNoticeNodata = finder.castView(view, R.id.rl_notice_nodata, "field 'rlNoticeNodata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.rbSystem = null;
    target.rbNotice = null;
    target.rvSystem = null;
    target.srlSystem = null;
    target.rlSysEmpty = null;
    target.rlSysNodata = null;
    target.llSystem = null;
    target.rvNotice = null;
    target.srlNotice = null;
    target.rlNoticeEmpty = null;
    target.rlNoticeNodata = null;
    target.llNotice = null;
  }
}
