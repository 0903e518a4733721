/*
 * Shows shake prizes as tickets, each with a cover image, name, claimed-count text and a claim
 * button. A button tap passes the row's ShakePrize to the owning ShakeFragment's getTick. setState
 * then marks the prize with the matching ID as state 1 and refreshes the list, which disables that
 * button on the next bind.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseListAdapter;
import com.priretix.app.model.entity.shake.ShakePrize;
import com.priretix.app.ui.fragment.ShakeFragment;

import java.util.List;

public class ShakeTicketAdapter extends BaseListAdapter<ShakePrize> {

    /**
     * Fragment that receives claim taps from every row.
     */
    ShakeFragment mFragment;

    public ShakeTicketAdapter(Context context,ShakeFragment fragment, List<ShakePrize> list) {
        super(context, list);
        this.mFragment = fragment;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_shake_ticket;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder) {

        ImageView ivTicketImg = (ImageView) holder.getView(R.id.iv_ticket_img);
        TextView tvTicketName = (TextView) holder.getView(R.id.tv_shake_ticket_name);
        TextView tvGetTotal = (TextView) holder.getView(R.id.tv_get_total);
        ImageButton ibState = (ImageButton) holder.getView(R.id.ib_shake_ticket_state);

        final ShakePrize sp = getItem(position);

        // The prize's cover path is appended directly to the fixed image host.
        Picasso.with(mContext).load("http://photo.example/" + sp.getCoverImage())
                .placeholder(R.drawable.img_picasso_loading)
                .into(ivTicketImg);

        tvTicketName.setText(String.format("奖券名称：%s", sp.getTitle()));
        // %d needs an integral value from getGetTotal; any other type makes String.format throw.
        tvGetTotal.setText(String.format("已领取人数：%d", sp.getGetTotal()));

        // Only state 0 is claimable. Any other value disables the button and shows the claimed
        // icon.
        if (sp.getState() == 0) {
            ibState.setEnabled(true);
            ibState.setImageResource(R.drawable.img_shake_tick_un);
        } else {
            ibState.setEnabled(false);
            ibState.setImageResource(R.drawable.img_shake_tick_);
        }

        // The listener is set again on every bind so that it captures this row's prize. A disabled
        // button does not deliver clicks.
        ibState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.getTick(sp);
            }
        });
    }

    /**
     * Scans the items in order and changes only the first prize whose ID matches, in place. If no
     * ID matches, nothing changes and no refresh is triggered.
     */
    public void setState(int ticketId) {
        for (int i = 0; i < getCount(); i++) {
            ShakePrize sp = getItem(i);
            if (sp.getID() == ticketId) {
                sp.setState(1);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
