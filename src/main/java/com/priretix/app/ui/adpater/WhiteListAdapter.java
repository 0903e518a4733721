/*
 * Binds each WIFIWhiteList entry into an item_white_list row: icon, SSID, name and description.
 * The SSID and name get fixed prefixes.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.WIFIWhiteList;

import java.util.List;

public class WhiteListAdapter extends BaseRecyclerAdapter<WIFIWhiteList> {
    public WhiteListAdapter(Context context, List<WIFIWhiteList> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_white_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WIFIWhiteList wifiWhiteList = getItemObject(position);
        ImageView mIvWifiPic = (ImageView) holder.getView(R.id.iv_wifi_pic);
        TextView mTvSsid = (TextView) holder.getView(R.id.tv_ssid);
        TextView mTvWifiName = (TextView) holder.getView(R.id.tv_wifi_name);
        TextView mTvDes = (TextView) holder.getView(R.id.tv_des);

        // TextUtils.isEmpty is true for both null and "". In that case the placeholder drawable
        // itself is loaded into the view, so a recycled row never keeps the previous entry's icon.
        if (!TextUtils.isEmpty(wifiWhiteList.getIcon())) {
            Picasso.with(mContext).load(wifiWhiteList.getIcon()).resize(100, 100).placeholder(R.drawable.img_picasso_loading).into(mIvWifiPic);
        } else {
            Picasso.with(mContext).load(R.drawable.img_picasso_loading).resize(100, 100).into(mIvWifiPic);
        }
        // Each prefix ends with a full-width colon directly before the value, with no space
        // between them.
        mTvSsid.setText(String.format("SSID：%s", wifiWhiteList.getSSID()));
        mTvWifiName.setText(String.format("WIFI名：%s", wifiWhiteList.getTitle()));
        mTvDes.setText(wifiWhiteList.getDescription());
    }
}
