// Stand-in for the Baidu location SDK (com.baidu.location): LocationClient.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates through the platform: while started it keeps the allowed providers (GPS, network)
 * updating and, at start and then every scan span, gives the registered listeners the newest fix
 * (the newest update or last known one) with its address and nearby place names from the
 * Geocoder, on the main looper.
 */
public class LocationClient {

    /** No fix to be had (no provider, no permission, nothing known yet). */
    private static final int TYPE_NO_FIX = 62;
    private static final int MAX_ADDRESSES = 5;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private Location latest;

    /** Keeps the providers working; their fixes count with the last known ones. */
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }
    };

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                        updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // no such provider or no permission: its last known fix is all there may be
            }
        }
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        locationManager.removeUpdates(updates);
        latest = null;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.locationMode;
        if (option.openGps && mode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /** The newest fix of the allowed providers, with address and places as the option asks. */
    private BDLocation locate() {
        Location fix = latest;
        for (String provider : providers()) {
            try {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (fix == null || known.getTime() > fix.getTime())) {
                    fix = known;
                }
            } catch (RuntimeException e) {
                // no such provider or no permission
            }
        }
        BDLocation location = new BDLocation();
        if (fix == null) {
            location.locType = TYPE_NO_FIX;
            return location;
        }
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        if (option.isNeedAddress || option.isNeedLocationPoiList) {
            geocode(location);
        }
        return location;
    }

    private void geocode(BDLocation location) {
        List<Address> addresses = null;
        try {
            if (Geocoder.isPresent()) {
                addresses = geocoder.getFromLocation(location.latitude, location.longitude, MAX_ADDRESSES);
            }
        } catch (IOException | RuntimeException e) {
            // no geocoding service or network: no address
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        if (option.isNeedAddress) {
            Address address = addresses.get(0);
            location.addrStr = address.getAddressLine(0);
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.street = address.getThoroughfare();
        }
        if (option.isNeedLocationPoiList) {
            location.poiList = new ArrayList<>();
            for (Address address : addresses) {
                if (!TextUtils.isEmpty(address.getFeatureName())) {
                    location.poiList.add(new Poi(address.getFeatureName()));
                }
            }
        }
    }
}
