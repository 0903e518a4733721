/*
 * Builds a vertical list of text rows inside a PopupWindow, rebuilt from scratch on each setArea
 * call. Every row shares one internal click handler, which closes the popup and forwards the
 * tapped TextView to the listener given through setOnClickListener. Callers create the popup, set
 * the listener and the areas, then show it under an anchor view.
 */
package com.priretix.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drop-down list of area names. Each row is a TextView whose tag is its area name; tapping a row
 * dismisses the popup and passes the row to the click listener.
 */
public class AreaPopup extends PopupWindow {

    /**
     * Kept for creating rows and reading display metrics after construction.
     */
    Context mContext;
    LinearLayout mLlArea;
    View.OnClickListener mOnClickListener;

    /**
     * Returns a new popup on every call.
     */
    public static AreaPopup getInstance(Context context) {
        return new AreaPopup(context);
    }

    private AreaPopup(Context context) {
        super(context);
        mContext = context;
        mLlArea = new LinearLayout(context);
        mLlArea.setOrientation(LinearLayout.VERTICAL);
        // The LinearLayout is the whole content, so the rows added later are what the popup
        // measures and shows.
        setContentView(mLlArea);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background so that a touch outside or back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Replaces the rows with one per area, in list order.
     */
    public void setArea(ArrayList<String> areas) {
        // Clearing first means a second call replaces the rows instead of appending to them.
        mLlArea.removeAllViews();
        // Padding in dp converted to pixels; at density 2.0, 20 dp gives 40 px and 10 dp gives 20
        // px.
        int padH = dp2px(20);
        int padV = dp2px(10);
        for (String area : areas) {
            TextView tvArea = new TextView(mContext);
            tvArea.setText(area);
            // The tag holds the same text as the row, so the listener can read the area from the
            // view it receives.
            tvArea.setTag(area);
            tvArea.setTextColor(Color.DKGRAY);
            tvArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvArea.setPadding(padH, padV, padH, padV);
            tvArea.setOnClickListener(mOnRowClickListener);
            // Full-width rows so a tap anywhere across the line hits the row, not just its text.
            mLlArea.addView(tvArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void show(View anchor) {
        // Opens below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }

    /**
     * A field initializer, so it already exists when the constructor body and setArea run.
     * setOnClickListener must be called before any row is tapped, because the handler calls
     * mOnClickListener without a null check.
     */
    View.OnClickListener mOnRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first means the popup is already closed when the listener runs.
            dismiss();
            mOnClickListener.onClick(v);
        }
    };

    private int dp2px(int dp) {
        // The float result is truncated by the cast; for example, 10 dp at density 1.5 gives 15
        // px, and 10 dp at 1.33 gives 13.3, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }
}
