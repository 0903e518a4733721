/*
 * Binds BrowserActivity's six views: the web view, the progress bar, the address box and the back,
 * next and refresh buttons are looked up by id and cast into the activity's fields. All three
 * buttons call the same onClick(View), which tells them apart by view id. unbind nulls all six
 * fields, so the activity holds no view references afterwards.
 */
package com.priretix.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;
import com.priretix.app.ui.widget.BrowserWebView;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bw_web, "field 'bwWeb'");
        target.bwWeb = finder.castView(view, R.id.bw_web, "field 'bwWeb'");
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
        target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
        view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
        target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
        // The shared view variable is reused, so each listener must be set right after its own
        // lookup, before the next lookup replaces it.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the activity can switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.bwWeb = null;
        target.pbProgress = null;
        target.etUrl = null;
        target.tvBack = null;
        target.tvNext = null;
        target.tvRefresh = null;
    }
}
