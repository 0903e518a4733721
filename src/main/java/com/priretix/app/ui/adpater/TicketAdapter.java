/*
 * Binds each Ticket into an item_ticket row: cover picture from a fixed host prefix plus the
 * ticket's cover path, title, description and SN code.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Ticket;

import java.util.List;

public class TicketAdapter extends BaseRecyclerAdapter<Ticket> {
    public TicketAdapter(Context context, List<Ticket> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ticket;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Ticket t = getItemObject(position);
        ImageView mIvTicket = (ImageView) holder.getView(R.id.iv_ticket_img);
        TextView mTvName = (TextView) holder.getView(R.id.tv_ticket_name);
        TextView mTvDes = (TextView) holder.getView(R.id.tv_ticket_des);
        TextView mTvCode = (TextView) holder.getView(R.id.tv_code);

        // Unlike the task rows, the cover is not resized and keeps whatever scaling the ImageView
        // applies.
        Picasso.with(mContext).load("http://photo.imagehost.example/" + t.getCoverImage()).placeholder(R.drawable.img_picasso_loading).into(mIvTicket);

        mTvName.setText(t.getTitle());
        mTvDes.setText(t.getDescription());
        // Formatting with %s always hands setText a String: a null code shows as "null", and any
        // other type shows its toString text.
        mTvCode.setText(String.format("%s", t.getSNCode()));
    }
}
