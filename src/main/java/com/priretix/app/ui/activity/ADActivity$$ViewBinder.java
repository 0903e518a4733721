/*
 * Binds ADActivity's views. It looks up the ad image and the countdown text by id, casts them into
 * the activity's fields, and sends clicks on the countdown to the activity's onClick; unbind
 * clears both fields. findRequiredView fails if either id is missing from the layout.
 */
package com.priretix.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

public class ADActivity$$ViewBinder<T extends ADActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
        target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
        view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown' and method 'onClick'");
        target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
        // The debouncing listener ignores a click that follows another one at once, so a double
        // tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivAd = null;
        target.tvCountdown = null;
    }
}
