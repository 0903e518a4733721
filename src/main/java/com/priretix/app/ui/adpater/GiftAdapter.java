/*
 * Binds gift-sending records into item_gift rows of a recycler list. Each row shows the sender's
 * round avatar, the send date, the sender name, the receiver name with a gift label, and the gift
 * name. The record for each row is read by position from the list given to the base adapter.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.util.CircleTransform;
import com.priretix.app.util.DateUtil;

import java.util.ArrayList;

public class GiftAdapter extends BaseRecyclerAdapter<UserGift> {

    public GiftAdapter(Context context, ArrayList<UserGift> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_gift;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserGift ug = getItemObject(position);
        ImageView ivUserHead = (ImageView) holder.getView(R.id.iv_user_head);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvSendName = (TextView) holder.getView(R.id.tv_send_name);
        TextView tvReceiverName = (TextView) holder.getView(R.id.tv_receiver_name);
        TextView tvGiftName = (TextView) holder.getView(R.id.tv_gift_name);
        // TextUtils.isEmpty is true for both null and "". In that case the placeholder drawable
        // itself is loaded, so a recycled row never keeps another user's avatar. Both branches
        // resize to 100x100 and crop to a circle.
        if (!TextUtils.isEmpty(ug.getSenderMemberHeadImg())) {
            Picasso.with(mContext).load(ug.getSenderMemberHeadImg())
                    .placeholder(R.drawable.img_picasso_head)
                    .resize(100, 100)
                    .transform(new CircleTransform())
                    .into(ivUserHead);
        } else {
            Picasso.with(mContext).load(R.drawable.img_picasso_head)
                    .resize(100, 100)
                    .transform(new CircleTransform())
                    .into(ivUserHead);
        }
        tvDate.setText(DateUtil.getDateStr(ug.getCreateDateTime()));
        tvSendName.setText(ug.getSenderName());
        // String.format puts the receiver name before the fixed "赠礼 " label. A null name prints as
        // "null".
        tvReceiverName.setText(String.format("%s 赠礼 ", ug.getReceiverName()));
        tvGiftName.setText(ug.getGiftName());
    }
}
