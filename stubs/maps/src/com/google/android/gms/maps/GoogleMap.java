// Stand-in for Google Maps' GoogleMap (stubs/maps): keeps the markers and the camera and names them
// in the fragment's text view; it draws no map.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final List<Marker> markers = new ArrayList<>();
    LatLng cameraTarget;
    float cameraZoom;
    TextView view;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    /**
     * Unlike Google Maps, moves the camera at once, ignores durationMs, and calls onFinish before
     * returning; it never calls onCancel.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        show();
        if (callback != null) callback.onFinish();
    }

    void show() {
        if (view == null) return;
        StringBuilder text = new StringBuilder();
        for (Marker m : markers) {
            text.append(m.getTitle()).append(": ").append(m.getPosition()).append('\n');
        }
        if (cameraTarget != null) text.append("camera: ").append(cameraTarget).append(" zoom ").append(cameraZoom);
        view.setText(text.toString());
    }
}
