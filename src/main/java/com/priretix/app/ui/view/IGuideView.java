package com.priretix.app.ui.view;

/**
 * View of GuideActivity.
 */
public interface IGuideView extends IBaseView {
}
