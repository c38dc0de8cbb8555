// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services 17.0.0, whose map the Google
// Play services app draws: a plain view (one colour by map type) with a dot for each marker, projected
// around the camera target (360 degrees over 256 pixels at zoom 0, doubling with each zoom level). A tap on
// a marker opens its info window from the InfoWindowAdapter (a tap on the window reports it); a tap
// elsewhere closes the window and reports the tapped LatLng to the OnMapClickListener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Owner {

    public static final int MAP_TYPE_HYBRID = 4;

    /** How near (pixels) a tap must be to a marker to be a tap on it. */
    private static final float MARKER_REACH = 24;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final FrameLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker shown;
    private View infoWindow;
    private boolean myLocationEnabled;

    GoogleMap(Context context) {
        dot.setColor(Color.RED);
        view = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                for (Marker marker : markers) {
                    canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 12, dot);
                }
                super.dispatchDraw(canvas);
            }
        };
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                tap(event.getX(), event.getY());
            }
            return true;
        });
        setMapType(MAP_TYPE_HYBRID);
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    private float x(LatLng point) {
        return (float) (view.getWidth() / 2f + (point.longitude - target.longitude) / degreesPerPixel());
    }

    private float y(LatLng point) {
        return (float) (view.getHeight() / 2f - (point.latitude - target.latitude) / degreesPerPixel());
    }

    private void tap(float x, float y) {
        for (Marker marker : markers) {
            if (Math.hypot(x - x(marker.getPosition()), y - y(marker.getPosition())) <= MARKER_REACH) {
                showInfoWindow(marker);
                return;
            }
        }
        hideInfoWindow(shown);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(target.latitude - (y - view.getHeight() / 2f) * degreesPerPixel(),
                    target.longitude + (x - view.getWidth() / 2f) * degreesPerPixel()));
        }
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow(shown);
        if (infoWindowAdapter == null) {
            return;
        }
        infoWindow = infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow == null) {
            infoWindow = infoWindowAdapter.getInfoContents(marker);
            infoWindow.setBackgroundColor(Color.WHITE);
        }
        infoWindow.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        shown = marker;
        view.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == shown) {
            view.removeView(infoWindow);
            shown = null;
            infoWindow = null;
        }
    }

    @Override
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        view.invalidate();
    }

    public void setMapType(int type) {
        view.setBackgroundColor(type == MAP_TYPE_HYBRID ? Color.rgb(62, 95, 46) : Color.rgb(181, 210, 154));
    }

    /** The device's own position is not drawn on this plain map; the setting is kept. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
}
