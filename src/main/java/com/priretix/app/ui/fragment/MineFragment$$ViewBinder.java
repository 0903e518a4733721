/*
 * Connects MineFragment's annotated view fields to the inflated layout and later detaches them.
 * bind looks up each of the nineteen views by resource id in the given source, casts it to the
 * field's type and stores it on the target. For the twelve ids listed in MineFragment's @OnClick,
 * it also installs a debouncing listener. Every one of these listeners forwards to the single
 * onClick method, which then switches on the view id. unbind clears every field that bind set, so
 * the fragment holds no view references once its view is gone.
 */
package com.priretix.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priretix.app.R;

/**
 * Generic over T so the same binder also serves subclasses of MineFragment; it keeps no state of
 * its own and writes only to the target passed in.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups follow the field declaration order, and each step is find, cast, assign and
     * sometimes attach a listener. The finder decides how source is searched, so this method makes
     * no assumption about the type of source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the layout has no btn_left, the finder fails with the quoted
        // description instead of leaving the field null. Any id renamed in the layout must
        // therefore be renamed here too.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        // castView checks the found view against the field's declared type, Button here. A layout
        // view of a different type fails at this point, with the field name in the message.
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        // Each clickable view gets its own anonymous listener, but all of them call the same
        // target.onClick with the clicked view. Adding a clickable view therefore means adding
        // both a listener here and a case in onClick's switch. The debouncing base class drops
        // rapid repeat clicks before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views such as tvTitle are bound without a listener, matching their absence
        // from the @OnClick list.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
        target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
        target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
        view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
        target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket' and method 'onClick'");
        target.llTicket = finder.castView(view, R.id.ll_ticket, "field 'llTicket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
        target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs' and method 'onClick'");
        target.llContactUs = finder.castView(view, R.id.ll_contact_us, "field 'llContactUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
        target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onClick'");
        target.llClear = finder.castView(view, R.id.ll_clear, "field 'llClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
        target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_join_us, "field 'llJoinUs' and method 'onClick'");
        target.llJoinUs = finder.castView(view, R.id.ll_join_us, "field 'llJoinUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two badge views at the end are plain text fields; MineFragment shows or hides
        // tvNoUseTicket according to the coupon count.
        view = finder.findRequiredView(source, R.id.tv_no_use_ticket, "field 'tvNoUseTicket'");
        target.tvNoUseTicket = finder.castView(view, R.id.tv_no_use_ticket, "field 'tvNoUseTicket'");
        view = finder.findRequiredView(source, R.id.tv_no_read_msg, "field 'tvNoReadMsg'");
        target.tvNoReadMsg = finder.castView(view, R.id.tv_no_read_msg, "field 'tvNoReadMsg'");
    }

    /**
     * Nulls exactly the nineteen fields that bind assigned. The click listeners are not removed
     * here; they remain on the views themselves.
     */
    @Override public void unbind(T target) {
        target.btnLeft = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.rlTitle = null;
        target.ivUserHead = null;
        target.tvUsername = null;
        target.tvCache = null;
        target.tvChange = null;
        target.tvId = null;
        target.llTicket = null;
        target.llMessage = null;
        target.llContactUs = null;
        target.llFeedback = null;
        target.llShare = null;
        target.llClear = null;
        target.llAboutUs = null;
        target.llJoinUs = null;
        target.tvNoUseTicket = null;
        target.tvNoReadMsg = null;
    }
}
