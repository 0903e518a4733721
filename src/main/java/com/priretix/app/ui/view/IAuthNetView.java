/*
 * Three requests each have a failure and a success callback. The recommendation success receives
 * the whole AuthResult wrapper, and the police success carries no data.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.AuthResult;
import com.priretix.app.model.entity.Url;
import com.priretix.app.model.entity.UrlCheck;

/**
 * View of AuthNetActivity, PoliceActivity, URLCheckActivity.
 */
public interface IAuthNetView extends IBaseView {
    void checkUrlFailed(String msg);

    void checkUrlSucceed(UrlCheck urlCheck);

    void getRecommendUrlFailed(String msg);

    void getRecommendUrlSucceed(AuthResult<Url> authResult);

    void policeFailed(String msg);

    void policeSucceed();
}
