// Stand-in for com.google.android.gms.maps.model.Marker of Google Play services 17.0.0: a marker of the
// stand-in GoogleMap (the members the app calls).
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map it is on: removing it or hiding its info window goes there. */
    public interface Owner {
        void remove(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Owner map;
    private final MarkerOptions options;

    public Marker(Owner map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void remove() {
        map.remove(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }
}
