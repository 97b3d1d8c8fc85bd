/*
 * Shows one named location on a Google map. onCreate reads a name and latitude and longitude
 * strings from the launching intent, then asks the map fragment for its map. Once onMapReady
 * fires, it parses the strings to numbers, places a marker titled with the name there and moves
 * the camera onto it. The fields set in onCreate are the only link between the two steps, so they
 * must be filled before the map callback runs.
 */
package ir.valvarix.persiandesigners.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ir.valvarix.persiandesigners.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    String Admin_Name;
    String Lat;
    String Lng;
    int Admin_id;

    Context context = this;

    SharedPreferences settings;
    SharedPreferences.Editor pref;

    private GoogleMap mMap;
    Marker marker;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Bundle Bundel_Get = getIntent().getExtras();

        try {
            // A missing bundle throws here and the exception is swallowed, which leaves the name
            // and coordinates null.
            Admin_Name = Bundel_Get.getString("Admin_Name");
            Lat = Bundel_Get.getString("Lat");
            Lng = Bundel_Get.getString("Lng");
        } catch (Exception e) {

        }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the seller's location and move the camera
        LatLng Location_Maps = new LatLng(Double.parseDouble(Lat), Double.parseDouble(Lng));
        marker = mMap.addMarker(new MarkerOptions().position(Location_Maps).title(Admin_Name));
        // Zoom level 15 frames the point closely, and the 10 ms duration makes the camera move
        // nearly instant.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Location_Maps, 15), 10, null);
    }

}
