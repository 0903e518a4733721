/*
 * Wires TicketDetailActivity's ten view fields, including the BrowserWebView that shows the ticket
 * description, to the views with the same ids in its layout. Only the back button and the claim
 * button get click listeners, and both call the activity's onClick(View), which tells them apart
 * by id. unbind clears every field that bind set.
 */
package com.priretix.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TicketDetailActivity$$ViewBinder<T extends com.priretix.app.ui.activity.TicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at once with an exception naming the field if the layout lacks the id or the
   * view has another type. A renamed layout id therefore shows up when the screen opens rather
   * than as a null later.
   */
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
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_ticket_img, "field 'ivTicketImg'");
    target.ivTicketImg = finder.castView(view, R.id.iv_ticket_img, "field 'ivTicketImg'");
    view = finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'");
    target.tvTicketName = finder.castView(view, R.id.tv_ticket_name, "field 'tvTicketName'");
    view = finder.findRequiredView(source, R.id.tv_ticket_count, "field 'tvTicketCount'");
    target.tvTicketCount = finder.castView(view, R.id.tv_ticket_count, "field 'tvTicketCount'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.bw_detail, "field 'bwDetail'");
    target.bwDetail = finder.castView(view, R.id.bw_detail, "field 'bwDetail'");
    view = finder.findRequiredView(source, R.id.btn_ticket, "field 'btnTicket' and method 'onClick'");
    target.btnTicket = finder.castView(view, R.id.btn_ticket, "field 'btnTicket'");
    // The debouncing listener lets only one click through per burst, so a quick double tap on the
    // claim button sends one claim request from here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to its views, and any later use of these
   * fields finds null.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.ivTicketImg = null;
    target.tvTicketName = null;
    target.tvTicketCount = null;
    target.tvShopName = null;
    target.bwDetail = null;
    target.btnTicket = null;
  }
}
