/*
 * Binds URLCheckActivity's title bar, URL input, result text and check button to its fields,
 * wiring only the back and check buttons to its onClick. bind looks up every id as required, so
 * the layout must contain all of them; unbind clears the same fields afterwards.
 */
package com.priretix.app.ui.activity.authnet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class URLCheckActivity$$ViewBinder<T extends URLCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Unlike on the police screen, the right button is bound as a field only and gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // The clicked view is forwarded as is, and onClick picks the action by its id.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.etUrl = null;
    target.tvResult = null;
    target.btnCheck = null;
  }
}
