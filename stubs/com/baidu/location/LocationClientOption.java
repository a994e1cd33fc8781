// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry). The stand-in client reports a
// fix from settings, so these options are taken and not used.
package com.baidu.location;

/**
 * Every setter here drops its value, unlike Baidu's class, which keeps it for the client.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setPriority(int priority) {
    }
}
