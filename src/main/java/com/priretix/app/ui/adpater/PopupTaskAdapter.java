/*
 * Backs a list of menu labels in which the row at the selected index shows a check mark.
 * setSelectedIndex stores that index, and getItemView compares it with each row's position as the
 * row is drawn.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretix.app.R;
import com.priretix.app.base.BaseListAdapter;

import java.util.ArrayList;

public class PopupTaskAdapter extends BaseListAdapter<String> {
    /**
     * The index starts at 0, so the first row is checked until it is set. A negative or
     * out-of-range value checks no row.
     */
    int mSelectedIndex;

    public PopupTaskAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_pop_task;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvMenu = (TextView) holder.getView(R.id.tv_menu_name);
        ImageView ivSelected = (ImageView) holder.getView(R.id.iv_selected);
        tvMenu.setText(getItem(position));
        if (mSelectedIndex == position) {
            ivSelected.setImageResource(R.drawable.img_task_gou);
        } else {
            // Resource 0 clears the image, so a reused convertView does not keep an old check
            // mark.
            ivSelected.setImageResource(0);
        }
    }

    /**
     * The view is not notified here. Rows change only when the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }
}
