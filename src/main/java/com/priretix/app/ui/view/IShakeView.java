/*
 * Contract shared by two screens for the shake flow. The activity name, shake count state, the
 * shake itself, ticket details and a ticket id each come back as failure text or a decoded value.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.shake.ActivityState;
import com.priretix.app.model.entity.shake.Shake;
import com.priretix.app.model.entity.shake.TicketDetial;

/**
 * View of ShakeFragment, TicketDetailActivity.
 */
public interface IShakeView extends IBaseView {
    void getActivityNameFailed(String msg);

    void getActivityNameSucceed(String actName);

    void getShakeCountFailed(String msg);

    void getShakeCountSucceed(ActivityState activityState);

    void getShakeFailed(String msg);

    void getShakeSucceed(Shake shake);

    void getTicketDetailFailed(String msg);

    void getTicketDetailSucceed(TicketDetial ticketDetail);

    void getTicketFailed(String msg);

    /**
     * The ticket request's success is named for the id it returns, while its failure is
     * getTicketFailed.
     */
    void getTicketIdSucceed(int ticketId);
}
