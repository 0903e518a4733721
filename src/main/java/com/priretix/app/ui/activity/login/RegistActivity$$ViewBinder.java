/*
 * Binds the eleven view fields of a RegistActivity and wires its events. Debounced taps on
 * tv_next, tv_resend, tv_complete, btn_left and tv_privacy all call onClick(View), which tells
 * them apart by id. Check changes on cb_provision call onCheckedChanged(boolean). tv_privacy gets
 * a listener but has no field. unbind clears only the eleven fields.
 */
package com.priretix.app.ui.activity.login;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class RegistActivity$$ViewBinder<T extends com.priretix.app.ui.activity.login.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes bind fail, naming that
    // field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_provision, "field 'cbProvision' and method 'onCheckedChanged'");
    target.cbProvision = finder.castView(view, R.id.cb_provision, "field 'cbProvision'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switcher's children are the two registration steps; the activity changes pages through
    // this field.
    view = finder.findRequiredView(source, R.id.vs_regist, "field 'vsRegist'");
    target.vsRegist = finder.castView(view, R.id.vs_regist, "field 'vsRegist'");
    view = finder.findRequiredView(source, R.id.cb_ad, "field 'cbAd'");
    target.cbAd = finder.castView(view, R.id.cb_ad, "field 'cbAd'");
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
    // The description mentions only the method because no field is assigned; the view is still
    // required, so a layout without tv_privacy fails here.
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The banner keeps any auto-turning and page setup; only the activity's references are
    // cleared.
    target.etPhone = null;
    target.tvNext = null;
    target.cbProvision = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvResend = null;
    target.tvComplete = null;
    target.vsRegist = null;
    target.cbAd = null;
    target.btnLeft = null;
    target.tvTitle = null;
  }
}
