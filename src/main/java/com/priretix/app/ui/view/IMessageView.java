/*
 * Contract shared by three screens for messages: delete, two paged lists, send and a
 * suspicious-user report each answer with failure text or a result.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.tanmu.Message;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import java.util.List;

/**
 * View of MsgListActivity, SendMsgActivity, TanmuUserActivity.
 */
public interface IMessageView extends IBaseView {
    void delMsgFailed(String msg);

    /**
     * Success carries an int position, not the deleted message.
     */
    void delMsgSucceed(int position);

    void getMsgListFailed(int pagenum, String msg);

    void getMsgListSucceed(int pagenum, List<Message> msg);

    void getSysListFailed(int pagenum, String msg);

    void getSysListSucceed(int pagenum, List<SystemMsg> msg);

    void sendMsgFailed(String msg);

    void sendMsgSucceed();

    void suspicioUserFailed(String msg);

    void suspicioUserSucceed();
}
