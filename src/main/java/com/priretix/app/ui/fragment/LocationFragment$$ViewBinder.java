/*
 * Binds LocationFragment's views and clicks for ButterKnife. bind looks up each required view in
 * source, casts it into the matching field of target, and gives four ids a debouncing listener
 * that forwards to target.onClick. unbind clears the fields again. The description strings are
 * only used in the error raised when a required view is missing from the layout.
 */
package com.priretix.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so each listener must be attached right after its
        // own findRequiredView.
        View view;
        view = finder.findRequiredView(source, R.id.rv_location, "field 'rvLocation'");
        target.rvLocation = finder.castView(view, R.id.rv_location, "field 'rvLocation'");
        view = finder.findRequiredView(source, R.id.sr_location, "field 'srLocation'");
        target.srLocation = finder.castView(view, R.id.sr_location, "field 'srLocation'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onClick'");
        target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
        // The debouncing listener drops a second click arriving before the first one's frame has
        // passed, so a double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_title gets a click handler but no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rl_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views and still point at target.
     */
    @Override
    public void unbind(T target) {
        target.rvLocation = null;
        target.srLocation = null;
        target.rlEmpty = null;
        target.btnLeft = null;
        target.tvTitle = null;
        target.btnRight = null;
    }
}
