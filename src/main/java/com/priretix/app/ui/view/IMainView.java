package com.priretix.app.ui.view;

/**
 * View of MainActivity.
 */
public interface IMainView extends IBaseView {
}
