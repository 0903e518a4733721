/*
 * Wires the message list screen's layout into its activity. bind looks up each view by id in
 * source, casts it into the matching field of the target, and attaches listeners that forward
 * clicks and check changes to the target's onClick and onCheckedChanged. unbind clears the same
 * sixteen fields back to null so the target stops holding the views. bind must run after the
 * layout exists in source, because every lookup is required.
 */
package com.priretix.app.ui.activity.msg;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * Generic over T so that any subclass of the activity can use the same binder. Direct field
 * assignment works because the target's fields are package-visible and this class sits in the same
 * package.
 */
public class MsgListActivity$$ViewBinder<T extends com.priretix.app.ui.activity.msg.MsgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; after each findRequiredView it holds the view that any following
    // listener is attached to.
    View view;
    // findRequiredView throws, naming the description string, when the id is absent. A layout
    // missing any of these ids therefore stops binding at that point rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The debouncing wrapper filters rapid repeated clicks, so a quick double tap does not reach
    // onClick twice.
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
    // The empty panel is clickable so that it can act as a retry. It shares the single onClick
    // handler, which tells its sources apart by view id.
    view = finder.findRequiredView(source, R.id.rl_msg_empty, "field 'rlMsgEmpty' and method 'onClick'");
    target.rlMsgEmpty = finder.castView(view, R.id.rl_msg_empty, "field 'rlMsgEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg_nodata, "field 'rlMsgNodata'");
    target.rlMsgNodata = finder.castView(view, R.id.rl_msg_nodata, "field 'rlMsgNodata'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    view = finder.findRequiredView(source, R.id.rl_notice_empty, "field 'rlNoticeEmpty' and method 'onClick'");
    target.rlNoticeEmpty = finder.castView(view, R.id.rl_notice_empty, "field 'rlNoticeEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice_nodata, "field 'rlNoticeNodata'");
    target.rlNoticeNodata = finder.castView(view, R.id.rl_notice_nodata, "field 'rlNoticeNodata'");
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    // Check changes are not debounced. Both radio buttons forward to one handler, which is called
    // for the button losing its check as well as the one gaining it, and p1 tells the two apart.
    view = finder.findRequiredView(source, R.id.rb_msg, "field 'rbMsg' and method 'onCheckedChanged'");
    target.rbMsg = finder.castView(view, R.id.rb_msg, "field 'rbMsg'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_notice, "field 'rbNotice' and method 'onCheckedChanged'");
    target.rbNotice = finder.castView(view, R.id.rb_notice, "field 'rbNotice'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
    target.rvMsg = finder.castView(view, R.id.rv_msg, "field 'rvMsg'");
    view = finder.findRequiredView(source, R.id.srl_msg, "field 'srlMsg'");
    target.srlMsg = finder.castView(view, R.id.srl_msg, "field 'srlMsg'");
    view = finder.findRequiredView(source, R.id.rv_notice, "field 'rvNotice'");
    target.rvNotice = finder.castView(view, R.id.rv_notice, "field 'rvNotice'");
    view = finder.findRequiredView(source, R.id.srl_notice, "field 'srlNotice'");
    target.srlNotice = finder.castView(view, R.id.srl_notice, "field 'srlNotice'");
  }

  /**
   * Nulls every field that bind assigned. The listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.rlMsgEmpty = null;
    target.rlMsgNodata = null;
    target.llMsg = null;
    target.rlNoticeEmpty = null;
    target.rlNoticeNodata = null;
    target.llNotice = null;
    target.rbMsg = null;
    target.rbNotice = null;
    target.rvMsg = null;
    target.srlMsg = null;
    target.rvNotice = null;
    target.srlNotice = null;
  }
}
