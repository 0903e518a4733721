/*
 * Two detail lookups, one yielding a UserGift and the other a MineMessageDetail, which still
 * carries its own errno and message.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.MineMessageDetail;
import com.priretix.app.model.entity.tanmu.UserGift;

/**
 * View of MineMessageDetailActivity.
 */
public interface IMineMessageDetailView extends IBaseView {
    void getGiftDetailFailed(String msg);

    void getGiftDetailSucceed(UserGift msgDetail);

    void getMsgDetailFailed(String msg);

    void getMsgDetailSucceed(MineMessageDetail msgDetail);
}
