/*
 * Binds a WhiteListActivity's eight view fields and its click handling. bind looks up each id in
 * source, casts the view into the matching field, and gives btn_left and rl_empty a debounced
 * listener that calls the target's onClick(View). unbind nulls the same eight fields so the
 * activity stops holding the views. bind must run before any of these fields is read.
 */
package com.priretix.app.ui.activity.authnet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class WhiteListActivity$$ViewBinder<T extends com.priretix.app.ui.activity.authnet.WhiteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this id serves, and the finder uses it in
    // its error when the layout has no such view, so a missing id stops binding here.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The clicked view is passed through so that onClick can switch on its id to tell the back
    // button from the error panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.rv_white_list, "field 'rvWhiteList'");
    target.rvWhiteList = finder.castView(view, R.id.rv_white_list, "field 'rvWhiteList'");
    view = finder.findRequiredView(source, R.id.srl_white_list, "field 'srlWhiteList'");
    target.srlWhiteList = finder.castView(view, R.id.srl_white_list, "field 'srlWhiteList'");
    // The error panel is clickable too; its taps reach the same onClick as the back button and
    // start a retry there.
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onClick'");
    target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
    target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind are not removed from their views.
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.rvWhiteList = null;
    target.srlWhiteList = null;
    target.rlEmpty = null;
    target.rlNodata = null;
  }
}
