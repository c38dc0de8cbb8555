// Stand-in for com.google.android.gms.location.LocationServices of Google Play services 17.0.0, whose fused
// location and settings check run in the Google Play services app: here they hand on to Android's own
// LocationManager (the newest last fix of the enabled providers; updates from GPS for high accuracy, else
// from the network; settings are fine while location is on, else the resolution opens the location settings).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> forwarding = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // The client need not be connected here; the real call throws IllegalStateException
            // when it is not.
            Location newest = null;
            for (String provider : manager(client).getProviders(true)) {
                Location location = manager(client).getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            android.location.LocationListener forward = listener::onLocationChanged;
            forwarding.put(listener, forward);
            // Every other priority, even no power, starts active network updates; the real
            // no-power request starts none of its own.
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Only the interval is used; fastest interval and displacement in the request change
            // nothing here.
            manager(client).requestLocationUpdates(provider, request.getInterval(), 0, forward, Looper.getMainLooper());
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = forwarding.remove(listener);
            if (forward != null) {
                manager(client).removeUpdates(forward);
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    };

    public static final SettingsApi SettingsApi = (client, request) -> {
        if (manager(client).isLocationEnabled()) {
            return new PendingResult<>(new LocationSettingsResult(Status.RESULT_SUCCESS));
        }
        PendingIntent settings = PendingIntent.getActivity(client.getContext(), 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new PendingResult<>(new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, settings)));
    };

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
