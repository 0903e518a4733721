/*
 * Ad request outcome: either a failure text or the decoded list of ads.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.LocationAD;
import java.util.List;

/**
 * View of ADActivity.
 */
public interface IADView extends IBaseView {
    void getAdFailed(String msg);

    void getAdSucceed(List<LocationAD> locationADs);
}
