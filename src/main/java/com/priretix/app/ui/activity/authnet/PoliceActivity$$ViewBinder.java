/*
 * Binds the police report screen's views to PoliceActivity's fields and routes their clicks to its
 * single onClick handler. bind looks up each required view by id, casts it into the matching field
 * and, for the clickable views, installs a debouncing listener that forwards the clicked view.
 * unbind later clears every field bound here. bind must run after the activity's layout is set,
 * because a missing id makes the lookup fail instead of leaving a null field.
 */
package com.priretix.app.ui.activity.authnet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * T is bounded by PoliceActivity so the binder can write its package-private fields directly,
 * which requires both classes to stay in the same package.
 */
public class PoliceActivity$$ViewBinder<T extends PoliceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views and is passed unchanged to every lookup;
   * target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error raised when the id is
    // absent from the layout; it has no effect on binding.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // Each listener forwards the clicked view unchanged, so onClick must tell the views apart by
    // id; the debouncing base drops further clicks until the current one has been handled.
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
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_site_name, "field 'etSiteName'");
    target.etSiteName = finder.castView(view, R.id.et_site_name, "field 'etSiteName'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    // The date, type and nature fields are EditTexts wired as click targets, so tapping them opens
    // pickers in onClick.
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onClick'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_alert_type, "field 'etAlertType' and method 'onClick'");
    target.etAlertType = finder.castView(view, R.id.et_alert_type, "field 'etAlertType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_alert_nature, "field 'etAlertNature' and method 'onClick'");
    target.etAlertNature = finder.castView(view, R.id.et_alert_nature, "field 'etAlertNature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    // vsPolice holds the notice page and the form page that onClick and onBackPressed switch
    // between.
    view = finder.findRequiredView(source, R.id.vs_police, "field 'vsPolice'");
    target.vsPolice = finder.castView(view, R.id.vs_police, "field 'vsPolice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field bound above back to null so the activity stops referencing its views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.btnNext = null;
    target.etSiteName = null;
    target.etUrl = null;
    target.etTime = null;
    target.etAlertType = null;
    target.etAlertNature = null;
    target.etDes = null;
    target.etContact = null;
    target.vsPolice = null;
    target.btnSubmit = null;
  }
}
