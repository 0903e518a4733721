/*
 * Connects the task list screen's layout views to a TaskFragment. bind looks up each view id in
 * the given source and casts it into the matching fragment field. For eight of the ids it also
 * installs a debounced click listener that forwards to the fragment's single onClick dispatcher.
 * unbind is the counterpart and clears the sixteen view fields, so the fragment no longer refers
 * to the old views. bind must run after the layout is inflated and before any code touches the
 * fields; unbind leaves the listeners on the views themselves.
 */
package com.priretix.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    // castView casts to the field's declared type, here Button; if btn_left is another widget type
    // in the layout, binding fails here with the field name in the error.
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onClick once; the id of p0 is what onClick
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.rv_task, "field 'rvTask'");
    target.rvTask = finder.castView(view, R.id.rv_task, "field 'rvTask'");
    view = finder.findRequiredView(source, R.id.srl_task, "field 'srlTask'");
    target.srlTask = finder.castView(view, R.id.srl_task, "field 'srlTask'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onClick'");
    target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata' and method 'onClick'");
    target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onClick'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onClick'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar gets a listener but no field, because the fragment declares no field for
    // rl_title; its click reaches onClick, which has no case for that id and does nothing.
    view = finder.findRequiredView(source, R.id.rl_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvState = null;
    target.tvType = null;
    target.tvSort = null;
    target.rvTask = null;
    target.srlTask = null;
    target.rlEmpty = null;
    target.rlNodata = null;
    target.ivState = null;
    target.llState = null;
    target.ivType = null;
    target.llType = null;
    target.ivSort = null;
    target.llSort = null;
  }
}
