/*
 * Connects a TaskSubmitActivity to the views of its layout and lets go of them again. bind looks
 * up each id in the source and casts the view into the target field of the same name. It also
 * attaches click handlers to the back, submit and add-picture views, and each handler forwards to
 * the target's single onClick. unbind clears the same twelve fields, so bind must run after the
 * layout is set and before any field is read.
 */
package com.priretix.app.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;
import com.zhy.view.flowlayout.FlowLayout;

public class TaskSubmitActivity$$ViewBinder<T extends com.priretix.app.ui.activity.task.TaskSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // btnRight and rlTitle are only bound here, with no listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_wx, "field 'etWx'");
    target.etWx = finder.castView(view, R.id.et_wx, "field 'etWx'");
    view = finder.findRequiredView(source, R.id.et_zfb, "field 'etZfb'");
    target.etZfb = finder.castView(view, R.id.et_zfb, "field 'etZfb'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flPicture holds the picture thumbnails as well as the add-picture button.
    view = finder.findRequiredView(source, R.id.fl_picture, "field 'flPicture'");
    target.flPicture = finder.castView(view, R.id.fl_picture, "field 'flPicture'");
    view = finder.findRequiredView(source, R.id.btn_add_pic, "field 'btnAddPic' and method 'onClick'");
    target.btnAddPic = finder.castView(view, R.id.btn_add_pic, "field 'btnAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.etWx = null;
    target.etZfb = null;
    target.etAddress = null;
    target.btnSubmit = null;
    target.flPicture = null;
    target.btnAddPic = null;
  }
}
