/*
 * Three steps, each answered by failure text or a success callback: loading ads, requesting a
 * verification code and checking the SMS code.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.LocationAD;
import java.util.List;

/**
 * View of RegistActivity.
 */
public interface IRegistView extends IBaseView {
    void getAdFailed(String msg);

    void getAdSucceed(List<LocationAD> locationADs);

    void getVerifyCodeFailed(String msg);

    void getVerifyCodeSucceed();

    void verifySMSCodeFailed(String msg);

    void verifySMSCodeSucceed();
}
