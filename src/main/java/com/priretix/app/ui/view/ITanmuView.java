/*
 * Contract for the feed screen: location, feed, login, sending, image report and space upload each
 * answer with failure text or a success callback.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.tanmu.Tanmu;
import com.priretix.app.model.entity.tanmu.TanmuLogin;

/**
 * View of TanmuFragment.
 */
public interface ITanmuView extends IBaseView {
    void getLocationInfoFailed(String msg);

    void getLocationInfoSucceed(double latitude, double longitude);

    void getTanmuFailed(String msg);

    void getTanmuSucceed(Tanmu tanmu);

    void loginTanmuFailed(String msg);

    /**
     * Login success gets the whole Result wrapper, so the view must read its state itself.
     */
    void loginTanmuSucceed(Result<TanmuLogin> result);

    void sendTanmuFailed(String msg);

    void sendTanmuSucceed();

    void suspiciousImageFailed(String msg);

    void suspiciousImageSucceed();

    void uploadSpaceFailed(String msg);

    void uploadSpaceSucceed();
}
