/*
 * Base contract; varargs lets showDialog be called with no text at all.
 */
package com.priretix.app.ui.view;

/**
 * What every view offers its presenter: a loading dialog, shown with an optional text.
 */
public interface IBaseView {
    void showDialog(String... msg);

    void dismissDialog();
}
