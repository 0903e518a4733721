/*
 * Shows nearby Wi-Fi networks, lets the user switch Wi-Fi on or off and connect to one, and then
 * chooses intranet or extranet verification for the connection through WIFIPresenter. initData
 * sets up the header, presenter, receivers and dialogs, then either requests a location first
 * (when the LOCATION extra is true) or checks the current BSSID straight away. That check either
 * saves the network the server returns or fetches the known-network list, whose entries are handed
 * to the presenter to store. WifiStateReceiver rebuilds scanWifi from each scan and marks
 * connected, remembered and safe rows, may prompt to join the strongest safe one, and schedules
 * another scan through the handler. WifiStateChangedReceiver is registered on the first connection
 * attempt; once the supplicant completes, it verifies safe networks as intranet, or others as
 * extranet after a list tap. Verification success opens MainActivity, or RegistActivity when the
 * intranet token is empty.
 */
package com.priretix.app.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.base.BaseRecyclerAdapter;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.VerifyUser;
import com.priretix.app.model.entity.wifi.Wifi;
import com.priretix.app.presenter.WIFIPresenter;
import com.priretix.app.ui.activity.login.RegistActivity;
import com.priretix.app.ui.adpater.WifiAdapter;
import com.priretix.app.ui.view.IWIFIView;
import com.priretix.app.util.WifiUtil;
import com.priretix.app.util.DateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WIFIActivity extends BaseActivity implements IWIFIView {

    /**
     * Intent extra key; when the boolean under it is true, initData asks for a location before
     * checking Wi-Fi and shows the back button.
     */
    public static final String KEY_LOCATION = "LOCATION";
    @Bind(R.id.rv_wifi_info)
    RecyclerView rvWifiInfo;
    @Bind(R.id.tv_wifi_state)
    TextView tvWifiState;
    @Bind(R.id.switch_wifi)
    SwitchCompat switchWifi;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;

    WifiUtil wifiUtil;
    WIFIPresenter mPresenter;
    /**
     * Copied from the KEY_LOCATION extra in initData and read only there.
     */
    boolean isLocation;

    WifiAdapter wifiAdapter;
    /**
     * Last connection snapshot; checkWifi, scan results, list taps and the skip button all
     * overwrite it, so a reader should not assume it is current.
     */
    WifiInfo wifiInfo;

    /**
     * wifiReceiver is registered in initData, while wifiStateChangedReceiver stays null until
     * registerRec runs; onDestroy unregisters each only if it is non-null.
     */
    WifiStateReceiver wifiReceiver;
    WifiStateChangedReceiver wifiStateChangedReceiver;

    /**
     * mContentWifiDialog asks for the password of an encrypted network and is reused for every
     * such tap; mBestWifiDialog offers to join bestWifi.
     */
    AlertDialog mContentWifiDialog, mBestWifiDialog;

    /**
     * Rows shown in the list; the adapter wraps this same list object, so the scan receiver clears
     * and refills it in place instead of replacing it.
     */
    ArrayList<Wifi> scanWifi;
    /**
     * Used to post the delayed rescans; onDestroy and the Wi-Fi-disabled case remove all of its
     * pending callbacks, so no scan starts after that.
     */
    Handler handler;

    //wifi配置对话框
    Button mBtnPositive;
    /**
     * Password field of the shared dialog; its watcher enables the positive button only for
     * non-blank text, and it is cleared each time the dialog opens.
     */
    EditText mEtPassword;

    /**
     * Turned false by any dismissal of the safe-network prompt, including OK, so the prompt is
     * never offered again while this activity lives.
     */
    boolean isAllow = true;
    /**
     * Set true by any list tap; the connection receiver runs extranet verification for a non-safe
     * network only when this is true.
     */
    boolean isExtranet = false;
    /**
     * Strongest scanned network whose address matches a saved safe network; reset on every scan
     * result, except while the prompt offers it.
     */
    Wifi bestWifi = null;


    @Override
    protected int getViewResId() {
        return R.layout.activity_wifi;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化页头
        btnLeft.setVisibility(View.GONE);
        // The right header button acts as skip, verifying the current connection; the left one
        // stays hidden unless the activity was opened for location.
        btnRight.setText("跳过");
        tvTitle.setText("WIFI列表");

        // Created before the receivers are registered, because the scan receiver posts rescans to
        // it.
        handler = new WIFIActivity.Handler(this);
        mPresenter = new WIFIPresenter(this, this);
        scanWifi = new ArrayList<>();
        wifiUtil = new WifiUtil(mContext);
        switchWifi.setOnCheckedChangeListener(mOnCheckedChangeListener);

        isLocation = getIntent().getBooleanExtra(KEY_LOCATION, false);
        // With the extra set, the Wi-Fi check waits for the location callback
        // (getLocationInfoSucceed, or Cancel in the failure dialog) instead of running now.
        if (isLocation) {
            mPresenter.getLocationInfo();

            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
        } else {
            //校验wifi
            checkWifi();

            btnLeft.setVisibility(View.GONE);
        }

        //注册wifi状态和扫描结果的广播接收者
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The Wi-Fi state broadcast is sticky, so registering delivers the current state at once
        // and an already enabled adapter starts the first scan right away; this receiver stays
        // registered until onDestroy.
        registerReceiver(wifiReceiver, filter);

        // Inflated once and shared by every password prompt, so mEtPassword is the same instance
        // across uses.
        View dialogView = View.inflate(mContext, R.layout.view_wifi_dialog, null);
        mEtPassword = dialogView.findViewById(R.id.et_password);
        mEtPassword.addTextChangedListener(mTextWatcher);

        // The positive button is set on each list tap instead of here, because its action depends
        // on the chosen network.
        mContentWifiDialog = new AlertDialog.Builder(mContext)
                .setView(dialogView)
                .setNegativeButton("取消", null)
                .create();


        // The scan receiver does not reset bestWifi while this dialog shows, so the OK handler
        // still has a network to connect to.
        mBestWifiDialog = new AlertDialog.Builder(mContext)
                .setTitle("提示").setMessage("有安全的173wifi是否连接")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog("正在连接WIFI");
                        // The connection receiver is registered before the network is enabled, so
                        // that it receives the resulting state broadcasts.
                        registerRec();
                        // A saved configuration for that SSID is reused by its networkId;
                        // otherwise the network is added as open, with an empty password.
                        WifiConfiguration configuration = wifiUtil.getSavedConfiguration(bestWifi.getSsid());
                        int networkid;
                        if (configuration == null) {
                            configuration = wifiUtil.createWifiConfiguration(bestWifi.getSsid(), "", WifiUtil.TYPE_NO_PASSWORD);
                            networkid = wifiUtil.addNetwork(configuration);
                        } else {
                            networkid = configuration.networkId;
                        }

                        // On failure the loading dialog is closed here; on success it stays up
                        // until the connection receiver sees a state other than CONNECTING.
                        boolean isConnection = wifiUtil.enableNetwork(networkid);
                        if (!isConnection) {
                            dismissDialog();
                            Toast.makeText(WIFIActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        mBestWifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isAllow = false;
            }
        });

    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 注册wifi连接状态改变的广播接收者
     */
    void registerRec() {
        // Registers at most once; later calls keep the existing receiver, which stays active until
        // onDestroy.
        if (wifiStateChangedReceiver == null) {
            wifiStateChangedReceiver = new WifiStateChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(wifiStateChangedReceiver, filter);
        }
    }

    /**
     * 刷新wifi列表
     */
    private void refreshWifiInfo() {
        // Sorted on every refresh before the adapter is created or notified, so the connected row
        // comes first, then safe rows, then stronger signals (see WIFIComparator).
        Collections.sort(scanWifi, new WIFIComparator());
        // The adapter is built once over scanWifi; later refreshes only notify it, because the
        // list object itself is changed in place.
        if (wifiAdapter == null && scanWifi != null) {
            wifiAdapter = new WifiAdapter(mApp, scanWifi);
            wifiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Any row tap switches the connection receiver into extranet mode for non-safe
                    // networks.
                    isExtranet = true;
                    final Wifi sr = scanWifi.get(position);
                    // Four cases by row state: connected offers continue or forget, remembered
                    // re-enables the saved configuration, open adds and enables without a
                    // password, and anything else prompts for a password.
                    if (sr.isConnection()) {//如果连接上了某个wifi
                        new AlertDialog.Builder(mContext, R.style.DialogItem)
                                .setItems(new String[]{"继续连接", "忘记网络"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Continue re-reads the live connection and verifies it as
                                        // intranet or extranet by its BSSID. Forget removes the
                                        // current connection's network id, which belongs to the
                                        // tapped row because only that row's BSSID matched the
                                        // connection.
                                        switch (which) {
                                            case 0:
                                                wifiInfo = wifiUtil.getConnectionInfo();
                                                if (mPresenter.isSafeWifi(wifiInfo.getBSSID())) {
                                                    intranet();
                                                } else {
                                                    extranet();
                                                }
                                                break;
                                            case 1:
                                                wifiInfo = wifiUtil.getConnectionInfo();
                                                wifiUtil.removeNetwork(wifiInfo.getNetworkId());
                                                break;
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else if (sr.isRemember()) {//如果存储过wifi
                        // isRemember came from an exact quoted-SSID match in the configured list
                        // during the last scan, and the saved configuration is looked up again
                        // here by that SSID.
                        WifiConfiguration config = wifiUtil.getSavedConfiguration(sr.getSsid());
                        wifiUtil.enableNetwork(config.networkId);
                        registerRec();
                    } else if (wifiUtil.getEncryptionType(sr.getCapabilities()) == WifiUtil.TYPE_NO_PASSWORD) {//如果是没有加密的wifi
                        showDialog("正在连接WIFI");
                        WifiConfiguration configuration = wifiUtil.createWifiConfiguration(sr.getSsid(), "", WifiUtil.TYPE_NO_PASSWORD);
                        int networkid = wifiUtil.addNetwork(configuration);
                        boolean isConnection = wifiUtil.enableNetwork(networkid);
                        if (!isConnection) {
                            dismissDialog();
                            Toast.makeText(WIFIActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        } else {
                            registerRec();
                        }
                    } else {
                        // Title and positive action are replaced on every tap, so the shared
                        // dialog always acts on the row tapped last.
                        mContentWifiDialog.setTitle("" + sr.getSsid());
                        mContentWifiDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The password is read when OK is pressed, and the encryption type
                                // is derived again from the row's capabilities string.
                                WifiConfiguration configuration = wifiUtil.createWifiConfiguration(sr.getSsid(), mEtPassword.getText().toString(), wifiUtil.getEncryptionType(sr.getCapabilities()));
                                int networkid = wifiUtil.addNetwork(configuration);
                                boolean isConnection = wifiUtil.enableNetwork(networkid);
                                if (!isConnection) {
                                    Toast.makeText(WIFIActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    registerRec();
                                }
                            }
                        });
                        // show() must come before getButton, because AlertDialog creates its
                        // buttons only when first shown; the button is cached once since the
                        // dialog instance is reused.
                        mContentWifiDialog.show();

                        if (mBtnPositive == null) {
                            mBtnPositive = mContentWifiDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        }
                        // Clearing the text after the button is captured fires the watcher, so OK
                        // starts disabled for each new prompt.
                        mEtPassword.setText("");
                    }
                }
            });

            rvWifiInfo.setAdapter(wifiAdapter);
        } else {
            if (wifiAdapter != null)
                wifiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 内网校验成功
     */
    @Override
    public void intranetVerifySucceed(VerifyUser verifyUser) {
        // An empty access token sends the user to registration and leaves this screen open;
        // otherwise the returned URL is requested, MainActivity starts and this activity finishes.
        if (TextUtils.isEmpty(verifyUser.getAccess_token())) {
            startActivity(new Intent(mContext, RegistActivity.class));
        } else {
            Toast.makeText(this, "当前网络安全可靠，祝你上网愉快", Toast.LENGTH_SHORT).show();
            mPresenter.requestUrl(verifyUser.getUrl());
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    /**
     * 内网校验失败
     */
    @Override
    public void intranetVerifyFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 外网校验成功
     */
    @Override
    public void extranetVerifySucceed(VerifyUser verifyUser) {
        // Extranet success always moves on to MainActivity; the token only decides whether the
        // success toast appears.
        if (!TextUtils.isEmpty(verifyUser.getAccess_token())) {
            Toast.makeText(this, "身份校验成功，祝你上网愉快", Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * 外网校验失败
     */
    @Override
    public void extranetVerifyFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 如果校验成功，保存返回的wifi信息，否则获取最新的wifi信息
     */
    @Override
    public void verifyBSSIDSucceed(Result<List<Wifi>> result) {
        // State 1 saves only the first element of the returned list; any other state falls back to
        // fetching the full known-network list.
        if (result.getState() == 1) {
            mPresenter.saveWifiInfo(result.getData().get(0));
        } else {
            mPresenter.getWifi();
        }
    }

    /**
     * 如果校验失败，获取最新的wifi信息
     */
    @Override
    public void verifyBSSIDFailed(String msg) {
        // A failed BSSID check takes the same fallback as a state other than 1.
        mPresenter.getWifi();
    }

    /**
     * 缓存wifi内网信息
     */
    @Override
    public void getWifiSucceed(List<Wifi> wifis) {
        // Each returned network is handed to the presenter in list order; an empty list stores
        // nothing.
        int len = wifis.size();
        for (int i = 0; i < len; i++) {
            mPresenter.saveWifiInfo(wifis.get(i));
        }
    }

    /**
     * 获取wifi信息失败
     */
    @Override
    public void getWifiFailed(String msg) {

    }

    /**
     * 获取了地理位置信息，校验wifi信息
     */
    @Override
    public void getLocationInfoSucceed(double latitude, double longitude) {
        // The coordinates are not used here; success only unblocks the deferred Wi-Fi check.
        checkWifi();
    }

    /**
     * 定位失败，提示是否重新定位，取消则校验wifi
     */
    @Override
    public void getLocationInfoFailed(String msg) {
        // Not cancelable, so the user must either retry the location request or skip it and check
        // Wi-Fi directly.
        new AlertDialog.Builder(mContext)
                .setTitle("定位失败")
                .setCancelable(false)
                .setMessage(msg + "\n是否重新定位")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.getLocationInfo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkWifi();
                    }
                })
                .show();
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {

        // Back finishes the activity; skip verifies whichever network is connected at that moment.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // The connection is read at click time, as no check or scan may have stored it yet.
                wifiInfo = wifiUtil.getConnectionInfo();
                if (mPresenter.isSafeWifi(wifiInfo.getBSSID())) {
                    intranet();
                } else {
                    extranet();
                }
                break;
        }
    }

    /**
     * Reads the BSSID fresh instead of using the wifiInfo field.
     */
    void intranet() {
        mPresenter.intranetVerify(wifiUtil.getConnectionInfo().getBSSID());
    }

    /**
     * Extranet verification passes no BSSID to the presenter.
     */
    void extranet() {
        mPresenter.extranetVerify();
    }


    /**
     * 校验wifi
     */
    void checkWifi() {
        wifiInfo = wifiUtil.getConnectionInfo();

        String bssid = wifiInfo.getBSSID();
        // An empty BSSID means no connection, so server verification is skipped and only the
        // known-network list is fetched; otherwise the current BSSID is sent for verification.
        if (TextUtils.isEmpty(bssid)) {
            mPresenter.getWifi();
        } else {
            mPresenter.verifyBSSID(bssid);
        }
    }

    /**
     * The receiver also sets the switch from broadcasts, which calls this listener again only when
     * the checked state actually changes.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            wifiUtil.setOpenWIFI(isChecked);
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // mBtnPositive stays null until the password dialog has been shown once, so typing
            // before then changes nothing.
            if (mBtnPositive != null)
                mBtnPositive.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered and pending rescans removed, so no broadcast or delayed
        // scan reaches the destroyed views.
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (wifiStateChangedReceiver != null) {
            unregisterReceiver(wifiStateChangedReceiver);
        }
        mPresenter.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The class is static and holds the activity only through a weak reference, so the handler
     * itself does not keep a destroyed activity alive.
     */
    static class Handler extends android.os.Handler {

        WeakReference<WIFIActivity> weak;

        public Handler(WIFIActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity is gone, so the message is ignored.
            WIFIActivity activity = weak.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }

        }
    }

    /**
     * WIFI状态改变监听类
     */
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION://wifi状态改变
                    // A missing extra defaults to 0, which is the value of WIFI_STATE_DISABLING.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLING:
                            tvWifiState.setText("WIFI正在关闭");
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            tvWifiState.setText("WIFI已关闭");
                            switchWifi.setChecked(false);

                            // Disabling drops pending rescans and empties the list so old networks
                            // are not shown; the rescan chain restarts when ENABLED arrives.
                            handler.removeCallbacksAndMessages(null);

                            if (scanWifi != null) {
                                scanWifi.clear();
                            }
                            refreshWifiInfo();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            tvWifiState.setText("正在打开WIFI");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            tvWifiState.setText("WIFI已打开");
                            switchWifi.setChecked(true);
                            // First scan after Wi-Fi comes up; its results broadcast starts the
                            // repeating rescan cycle.
                            wifiUtil.startScan();
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            tvWifiState.setText("未知状态");
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION://扫描结果
                    // Scan results, saved configurations, known networks and the current
                    // connection are read together, so every row is marked against the same
                    // snapshot.
                    List<ScanResult> scanResults = wifiUtil.getScanResults();
                    List<WifiConfiguration> wifiConfigurations = wifiUtil.getConfiguredNetworks();
                    List<Wifi> safeWifi = mPresenter.getSaveWifi();
                    wifiInfo = wifiUtil.getConnectionInfo();
                    if (scanResults != null) {
                        if (scanWifi == null) {
                            scanWifi = new ArrayList<>(scanResults.size());
                        }
                        scanWifi.clear();
                        // bestWifi is recomputed on each scan, except while its prompt is open so
                        // that the offered candidate is kept; even then, a stronger match in the
                        // new scan can replace it.
                        if (!mBestWifiDialog.isShowing()) {
                            bestWifi = null;
                        }
                        for (int i = 0, len = scanResults.size(); i < len; i++) {
                            ScanResult sr = scanResults.get(i);

                            Wifi wifi = new Wifi();
                            wifi.setSsid(sr.SSID);
                            // Lower-cased for the comparison with known networks below, while the
                            // connection check on the next line uses the unmodified BSSID.
                            wifi.setApMac(sr.BSSID.toLowerCase());
                            wifi.setLevel(sr.level);
                            wifi.setCapabilities(sr.capabilities);
                            if (sr.BSSID.equals(wifiInfo.getBSSID())) {
                                wifi.setIsConnection(true);
                            }
                            if (wifiConfigurations != null) {
                                for (int j = 0, jlen = wifiConfigurations.size(); j < jlen; j++) {
                                    WifiConfiguration wifiConfiguration = wifiConfigurations.get(j);
                                    // Configured SSIDs are stored wrapped in double quotes, so the
                                    // scanned SSID is quoted before comparing; for example, a
                                    // scanned Office matches a configured "Office".
                                    if (wifiConfiguration.SSID.equals("\"" + wifi.getSsid() + "\"")) {
                                        wifi.setIsRemember(true);
                                        break;
                                    }
                                }
                            }
                            for (int k = 0, klen = safeWifi.size(); k < klen; k++) {
                                Wifi w = safeWifi.get(k);
                                // The last character of both addresses is dropped before
                                // comparing, so access points differing only in the final hex
                                // digit count as the same safe network; for example
                                // 00:11:22:33:44:5a and 00:11:22:33:44:5f both match a saved
                                // 00:11:22:33:44:50.
                                String scanBssid = wifi.getApMac().substring(0, wifi.getApMac().length() - 1);
                                String dBBssid = w.getApMac().substring(0, w.getApMac().length() - 1);
                                if (scanBssid.equals(dBBssid)) {
                                    // A match marks the row safe (security 1), which sorts it
                                    // ahead of unmarked rows, and keeps the strongest such row as
                                    // bestWifi; level is in dBm, so -40 beats -70.
                                    wifi.setSecurity(1);
                                    if (bestWifi == null || wifi.getLevel() > bestWifi.getLevel()) {
                                        bestWifi = wifi;
                                    }
                                    break;
                                }
                            }

                            scanWifi.add(wifi);
                        }

                        // The prompt appears only if a safe candidate exists, it has never been
                        // dismissed, the current connection is not already safe, and it is not
                        // already open.
                        if (bestWifi != null && isAllow && !mPresenter.isSafeWifi(wifiInfo.getBSSID()) && !mBestWifiDialog.isShowing()) {
                            mBestWifiDialog.show();
                        }

                        refreshWifiInfo();

                        // Each results broadcast schedules one more scan after 10 *
                        // DateUtil.SECOND, giving a repeating cycle until Wi-Fi is disabled or the
                        // activity is destroyed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wifiUtil.startScan();
                            }
                        }, 10 * DateUtil.SECOND);
                    }


                    break;
            }
        }
    }

    /**
     * WIFI状态连接状态改变监听类
     */
    class WifiStateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION://wifi连接状态改变
                    // Only Wi-Fi network info is handled; CONNECTING shows the IP message, and
                    // every other state closes the loading dialog.
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {//wifi断开
                            tvWifiState.setText("wifi连接已断开");
                            dismissDialog();
                        } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {//获取ip
                            showDialog("正在获取ip...");
                        } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {//wifi已连接
                            dismissDialog();



                            // This local shadows the wifiInfo field, so the field keeps its
                            // earlier value.
                            WifiInfo wifiInfo = wifiUtil.getConnectionInfo();
                            tvWifiState.setText(String.format("连接到网络 %s", wifiInfo.getSSID()));


                            // Verification waits for the supplicant to report COMPLETED, and the
                            // BSSID is saved through the presenter before the safe check.
                            if (wifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
                                mPresenter.saveBssid(wifiInfo.getBSSID());
                                if (mPresenter.isSafeWifi(wifiInfo.getBSSID())) {
                                    intranet();
                                } else {
                                    if(isExtranet){//如果wifi外网校验模式
                                        extranet();
                                    }
                                }
                            }
                        } else {
                            dismissDialog();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 比较器
     */
    class WIFIComparator implements Comparator<Wifi> {

        @Override
        public int compare(Wifi lhs, Wifi rhs) {
            // Starts at 1 (lhs after rhs) and only lowers it: a connected lhs against an
            // unconnected rhs gives -1; when neither is connected, higher security wins, then the
            // stronger level. For example, two unconnected safe rows at -50 and -60 give -1, so
            // -50 is listed first.
            int i = 1;
            if (!rhs.isConnection()) {
                if (!lhs.isConnection()) {
                    if (lhs.getSecurity() == rhs.getSecurity()) {
                        if (lhs.getLevel() > rhs.getLevel()) {
                            i = -1;
                        } else if (lhs.getLevel() >= rhs.getLevel()) {
                            i = 0;
                        }
                    } else {
                        if (lhs.getSecurity() > rhs.getSecurity()) {
                            i = -1;
                        } else if (lhs.getSecurity() >= rhs.getSecurity()) {
                            i = 0;
                        }
                    }
                } else {
                    i = -1;
                }
            }
            return i;
        }
    }

}
