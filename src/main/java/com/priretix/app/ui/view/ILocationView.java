/*
 * Two requests: ads, answered with text or a list, and a paged shop list whose callbacks both
 * carry the page index they answer.
 */
package com.priretix.app.ui.view;

import com.priretix.app.model.entity.Location;
import com.priretix.app.model.entity.LocationAD;
import java.util.List;

/**
 * View of LocationFragment.
 */
public interface ILocationView extends IBaseView {
    void getLocationADFailed(String msg);

    void getLocationADSucceed(List<LocationAD> locationADs);

    void getLocationShopFailed(int pageIndex, String msg);

    void getLocationShopSucceed(int pageIndex, List<Location> locations);
}
