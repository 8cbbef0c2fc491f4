// Stand-in for the Tencent location SDK's TencentLocationManager (called members only): answers from the
// platform LocationManager's last known fix (error 0), or error 404 when there is none or no permission.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Calls the listener once, before returning, with the newest cached fix and never again,
     * whereas the real manager keeps sending fresh fixes until removeUpdates is called.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                if (!request.isAllowGPS() && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            listener.onLocationChanged(null, 404, "no location");
        } else {
            final Location fix = best;
            listener.onLocationChanged(new TencentLocation() {
                @Override
                public double getLatitude() {
                    return fix.getLatitude();
                }

                @Override
                public double getLongitude() {
                    return fix.getLongitude();
                }
            }, 0, "ok");
        }
        return 0;
    }
}
