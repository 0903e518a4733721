/*
 * Unused and used ticket lists are fetched separately, each with its own failure and success
 * callback taking a Ticket list.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.Ticket;
import java.util.List;

/**
 * View of MyTicketActivity.
 */
public interface IMyTicketView extends IBaseView {
    void getUnusedListFailed(String msg);

    void getUnusedListSucceed(List<Ticket> tickets);

    void getUsedListFailed(String msg);

    void getUsedListSucceed(List<Ticket> tickets);
}
