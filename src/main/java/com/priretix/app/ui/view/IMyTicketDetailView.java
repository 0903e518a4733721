/*
 * The QR code arrives as raw bytes, not as text or an image object.
 */
package com.priretix.app.ui.view;

/**
 * View of MyTicketDetailActivity.
 */
public interface IMyTicketDetailView extends IBaseView {
    void getQRFailed(String msg);

    void getQRSucceed(byte[] bytes);
}
