/*
 * Connects TanmuFragment's annotated fields to the views of its inflated layout, and sends clicks
 * on six of those views to the fragment's single onClick method. bind looks up each view by
 * resource id in source through the Finder, casts it to the field's declared type and stores it on
 * target. unbind later sets the same twenty fields back to null. Both methods cover the same set
 * of fields, so adding a bound field means adding a lookup in bind and a reset in unbind.
 */
package com.priretix.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;
import com.priretix.app.ui.widget.TanmuView;

public class TanmuFragment$$ViewBinder<T extends TanmuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so it must still hold the view just found when a click
    // listener is attached right after the cast.
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field in that error. A layout missing any of these ids therefore fails here rather than
    // leaving a null field behind.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the onClick method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. doClick
    // hands the clicked view to the fragment, whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tanmu_view, "field 'tanmuView'");
    target.tanmuView = finder.castView(view, R.id.tanmu_view, "field 'tanmuView'");
    view = finder.findRequiredView(source, R.id.iv_tanmu_bg, "field 'ivTanmuBg'");
    target.ivTanmuBg = finder.castView(view, R.id.iv_tanmu_bg, "field 'ivTanmuBg'");
    view = finder.findRequiredView(source, R.id.ll_gift, "field 'llGift'");
    target.llGift = finder.castView(view, R.id.ll_gift, "field 'llGift'");
    view = finder.findRequiredView(source, R.id.tv_space_text, "field 'tvSpaceText'");
    target.tvSpaceText = finder.castView(view, R.id.tv_space_text, "field 'tvSpaceText'");
    view = finder.findRequiredView(source, R.id.ll_ownspace, "field 'llOwnspace' and method 'onClick'");
    target.llOwnspace = finder.castView(view, R.id.ll_ownspace, "field 'llOwnspace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_space_user, "field 'ivSpaceUser'");
    target.ivSpaceUser = finder.castView(view, R.id.iv_space_user, "field 'ivSpaceUser'");
    view = finder.findRequiredView(source, R.id.ib_report, "field 'ibReport' and method 'onClick'");
    target.ibReport = finder.castView(view, R.id.ib_report, "field 'ibReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_tanmu, "field 'etTanmu'");
    target.etTanmu = finder.castView(view, R.id.et_tanmu, "field 'etTanmu'");
    view = finder.findRequiredView(source, R.id.ib_space, "field 'ibSpace' and method 'onClick'");
    target.ibSpace = finder.castView(view, R.id.ib_space, "field 'ibSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    // The id is iv_gift_list while the field is ivGift; the fragment's onClick switch matches on
    // the id, not on the field name.
    view = finder.findRequiredView(source, R.id.iv_gift_list, "field 'ivGift' and method 'onClick'");
    target.ivGift = finder.castView(view, R.id.iv_gift_list, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'tvReceiverName'");
    target.tvReceiverName = finder.castView(view, R.id.tv_receiver_name, "field 'tvReceiverName'");
    view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_gift_name, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.tv_gift_count, "field 'tvGiftCount'");
    target.tvGiftCount = finder.castView(view, R.id.tv_gift_count, "field 'tvGiftCount'");
    view = finder.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount'");
    target.tvUnreadCount = finder.castView(view, R.id.tv_unread_count, "field 'tvUnreadCount'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, so the fragment keeps no reference to the view
    // hierarchy once it is unbound.
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tanmuView = null;
    target.ivTanmuBg = null;
    target.llGift = null;
    target.tvSpaceText = null;
    target.llOwnspace = null;
    target.ivSpaceUser = null;
    target.ibReport = null;
    target.etTanmu = null;
    target.ibSpace = null;
    target.rlMsg = null;
    target.ivUserHead = null;
    target.ivGift = null;
    target.tvSendName = null;
    target.tvReceiverName = null;
    target.tvGiftName = null;
    target.tvGiftCount = null;
    target.tvUnreadCount = null;
  }
}
