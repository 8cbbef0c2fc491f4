// Stand-in for the Tencent location SDK's TencentLocation (called members only): one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();
}
