package com.amap.api.location;

/**
 * Stand-in for AMap's location settings: the client asks for a fix every interval; the purpose
 * and the mode have no effect on the one GPS provider used here.
 */
public class AMapLocationClientOption {
    private long interval;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public enum AMapLocationPurpose {
        Transport
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
