/*
 * Binds scanned Wifi entries into item_wifi_info rows: SSID, a connection status text, a lock icon
 * when security is 1, and a four-step signal icon. The adapter's WifiUtil decides, from the
 * capabilities string, which of two icon sets the signal icon comes from. The configured-network
 * list is read once, when the adapter is built.
 */
package com.priretix.app.ui.adpater;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretix.app.R;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.wifi.Wifi;
import com.priretix.app.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends BaseRecyclerAdapter<Wifi> {
    /**
     * Created once per adapter from the constructor's Context and reused on every bind.
     */
    WifiUtil wifiUtil;

    List<WifiConfiguration> wifiConfigurations;

    public WifiAdapter(Context context, ArrayList list) {
        super(context, list);
        wifiUtil = new WifiUtil(context);
        wifiConfigurations = wifiUtil.getConfiguredNetworks();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_wifi_info;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wifi wifi = getItemObject(position);

        TextView mTvSSID = (TextView) holder.getView(R.id.tv_ssid);
        TextView mTvState = (TextView) holder.getView(R.id.tv_state);
        ImageView mIvSafe = (ImageView) holder.getView(R.id.iv_safe);

        mTvSSID.setText(wifi.getSsid());
        // Connected wins over remembered. The empty-text branch is needed so a recycled row drops
        // an old status.
        if (wifi.isConnection()) {
            mTvState.setText("已连接");
        } else if (wifi.isRemember()) {
            mTvState.setText("已记住");
        } else {
            mTvState.setText("");
        }
        if (wifi.getSecurity() == 1) {
            mIvSafe.setVisibility(View.VISIBLE);
        } else {
            mIvSafe.setVisibility(View.GONE);
        }
        ImageView mIvSignal = (ImageView) holder.getView(R.id.iv_signal);
        // The absolute level is compared against 100, 80 and 60. For example, -55 gives 55, below
        // every threshold, so icon 4 is chosen; -85 gives 85, above 80, so icon 2 is chosen. A
        // larger absolute value selects a lower-numbered icon.
        int level = Math.abs(wifi.getLevel());
        // An encryption type of 1 selects the plain-numbered icon set; every other value selects
        // the p-prefixed set. The thresholds are the same in both sets.
        if (wifiUtil.getEncryptionType(wifi.getCapabilities()) != 1) {
            if (level > 100) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_p1);
            } else if (level > 80) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_p2);
            } else if (level > 60) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_p3);
            } else {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_p4);
            }
        } else {
            if (level > 100) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_1);
            } else if (level > 80) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_2);
            } else if (level > 60) {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_3);
            } else {
                mIvSignal.setImageResource(R.drawable.img_wifi_signal_4);
            }
        }
    }
}
