/*
 * Binds message records into item_message rows, each showing a round sender avatar, the formatted
 * creation time and a text line. The record for each row comes by position from the base adapter's
 * list.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.util.CircleTransform;
import com.priretix.app.util.DateUtil;

import java.util.ArrayList;

public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    public MessageAdapter(Context context, ArrayList<Message> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Message msg = getItemObject(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_user_head);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        // A null or empty head URL loads the placeholder drawable directly, so a recycled row
        // drops the previous avatar. Both paths crop to a circle and resize to 100x100.
        if (!TextUtils.isEmpty(msg.getHeadImg())) {
            Picasso.with(mContext).load(msg.getHeadImg())
                    .placeholder(R.drawable.img_picasso_head)
                    .transform(new CircleTransform())
                    .resize(100, 100)
                    .into(ivHead);
        } else {
            Picasso.with(mContext).load(R.drawable.img_picasso_head)
                    .transform(new CircleTransform())
                    .resize(100, 100)
                    .into(ivHead);
        }
        // The creation time is formatted with DateUtil.getDateStr, the same formatter the gift and
        // system-message lists use.
        tvDate.setText(DateUtil.getDateStr(msg.getCreateTime()));
        // The content view is filled with the sender name, not with a message body.
        tvContent.setText(msg.getSenderName());
    }
}
