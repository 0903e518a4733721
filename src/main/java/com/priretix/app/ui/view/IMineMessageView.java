/*
 * Notices and system messages are fetched separately, and each is answered with a MineMessage list
 * or failure text.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.MineMessage;
import java.util.List;

/**
 * View of MineMessageActivity.
 */
public interface IMineMessageView extends IBaseView {
    void getNoticeListFailed(String msg);

    void getNoticeListSucceed(List<MineMessage> mineMessages);

    void getSysListFailed(String msg);

    void getSysListSucceed(List<MineMessage> mineMessages);
}
