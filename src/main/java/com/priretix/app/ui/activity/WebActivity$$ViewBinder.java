/*
 * Wires WebActivity's six view fields to the views with matching ids and sends taps on the back
 * button to its no-argument onClick(). unbind clears the same six fields.
 */
package com.priretix.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class WebActivity$$ViewBinder<T extends com.priretix.app.ui.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist under its id with the field's type, or the lookup throws an exception
   * naming the field. The listener is attached before view is reused for the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // Debouncing lets one tap through per burst, so a double tap calls onClick, and so finish,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.bw_web, "field 'bwWeb'");
    target.bwWeb = finder.castView(view, R.id.bw_web, "field 'bwWeb'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
  }

  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.bwWeb = null;
    target.pbProgress = null;
  }
}
