/*
 * Shows a hybrid Google Map for the current farm and lets the user set the farm's position by
 * tapping. The tapped coordinates are saved to the FarmRealm record whose code equals the stored
 * farm code, and a marker is drawn carrying the farm name and the locality from reverse geocoding.
 * A search field geocodes typed text and moves the camera there. The flow is initMap, then the
 * async onMapReady, which builds and connects a GoogleApiClient, then onConnected, which draws the
 * stored farm marker, checks location settings and centres the camera. mGoogleMap, markers, gc and
 * the shared realm are the state these steps pass between them.
 */
package br.com.calvedex.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.FarmRealm;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapHomeFragment extends BaseFragment implements OnMapReadyCallback,
                                                             GoogleApiClient.ConnectionCallbacks,
                                                             GoogleApiClient.OnConnectionFailedListener,
                                                             LocationListener,
                                                             GoogleMap.OnInfoWindowClickListener{

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public MapHomeFragment() {}

    private GoogleMap                 mGoogleMap;
    private EditText                  et;
    private Geocoder                  gc;
    private AlertDialog.Builder       alertDialog;
    private GoogleApiClient           mGoogleApiClient;
    private Location                  mLocation;
    private LocationRequest           mLocationRequest;
    /**
     * Holds the markers this fragment has drawn so that removeMarkers can take them off the map. A
     * tap clears the list before adding, so a tap leaves only the new marker.
     */
    private ArrayList<Marker>         markers = new ArrayList<>();
    private View                      tooltipLayout;

    /**
     * Passed to startResolutionForResult in turnGPSOn; onActivityResult here only logs the result
     * code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 199;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_home, container, false);
        // The map loads asynchronously; setup continues in onMapReady once getMapAsync delivers
        // it.
        initMap();
        ImageView findLocal = (ImageView) view.findViewById(R.id.findLocation);
        findLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IOException from the geocoder is only printed, and the user sees nothing.
                try {geoLocate();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    private void initMap() {
        SupportMapFragment fragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);
        fragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null){
            mGoogleMap.setOnInfoWindowClickListener(this);
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

            // A tap replaces any existing marker with one at the tapped point and saves that point
            // as the farm's position.
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                                 @Override
                                                 public void onMapClick(LatLng lo) {
                                                     removeMarkers();
                                                     addMarker(lo);
                                                 }
            });

            // Returning null from getInfoWindow keeps the default window frame, and
            // getInfoContents fills it with the marker's title (farm name) and snippet (locality).
            mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    View v = getActivity().getLayoutInflater().inflate(R.layout.map_info_window, null);
                    TextView locality = (TextView) v.findViewById(R.id.tv_locality);
                    TextView pprtyNm      = (TextView) v.findViewById(R.id.tv_PrprtyNm);
                    locality.setText(marker.getSnippet());
                    pprtyNm.setText(marker.getTitle());
                    return v;
                }
            });
            // This only asks for permission, and the result arrives later in
            // onRequestPermissionsResult, so the check below sees it only if it was already
            // granted; myLocation needs both fine and coarse.
            callPermission();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
        // The location client is created and connected only once the map is ready, so onConnected
        // runs after mGoogleMap has been assigned.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Does nothing if no farm matches the stored code, so the old markers removed by the tap
     * handler are not replaced. If reverse geocoding fails or finds nothing, the marker has no
     * snippet.
     */
    private void addMarker(LatLng lo) {
        if (lo != null && mGoogleMap != null) {
            FarmRealm farmRealm = realm.where(FarmRealm.class)
                                       .equalTo("code", Preferences.getInstance(getContext()).getFarmCode())
                                       .findFirst();
            if (farmRealm != null){
                // The coordinates are written before the marker is built, so the marker title
                // reads the same record that was just saved.
                realm.beginTransaction();
                farmRealm.setLatitude(new Double(lo.latitude));
                farmRealm.setLongitude(new Double(lo.longitude));
                realm.commitTransaction();
                MarkerOptions markerOptions = new MarkerOptions().title(farmRealm.getName())
                                                                 .position(lo);
                List<Address> address = null;
                // The Geocoder is created lazily and reused; geoLocate replaces it on each search.
                if(gc == null) gc = new Geocoder(getContext());
                try {address = gc.getFromLocation(lo.latitude, lo.longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (address != null && address.size() > 0) markerOptions.snippet(address.get(0).getLocality());
                Marker marker = mGoogleMap.addMarker(markerOptions);
                markers.add(marker);
            }
        }
    }

    private void removeMarkers() {
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) markers.get(i).remove();
            markers.clear();
        }
    }

    /**
     * Moves the camera without changing the zoom; the overload below also sets the zoom level, and
     * geoLocate passes 15.
     */
    private void goToLocation(double lat, double lng) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
        mGoogleMap.moveCamera(update);
    }

    private void goToLocation(double lat, double lng, float mi) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), mi);
        mGoogleMap.moveCamera(update);
    }

    /**
     * Does nothing for a null, empty or whitespace-only query such as "   ". With a connection it
     * takes the first forward-geocoding result, toasts its locality and moves the camera there at
     * zoom 15, without placing a marker or changing the farm. Without a connection it shows a
     * dialog instead.
     */
    public void geoLocate() throws IOException {
        if (DeviceHelper.hasConnection(getContext())){
            et = (EditText) getView().findViewById(R.id.searchField);
            if (et.getText() == null || et.getText().toString().isEmpty() || et.getText().toString().trim().isEmpty()) return;
            String srt = et.getText().toString();
            gc = new Geocoder(getContext());
            // A maximum of 1 asks the geocoder for at most one match, and only that match is used.
            List<Address> address = gc.getFromLocationName(srt, 1);
            if (address == null || address.isEmpty()) return;
            Address addressFound = address.get(0);
            String locality = addressFound.getLocality();
            Toast.makeText(getContext(), locality, Toast.LENGTH_LONG).show();
            goToLocation(addressFound.getLatitude(), addressFound.getLongitude(), 15);
        }else
            showDialogRequestConnection();
    }

    /**
     * Tells the user to turn on a connection; the OK button only dismisses the dialog, and the
     * dialog cannot be cancelled by tapping outside it.
     */
    private void showDialogRequestConnection() {
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Internet");
        alertDialog.setMessage(br.com.calvedex.R.string.alert_dialog_voce_precisa_ligar_wifi);
        alertDialog.setIcon(android.R.drawable.ic_menu_help);
        alertDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1){
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request must be built before turnGPSOn, which reads mLocationRequest. addMarkers
        // must run before the markers check, because a stored farm position fills the list and
        // sends the camera to the farm.
        createLocationRequest();
        addMarkers();
        turnGPSOn();
        if (markers != null && markers.size() > 0) showFarmLocation();
        else {
            // Used only when no farm marker was drawn: the last known device location is read if
            // both location permissions are granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // mLocation stays null, or keeps an earlier value, when permission is missing or no
            // fix is known; in that case the camera is not moved.
            if (mLocation != null) {
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 15);
                mGoogleMap.animateCamera(center);
            }
        }
    }

    private void showFarmLocation() {
        LatLng latLng = getFarmLatLng();
        if (latLng != null){
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);
            mGoogleMap.animateCamera(center);
        }
    }

    /**
     * Returns null when no farm matches the stored code or when either coordinate is null.
     */
    private LatLng getFarmLatLng() {
        FarmRealm farmRealm = realm.where(FarmRealm.class)
                                   .equalTo("code", Preferences.getInstance(getContext()).getFarmCode())
                                   .findFirst();
        if (farmRealm != null && farmRealm.getLatitude() != null && farmRealm.getLongitude() != null) return new LatLng(farmRealm.getLatitude(), farmRealm.getLongitude());
        return null;
    }

    /**
     * Draws the farm's saved position the same way addMarker does, but reads the coordinates from
     * the record instead of writing them.
     */
    private void addMarkers() {
        if (mGoogleMap != null) {
            FarmRealm farmRealm = realm.where(FarmRealm.class)
                                       .equalTo("code", Preferences.getInstance(getContext()).getFarmCode())
                                       .findFirst();
            if (farmRealm != null && farmRealm.getLatitude() != null && farmRealm.getLongitude() != null) {
                MarkerOptions  mo = new MarkerOptions().title(farmRealm.getName())
                                                       .position(new LatLng(farmRealm.getLatitude(), farmRealm.getLongitude()));
                List<Address> address = null;
                if(gc == null) gc = new Geocoder(getContext());
                try {address = gc.getFromLocation(farmRealm.getLatitude(), farmRealm.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (address != null && address.size() > 0) mo.snippet(address.get(0).getLocality());
                Marker marker = mGoogleMap.addMarker(mo);
                markers.add(marker);
            }
        }
    }

    /**
     * Asks for high accuracy, with updates every 10 000 ms and no faster than every 5 000 ms;
     * turnGPSOn uses this request for its settings check.
     */
    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onLocationChanged(Location location) {
    }


    /**
     * Checks whether device settings satisfy mLocationRequest. Only RESOLUTION_REQUIRED gets
     * handled: the system resolution dialog is started through the activity with
     * REQUEST_CHECK_SETTINGS. Other status codes, or an intent that cannot be sent, lead to
     * nothing.
     */
    private void turnGPSOn() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result1) {
                final Status status = result1.getStatus();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {status.startResolutionForResult(MapHomeFragment.this.getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }
        });
    }

    /**
     * Informs the user that GPS must be on; it is not cancellable, and OK only dismisses it.
     */
    private void showDialogRequestCheckSetting() {
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getString(br.com.calvedex.R.string.alert_dialog_permissao));
        alertDialog.setMessage(br.com.calvedex.R.string.alert_dialog_voce_precisa_ligar_gps);
        alertDialog.setIcon(android.R.drawable.ic_menu_help);
        alertDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1){
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is logged; the request code and data are ignored.
        Log.d("onActivityResult()", Integer.toString(resultCode));
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the map-home hint flag is off, the hint view is hidden and llPrncpl becomes
        // clickable. If it is on, llPrncpl becomes non-clickable.
        View principal = getActivity().findViewById(R.id.llPrncpl);
        if (!Preferences.getInstance(getActivity()).isShowHintMapHome()) {
            tooltipLayout = getActivity().findViewById(R.id.hint_map_home);
            if (tooltipLayout != null) tooltipLayout.setVisibility(View.GONE);
            if (principal != null) principal.setClickable(Boolean.TRUE);
        } else {
            if (principal != null) {
                principal.setClickable(Boolean.FALSE);
            }
        }
    }

    /**
     * Explains why permission is needed before asking. The dialog cannot be cancelled, and OK
     * starts the permission request with the given array and request code.
     */
    private void callPermissionDialog(String msg, final String permission[], final int aPermissionRequestCode){
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getString(br.com.calvedex.R.string.alert_dialog_permissao));
        alertDialog.setMessage(msg);
        alertDialog.setIcon(android.R.drawable.ic_menu_help);
        alertDialog.setPositiveButton(getString(br.com.calvedex.R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // Requested through the fragment, so the result is delivered to its own callback.
                requestPermissions(permission, aPermissionRequestCode);
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The request code used in callPermission; a grant turns on the my-location layer
            // that onMapReady could not.
            case DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_LOCATION: {
                // Only the first result is checked, and it belongs to ACCESS_FINE_LOCATION because
                // callPermission puts it first. An empty array, as for an interrupted request,
                // changes nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    private void callPermission(){
        // Acts only when at least one of the two permissions is missing. It shows the rationale
        // dialog if the system asks for one for either permission, and otherwise requests both
        // directly with the same request code.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION))
                callPermissionDialog(getString(br.com.calvedex.R.string.permission_dialog_farmin_precisa_permissao), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_LOCATION);
            else {requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_LOCATION);}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the location client only if it was built and is still connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) mGoogleApiClient.disconnect();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an info window just closes it.
        if (marker != null) marker.hideInfoWindow();
    }
}
