/*
 * Wires MyTicketDetailActivity's eleven view fields to the views with matching ids in its layout.
 * Taps on the back button, the small QR image and the enlarged QR image all go to the single
 * onClick(View) handler. bind looks up each view, casts it to the field's type and stores it,
 * attaching a click listener right after the lookup when the view has one. unbind clears every
 * field it filled, so the activity keeps no view references.
 */
package com.priretix.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MyTicketDetailActivity$$ViewBinder<T extends com.priretix.app.ui.activity.MyTicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if source has no view with the id, and castView throws if the view is
   * not of the field's type. The quoted description names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The listener must be attached before view is reassigned on the next lookup.
    // DebouncingOnClickListener drops further clicks that arrive while one is still being handled,
    // so a fast double tap calls onClick once.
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
    view = finder.findRequiredView(source, R.id.iv_ticket_img, "field 'ivTicketImg'");
    target.ivTicketImg = finder.castView(view, R.id.iv_ticket_img, "field 'ivTicketImg'");
    view = finder.findRequiredView(source, R.id.tv_ticket_title, "field 'tvTicketTitle'");
    target.tvTicketTitle = finder.castView(view, R.id.tv_ticket_title, "field 'tvTicketTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_ticket_id, "field 'tvTicketId'");
    target.tvTicketId = finder.castView(view, R.id.tv_ticket_id, "field 'tvTicketId'");
    view = finder.findRequiredView(source, R.id.iv_QR, "field 'ivQR' and method 'onClick'");
    target.ivQR = finder.castView(view, R.id.iv_QR, "field 'ivQR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ticket_des, "field 'tvTicketDes'");
    target.tvTicketDes = finder.castView(view, R.id.tv_ticket_des, "field 'tvTicketDes'");
    view = finder.findRequiredView(source, R.id.iv_big_QR, "field 'ivBigQR' and method 'onClick'");
    target.ivBigQR = finder.castView(view, R.id.iv_big_QR, "field 'ivBigQR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.ivTicketImg = null;
    target.tvTicketTitle = null;
    target.tvSubtitle = null;
    target.tvTicketId = null;
    target.ivQR = null;
    target.tvTicketDes = null;
    target.ivBigQR = null;
  }
}
