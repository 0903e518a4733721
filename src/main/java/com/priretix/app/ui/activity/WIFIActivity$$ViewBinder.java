/*
 * Binds the WIFIActivity's six widget fields to their layout views, routes clicks on the two
 * header buttons to the activity's onClick, and clears those fields again on unbind. bind looks up
 * each view by id through the finder, which requires the view to exist, and casts it to the
 * field's type. The description strings name the field in the error the finder raises when a view
 * is missing. unbind only nulls the fields and leaves the click listeners on the views.
 */
package com.priretix.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class WIFIActivity$$ViewBinder<T extends com.priretix.app.ui.activity.WIFIActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wifi_state, "field 'tvWifiState'");
    target.tvWifiState = finder.castView(view, R.id.tv_wifi_state, "field 'tvWifiState'");
    view = finder.findRequiredView(source, R.id.switch_wifi, "field 'switchWifi'");
    target.switchWifi = finder.castView(view, R.id.switch_wifi, "field 'switchWifi'");
    view = finder.findRequiredView(source, R.id.rv_wifi_info, "field 'rvWifiInfo'");
    target.rvWifiInfo = finder.castView(view, R.id.rv_wifi_info, "field 'rvWifiInfo'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // Both header buttons share the activity's single onClick, which dispatches on the view id.
    // The debouncing wrapper suppresses repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvWifiState = null;
    target.switchWifi = null;
    target.rvWifiInfo = null;
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
  }
}
