/*
 * Copies the views of a ShakeFragment layout into the fragment's fields and hooks up its refresh
 * button, using the ButterKnife Finder to search the given source. bind looks up each id with
 * findRequiredView, which names the field or method in its error if the view is missing, then
 * casts it to the field's type with castView. unbind clears the same nine fields so the fragment
 * stops holding views after teardown.
 */
package com.priretix.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class ShakeFragment$$ViewBinder<T extends ShakeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.ll_shake, "field 'llShake'");
    target.llShake = finder.castView(view, R.id.ll_shake, "field 'llShake'");
    view = finder.findRequiredView(source, R.id.iv_unenable, "field 'ivUnenable'");
    target.ivUnenable = finder.castView(view, R.id.iv_unenable, "field 'ivUnenable'");
    view = finder.findRequiredView(source, R.id.tv_shake_count, "field 'tvShakeCount'");
    target.tvShakeCount = finder.castView(view, R.id.tv_shake_count, "field 'tvShakeCount'");
    view = finder.findRequiredView(source, R.id.ib_refresh, "method 'onClick'");
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap on
    // ib_refresh makes one pair of refresh requests rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * The ib_refresh listener has no field, so nothing here clears it; it stays on the view and goes
   * away with that view.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.ivUp = null;
    target.ivDown = null;
    target.llShake = null;
    target.ivUnenable = null;
    target.tvShakeCount = null;
  }
}
