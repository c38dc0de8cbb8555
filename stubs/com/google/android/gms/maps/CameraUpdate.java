// Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services 17.0.0: where the stand-in
// GoogleMap's camera goes (target, and zoom when given).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
