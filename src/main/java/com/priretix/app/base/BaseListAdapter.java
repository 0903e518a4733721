/*
 * A subclass gives the row layout and fills each row in getItemView. getView reuses convertView,
 * so a row view is inflated only when the ListView has none to recycle, and its holder travels in
 * the view's tag. A row's id is its position. The list is held by reference, so changes to it show
 * after notifyDataSetChanged.
 */
package com.priretix.app.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: inflates getItemResource() once per row and keeps its views in a
 * ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = View.inflate(mContext, getItemResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was first inflated, because
            // every inflated view gets one.
            holder = (ViewHolder) convertView.getTag();
        }
        getItemView(position, convertView, holder);
        return convertView;
    }

    public abstract int getItemResource();

    public abstract void getItemView(int position, View convertView, ViewHolder holder);

    public static class ViewHolder {
        /**
         * Caches child views by id, so findViewById runs once per id per row rather than on every
         * bind.
         */
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // An id that is not in the row is looked up again on every call, because the stored
            // null reads as a miss.
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
