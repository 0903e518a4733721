/*
 * Lists system messages in item_sys_msg rows, each showing the message title and its creation time
 * formatted by DateUtil.getDateStr.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.widget.TextView;

import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import com.priretix.app.util.DateUtil;

import java.util.ArrayList;

public class MsgSysAdapter extends BaseRecyclerAdapter<SystemMsg> {

    public MsgSysAdapter(Context context, ArrayList<SystemMsg> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sys_msg;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The item is read by position from the list given to the constructor.
        SystemMsg sm = getItemObject(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);

        tvTitle.setText(sm.getTitle());
        tvDate.setText(DateUtil.getDateStr(sm.getCreateTime()));
    }
}
