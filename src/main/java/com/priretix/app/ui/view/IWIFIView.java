/*
 * Contract for the WiFi screen: two identity checks, a location lookup, the network list and a
 * hardware-address check each answer with failure text or a result.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.VerifyUser;
import com.priretix.app.model.entity.wifi.Wifi;
import java.util.List;

/**
 * View of WIFIActivity.
 */
public interface IWIFIView extends IBaseView {
    void extranetVerifyFailed(String msg);

    void extranetVerifySucceed(VerifyUser verifyUser);

    void getLocationInfoFailed(String msg);

    void getLocationInfoSucceed(double latitude, double longitude);

    void getWifiFailed(String msg);

    void getWifiSucceed(List<Wifi> wifis);

    void intranetVerifyFailed(String msg);

    void intranetVerifySucceed(VerifyUser verifyUser);

    void verifyBSSIDFailed(String msg);

    /**
     * Success passes the Result wrapper around the Wifi list, not the list alone.
     */
    void verifyBSSIDSucceed(Result<List<Wifi>> result);
}
