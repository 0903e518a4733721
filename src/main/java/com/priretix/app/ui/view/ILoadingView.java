/*
 * Location lookup outcome: an error code with text, or a latitude and longitude as doubles.
 */
package com.priretix.app.ui.view;

/**
 * View of LoadingActivity.
 */
public interface ILoadingView extends IBaseView {
    void getLocationInfoFailed(int errorcode, String msg);

    void getLocationInfoSucceed(double latitude, double longitude);
}
