/*
 * Cache deletion reports only success. The count and profile requests each pair failure text with
 * a decoded entity.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.NoUseCount;
import com.priretix.app.model.entity.UserInfo;

/**
 * View of MineFragment.
 */
public interface IMineView extends IBaseView {
    void delCacheSucceed();

    void getNoUseCountFailed(String msg);

    void getNoUseCountSucceed(NoUseCount noUseCount);

    void setNickHeadFailed(String msg);

    void setNickHeadSucceed(UserInfo userInfo);
}
