/*
 * A single whitelist request, answered with failure text or a list of WIFIWhiteList entries.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.WIFIWhiteList;
import java.util.List;

/**
 * View of WhiteListActivity.
 */
public interface IWhiteListView extends IBaseView {
    void getWhiteListFailed(String msg);

    void getWhiteListSucceed(List<WIFIWhiteList> wifiWhiteLists);
}
