/*
 * Fills a view_url list item with a link's icon and title, using BaseListAdapter, which supplies
 * the holder and calls getItemView for each position.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseListAdapter;
import com.priretix.app.model.entity.Url;

import java.util.List;

public class UrlAdapter extends BaseListAdapter<Url> {
    public UrlAdapter(Context context, List<Url> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.view_url;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder) {
        Url u = getItem(position);

        ImageView mIvUrl = (ImageView) holder.getView(R.id.iv_url);
        TextView mTvUrlName = (TextView) holder.getView(R.id.tv_url_name);

        // The icon string is loaded as given, with no host prefix added, scaled to 80x80 with the
        // loading placeholder.
        Picasso.with(mContext).load(u.getIcon()).resize(80, 80).placeholder(R.drawable.img_picasso_loading).into(mIvUrl);
        mTvUrlName.setText(u.getTitle());
    }
}
