/*
 * Looks up the five main-screen radio buttons by their layout ids and stores each in the matching
 * MainActivity field, and unbind clears them again. Every lookup is required, so a missing id
 * makes bind fail with the quoted field description. The type castView returns follows the field
 * it is assigned to.
 */
package com.priretix.app.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.priretix.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbMain1, "field 'rbMain1'");
    target.rbMain1 = finder.castView(view, R.id.rbMain1, "field 'rbMain1'");
    view = finder.findRequiredView(source, R.id.rbMain2, "field 'rbMain2'");
    target.rbMain2 = finder.castView(view, R.id.rbMain2, "field 'rbMain2'");
    view = finder.findRequiredView(source, R.id.rbMain3, "field 'rbMain3'");
    target.rbMain3 = finder.castView(view, R.id.rbMain3, "field 'rbMain3'");
    view = finder.findRequiredView(source, R.id.rbMain4, "field 'rbMain4'");
    target.rbMain4 = finder.castView(view, R.id.rbMain4, "field 'rbMain4'");
    view = finder.findRequiredView(source, R.id.rbMain5, "field 'rbMain5'");
    target.rbMain5 = finder.castView(view, R.id.rbMain5, "field 'rbMain5'");
  }

  /**
   * Nulls the five fields so the activity no longer holds on to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rbMain1 = null;
    target.rbMain2 = null;
    target.rbMain3 = null;
    target.rbMain4 = null;
    target.rbMain5 = null;
  }
}
