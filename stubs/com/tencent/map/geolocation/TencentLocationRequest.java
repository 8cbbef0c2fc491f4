// Stand-in for the Tencent location SDK's TencentLocationRequest (called members only).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    /**
     * Stored but never read: this stub's manager ignores the interval and the request level.
     */
    private long interval;
    private boolean allowGps;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGps;
    }
}
