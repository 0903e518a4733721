// Stand-in for the AMap location SDK: the options the app sets before starting a location request.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists here, unlike the real enum, which also has Battery_Saving and
         * Device_Sensors; the mode set on the option is never read.
         */
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mNeedAddress = true;
    private boolean mOnceLocation;
    private boolean mWifiActiveScan;
    private boolean mMockEnable;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    /**
     * Kept for the callers; the stand-in never looks up an address.
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    /**
     * Kept for the callers; the stand-in always reports exactly once per startLocation.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    /**
     * Kept for the callers; the stand-in does not scan.
     */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        mWifiActiveScan = wifiActiveScan;
        return this;
    }

    /**
     * When false, fixes that come from a mock provider are ignored.
     */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
        return this;
    }

    boolean isMockEnable() {
        return mMockEnable;
    }
}
