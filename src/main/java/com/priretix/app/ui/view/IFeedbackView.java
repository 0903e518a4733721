/*
 * One request, answered by failure text or a bare success.
 */
package com.priretix.app.ui.view;

/**
 * View of FeedbackActivity.
 */
public interface IFeedbackView extends IBaseView {
    void feedbackFailed(String msg);

    void feedbackSucceed();
}
