/*
 * Connects the authentication activity's fields and handlers to the views in its inflated layout.
 * bind runs once per layout: it finds each view in source by id, casts it into the matching target
 * field and attaches a listener. Each listener forwards to one of target's handlers: onClick,
 * onCheckedChanged or onItemClick. unbind later sets the same fields back to null, so a field is
 * usable only between the two calls.
 */
package com.priretix.app.ui.activity.authnet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class AuthNetActivity$$ViewBinder<T extends com.priretix.app.ui.activity.authnet.AuthNetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Makes sixteen required lookups, fifteen stored in fields and one used only for its listener.
   * Each lookup fails with an exception if source lacks that id, so the layout must contain every
   * id named here. The quoted text only labels the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // ButterKnife's debouncing listener collapses rapid repeat taps into one doClick, so a double
    // tap does not trigger the action twice. The same pattern is used for every button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All buttons share one target method, which tells them apart by the clicked view's id.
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
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tl_url, "field 'tlUrl'");
    target.tlUrl = finder.castView(view, R.id.tl_url, "field 'tlUrl'");
    view = finder.findRequiredView(source, R.id.sv_url, "field 'svUrl'");
    target.svUrl = finder.castView(view, R.id.sv_url, "field 'svUrl'");
    view = finder.findRequiredView(source, R.id.rb_url, "field 'rbUrl' and method 'onCheckedChanged'");
    target.rbUrl = finder.castView(view, R.id.rb_url, "field 'rbUrl'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_history, "field 'rbHistory' and method 'onCheckedChanged'");
    target.rbHistory = finder.castView(view, R.id.rb_history, "field 'rbHistory'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'onItemClick'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The target reads the item back from the list's adapter using this position.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_url_check, "field 'btnUrlCheck' and method 'onClick'");
    target.btnUrlCheck = finder.castView(view, R.id.btn_url_check, "field 'btnUrlCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_police, "field 'btnPolice' and method 'onClick'");
    target.btnPolice = finder.castView(view, R.id.btn_police, "field 'btnPolice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wifi_whitelist, "field 'btnWifiWhitelist' and method 'onClick'");
    target.btnWifiWhitelist = finder.castView(view, R.id.btn_wifi_whitelist, "field 'btnWifiWhitelist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only to receive a click listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_internet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all fifteen fields set in bind so the activity no longer refers to the views. Listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.tlUrl = null;
    target.svUrl = null;
    target.rbUrl = null;
    target.rbHistory = null;
    target.rgType = null;
    target.llHistory = null;
    target.etUrl = null;
    target.lvHistory = null;
    target.btnUrlCheck = null;
    target.btnPolice = null;
    target.btnWifiWhitelist = null;
  }
}
