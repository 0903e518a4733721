// Stand-in for the AMap location SDK: a platform Location plus the AMap error code and text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * 0 means a usable fix; any other value is an AMap-style error code (4, 12 ...).
     */
    private int mErrorCode;
    private String mErrorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * Package-private here; the real class sets these through public setErrorCode and
     * setErrorInfo.
     */
    void setError(int errorCode, String errorInfo) {
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }
}
