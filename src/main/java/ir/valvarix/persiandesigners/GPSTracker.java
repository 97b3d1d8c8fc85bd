/*
 * Finds the device location for an Activity through Android's LocationManager, using the GPS and
 * network providers. The constructor calls getLocation at once, which registers the object as
 * listener for each enabled provider and picks a starting location from their last known readings.
 * The latitude and longitude getters read that picked location, while later listener callbacks
 * only rebuild the StringLocation text. stopUsingGPS unregisters the listener, and
 * showSettingsAlert offers the system location settings.
 */
package ir.valvarix.persiandesigners;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class GPSTracker extends Service implements LocationListener
{
   /**
    * Built as "longitude,latitude", longitude first.
    */
   String StringLocation;
   /**
    * Holds the last value read, 0.0 until a location exists.
    */
   double latitude; // latitude
   double longitude; // longitude
   /**
    * Field initializers such as isGPSEnabled = false run before this body even though they appear
    * below it, so getLocation sees them already set. GPSTime is given in seconds and becomes
    * milliseconds, so 5 turns into 5000; GPSDistance is passed on as meters.
    */
   @SuppressLint("MissingPermission")
   public GPSTracker(Activity activity, int GPSTime, int GPSDistance)
    {
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.MIN_TIME_BW_UPDATES = GPSTime * 1000;
        this.MIN_DISTANCE_CHANGE_FOR_UPDATES = GPSDistance;

        getLocation();
    }

    Location location_gps;//gps location
    Location location_network;//netwark location
    Location location;//  location
    boolean isGPSEnabled = false;// flag for GPS status
    boolean isNetworkEnabled = false;// flag for network status
    boolean canGetLocation = false;// flag for whether any provider is enabled
   private final Context context;
   private final Activity activity;
   int MIN_DISTANCE_CHANGE_FOR_UPDATES;
   int MIN_TIME_BW_UPDATES;
   protected LocationManager locationManager;

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (isGPSEnabled) {
                // Registration keeps sending updates to this object until stopUsingGPS runs.
                // getLastKnownLocation can return null when the provider has no cached reading.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                if (locationManager != null) {
                    location_gps = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                }
            }

            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (locationManager != null) {
                    location_network = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                }
            }
            //get lasted location
            if (location_gps != null && location_network != null){
                // prefer the more accurate of the two fixes
                if (location_gps.getAccuracy() < location_network.getAccuracy()){
                    // Accuracy is an error radius in meters, so smaller wins: GPS at 10 against
                    // network at 40 picks GPS, and equal values pick network.
                    location = location_gps;
                }else {
                    location = location_network;
                }

            }else {
                // otherwise use whichever fix is available
                if (location_gps != null){
                    location = location_gps;
                }else if(location_network != null){
                    location = location_network;
                }
            }
            // gps and network is NOT enabled
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                canGetLocation = false;
            } else {
                // This tracks only whether a provider is enabled, so it can be true while location
                // is still null.
                canGetLocation = true;
            }

        } catch (Exception e) {
            // An exception, such as a SecurityException when location permission is missing, skips
            // the remaining steps. The method then returns the previously picked location, which
            // is null on the first call.
            e.printStackTrace();
        }
        return location;
    }

    public void stopUsingGPS(){
        if(locationManager != null){
            // Both providers were registered with this same listener, so one call removes both.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    public boolean Check_isGPSEnabled() {

        return isGPSEnabled;
    }

    public double getLatitude(){
        // Reads only the location chosen by getLocation; with none, the previous value is
        // returned.
        if(location != null){
            latitude = location.getLatitude();
        }

        return latitude;
    }

    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public String getUpDateLocation(){

        // Null until the first onLocationChanged call, or an onStatusChanged call once getLocation
        // has found a fix.
        return StringLocation;
    }


    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    public void showSettingsAlert(){
        // Uses the stored activity because a dialog needs an Activity context, not the base
        // context kept in context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Provider states are not re-read when the user returns from settings; getLocation
                // must be called again to pick them up.
                activity.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the text changes; the location field and the getters keep the reading picked in
        // getLocation.
        StringLocation = String.valueOf(location.getLongitude()) +","+ String.valueOf(location.getLatitude());
        Toast.makeText(context,  StringLocation +" Changed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(context, "onProviderDisabled" + provider, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(context, "onProviderEnabled" + provider, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Without a fix from getLocation there is nothing to report.
        if (location == null) return;
        // Reports the location stored by getLocation, not a new reading from the provider.
        StringLocation = String.valueOf(location.getLongitude()) +","+ String.valueOf(location.getLatitude());
        Toast.makeText(context,  StringLocation +" Status", Toast.LENGTH_SHORT).show();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Toast.makeText(context, "onBind", Toast.LENGTH_LONG).show();
        // Returning null means clients cannot bind to this service.
        return null;
    }

}
