/*
 * Shows a ListView of string options, backed by PopupTaskAdapter, as a full-width drop-down under
 * an anchor view. Callers create it with getInstance, supply options with setValue and a listener
 * with setOnItemClickListener, then call show with the selected index. setValue must come before
 * show, because show uses the adapter that setValue creates. The listener must be set before any
 * row is tapped, because the row click calls it directly.
 */
package com.priretix.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.priretix.app.ui.adpater.PopupTaskAdapter;

import java.util.ArrayList;

/**
 * Drop-down list of filter options (PopupTaskAdapter rows) with a tick on the selected one.
 * Tapping an option dismisses the popup and then forwards the click.
 */
public class TaskPopup extends PopupWindow {

    Context mContext;
    ListView mListView;
    PopupTaskAdapter mAdapter;
    AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Returns a new popup on every call, so each filter keeps its own.
     */
    public static TaskPopup getInstance(Context context) {
        return new TaskPopup(context);
    }

    private TaskPopup(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so the forwarded listener sees the popup already closed and may
                // open it or another one again.
                dismiss();
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(mListView);
        // Full width, and only as tall as its rows need.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background so that a touch outside or back closes it.
        setFocusable(true);
        // Together with the background set below, a touch outside dismisses the popup instead of
        // passing through to the screen.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Shows these options; the list is used as is, not copied.
     */
    public TaskPopup setValue(ArrayList<String> values) {
        // Each call makes a fresh adapter, so any earlier selected index is lost; show sets it
        // again.
        mAdapter = new PopupTaskAdapter(mContext, values);
        mListView.setAdapter(mAdapter);
        return this;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Ticks the option at selectedIndex and drops the list down below anchor.
     */
    public void show(View anchor, int selectedIndex) {
        mAdapter.setSelectedIndex(selectedIndex);
        // Redraws the rows so the tick moves to the newly selected option.
        mAdapter.notifyDataSetChanged();
        // Placed below the anchor's bottom edge.
        showAsDropDown(anchor);
    }
}
