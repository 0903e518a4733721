/*
 * Fills item_mine_message rows with each message's title and its formatted creation time, reading
 * the item for each row by position from the base adapter's list.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.widget.TextView;

import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.MineMessage;
import com.priretix.app.util.DateUtil;

import java.util.List;

public class MineMessageAdapter extends BaseRecyclerAdapter<MineMessage> {
    /**
     * Accepts any List, whereas the sibling adapters take an ArrayList.
     */
    public MineMessageAdapter(Context context, List<MineMessage> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        // There is only one view type, so every row uses this layout.
        return R.layout.item_mine_message;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MineMessage ms = getItemObject(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);

        tvTitle.setText(ms.getTitle());
        // Creation time is formatted with DateUtil.getDateStr, like the other message lists.
        tvDate.setText(DateUtil.getDateStr(ms.getCreateTime()));
    }
}
