package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Stand-in for AMap's location client, whose real one needs a device and AMap's positioning
 * service: it listens to Android's GPS provider from startLocation() to stopLocation() and hands
 * each fix on as an AMapLocation, and the provider being turned off as a failed one.
 */
public class AMapLocationClient implements LocationListener {
    private static final int ERROR_PROVIDER_DISABLED = 1;

    private final LocationManager locationManager;
    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setLocationOption(AMapLocationClientOption locationOption) {
        this.locationOption = locationOption;
    }

    public void startLocation() {
        // Without setLocationOption this throws, unlike AMap's client, which has default settings.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationOption.getInterval(), 0, this);
    }

    public void stopLocation() {
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        locationListener.onLocationChanged(new AMapLocation(location, 0));
    }

    @Override
    public void onProviderDisabled(String provider) {
        locationListener.onLocationChanged(new AMapLocation(new Location(provider), ERROR_PROVIDER_DISABLED));
    }
}
