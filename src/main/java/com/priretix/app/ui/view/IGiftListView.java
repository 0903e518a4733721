/*
 * Both callbacks return the page index of the request they answer, along with either text or the
 * gifts.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.tanmu.UserGift;
import java.util.List;

/**
 * View of GiftListActivity.
 */
public interface IGiftListView extends IBaseView {
    void getGiftFailed(int pageIndex, String msg);

    void getGiftSucceed(int pageIndex, List<UserGift> userGifts);
}
