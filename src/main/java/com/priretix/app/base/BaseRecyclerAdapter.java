/*
 * onCreateViewHolder attaches one click listener per holder, not one per bind. That listener reads
 * the holder's current adapter position when the click happens, so positions stay correct after
 * items move. Clicks on a row that is being removed (NO_POSITION) are dropped. A subclass picks a
 * layout per view type and does its own binding in onBindViewHolder. The ViewHolder caches child
 * views by id.
 */
package com.priretix.app.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list (it is kept, not copied): inflates
 * getLayoutId(viewType) and reports row clicks to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int getLayoutId(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout parameters; the RecyclerView adds the row itself.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The listener is read at click time, so it can be set after holders exist; while
                // it is null, clicks are ignored.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Reads the list directly, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public T getItemObject(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A lookup miss stores null, so an id that is missing from the row is searched again on
         * the next call.
         */
        public View getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
