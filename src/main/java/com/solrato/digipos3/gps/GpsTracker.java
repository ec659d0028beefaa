/*
 * Tracks the device position through the platform LocationManager and hands it out as GpsData.
 * Construction calls startTracking, which registers this object for GPS updates and, when GPS
 * yields no cached fix, for network updates, seeding latitude and longitude from the last known
 * location; stopTracking removes those registrations. The getters refresh from lastLocation, which
 * is set only by startTracking and by the pre-Android N status listener on first fix, since
 * onLocationChanged discards updates. fetchGpsData is the static entry point that checks
 * availability, prompts or warns the user, and returns null when no usable coordinates exist.
 */
package com.solrato.digipos3.gps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.App;
import com.solrato.digipos3.model.GpsData;

import java.util.concurrent.Executor;

public class GpsTracker
        implements LocationListener
{
    /**
     * Results of the provider checks in startTracking; providerAvailable becomes true when either
     * provider was enabled at that time and is never cleared afterwards.
     */
    boolean            gpsEnabled        = false;
    boolean            networkEnabled    = false;
    boolean            providerAvailable = false;
    Location           lastLocation;
    /**
     * Cached coordinates, 0.0 until a last known location has been read; the getters overwrite
     * them from lastLocation whenever it is set.
     */
    double             latitude;
    double             longitude;
    protected LocationManager locationManager;
    private final Context       context;
    /**
     * Held only so stopTracking can unregister the callback registered on Android N and later.
     */
    private GnssStatus.Callback gnssStatusCallback;

    /**
     * Status listener registered only below Android N; it updates the shared statusMessage and, on
     * first fix, reloads the GPS last known location.
     */
    public GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener()
    {
        public void onGpsStatusChanged(int status)
        {
            switch (status)
            {
            case GpsStatus.GPS_EVENT_STARTED:
                Log.e("GPSTracker", "GPS_SEARCHING");
                GpsTracker.statusMessage = "GPS Searching ...";
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.e("GPSTracker", "TAG - GPS Stopped");
                GpsTracker.statusMessage = "GPS stopped ";
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.e("GPSTracker", "GPS_LOCKED");
                GpsTracker.statusMessage = "GPS Fetching Location ...";

                if (GpsTracker.this.locationManager != null)
                {
                    try
                    {
                        // The fix event carries no position, so the newest GPS location is read
                        // back from the manager; if location permission is missing the exception
                        // is printed and the previous lastLocation is kept.
                        GpsTracker.this.lastLocation = GpsTracker.this.locationManager.getLastKnownLocation("gps");
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                    if (GpsTracker.this.lastLocation != null)
                    {
                        GpsTracker.this.latitude = GpsTracker.this.lastLocation.getLatitude();
                        GpsTracker.this.longitude = GpsTracker.this.lastLocation.getLongitude();
                        Log.e("GPStracker", "GPS Info:" + GpsTracker.this.lastLocation.getLatitude() + ":" + GpsTracker.this.lastLocation.getLongitude());
                        // The broadcast carries an empty bundle, so receivers of "GPSUpdate" must
                        // read the position through getLatitude and getLongitude.
                        Intent localIntent = new Intent("GPSUpdate");
                        localIntent.putExtras(new Bundle());
                        LocalBroadcastManager.getInstance(GpsTracker.this.context).sendBroadcast(localIntent);
                    }
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Shared by all instances and written only by gpsStatusListener, so on Android N and later it
     * keeps its initial empty value; fetchGpsData prepends it to the missing-data toast.
     */
    private static String statusMessage = "";

    public GpsTracker(Context context)
    {
        this.context = context;

        // Tracking begins at construction, so the caller must hold location permission by then, or
        // registration fails silently inside startTracking and no position is loaded.
        startTracking();
    }
    public static GpsData fetchGpsData(Context context, GpsTracker gpsTracker)
    {
        GpsData data = null;
        try
        {
            // Three failure cases, each returning null: no tracker at all gives a verify toast; an
            // unavailable tracker with a context opens the settings dialog; without a context only
            // a toast is shown, since no dialog can be built.
            if((gpsTracker == null) || (!gpsTracker.isAvailable()))
            {
                if(gpsTracker == null)
                {
                    Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.verify_gps), Toast.LENGTH_LONG).show();
                    return null;
                }
                else if(context != null)
                {
                    GpsTracker.showGpsSettingsDialog(context);
                    return null;
                }
                else
                {
                    Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.gps_network_not_enabled), Toast.LENGTH_LONG).show();
                    return null;
                }
            }

            data = new GpsData();

            try
            {
                double gpsDataLatitude  = gpsTracker.getLatitude();
                double gpsDataLongitude = gpsTracker.getLongitude();
                // The coordinates are copied only when both are non-zero, so a position such as
                // latitude 4.05 with longitude exactly 0.0 is treated like no fix.
                if((gpsDataLatitude != 0.0D) && (gpsDataLongitude != 0.0D))
                {
                    data.setLatitude(gpsDataLatitude);
                    data.setLongitude(gpsDataLongitude);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        // Both coordinates still zero: no position fix yet
        try
        {
            // data is non-null at this point, so a copied pair returns it; otherwise execution
            // falls through to the warning toast and null.
            if((data == null) || (data.getLongitude() != 0.0D) || (data.getLatitude() != 0.0D))
            {
                return data;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return data;
        }
        try
        {
            Toast.makeText(App.getAppContext(), statusMessage + " " + App.getAppContext().getString(R.string.gps_data_missing), Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Offers a jump to the system location source settings; Cancel only closes the dialog.
     */
    private static void showGpsSettingsDialog(final Context context)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.gps_settings));
            builder.setMessage(context.getString(R.string.gps_network_not_enabled));
            builder.setPositiveButton(context.getString(R.string.gps_settings), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAvailable()
    {
        // Reflects provider state at the last startTracking call, not whether a position is known.
        return this.providerAvailable;
    }

    public double getLatitude()
    {
        // Prefers the live Location and caches its value, so if lastLocation is later reset to
        // null the last cached latitude is still returned; 0.0 means none was ever read.
        if (this.lastLocation != null) {
            this.latitude = this.lastLocation.getLatitude();
        }

        return this.latitude;
    }

    public Location startTracking()
    {
        try
        {
            // "location" is the system location service name, and "gps" and "network" are the
            // provider names.
            this.locationManager = ((LocationManager)this.context.getSystemService("location"));

            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");

            this.networkEnabled = this.locationManager.isProviderEnabled("network");


            // With neither provider enabled nothing is registered, providerAvailable stays false
            // and null is returned.
            if ((this.gpsEnabled) || (this.networkEnabled))
            {
                this.providerAvailable = true;
                if (this.gpsEnabled)
                {
                    try
                    {
                        // Updates are requested at most every 2000 ms and after moving at least 5
                        // metres, with this object as listener.
                        this.locationManager.requestLocationUpdates("gps", 2000L, 5.0F, this);

                        Log.d("GPS Enabled", "GPS Enabled");
                        if (this.locationManager != null)
                        {
                            // Status reporting uses GnssStatus.Callback from Android N, with the
                            // executor overload from Android R, and the older GpsStatus listener
                            // below N; stopTracking follows the same version split.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)

                            {
                                Executor executor = new Executor()
                                {
                                    public void execute(Runnable command) {}
                                };
                                final GnssStatus.Callback mGnssStatusCallback = new GnssStatus.Callback()
                                {
                                    public void onSatelliteStatusChanged(GnssStatus status) {}
                                };
                                this.gnssStatusCallback = mGnssStatusCallback;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    this.locationManager.registerGnssStatusCallback(executor, mGnssStatusCallback);
                                } else {
                                    this.locationManager.registerGnssStatusCallback(mGnssStatusCallback);
                                }
                            }
                            else
                            {
                                this.locationManager.addGpsStatusListener(this.gpsStatusListener);
                            }

                            // Seeds the cached coordinates from the last GPS fix so the getters
                            // have values before any status event.
                            this.lastLocation = this.locationManager.getLastKnownLocation("gps");
                            if (this.lastLocation != null)
                            {
                                this.latitude = this.lastLocation.getLatitude();
                                this.longitude = this.lastLocation.getLongitude();
                            }
                        }
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }
                // The network provider is used only as a fallback when GPS gave no cached
                // location, so a device with both enabled and a GPS fix never registers for
                // network updates here.
                if ((this.networkEnabled) &&
                        (this.lastLocation == null))
                {
                    try
                    {
                        this.locationManager.requestLocationUpdates("network", 2000L, 5.0F, this);

                        Log.d("Network", "Network");
                        if (this.locationManager != null)
                        {
                            this.lastLocation = this.locationManager.getLastKnownLocation("network");
                            if (this.lastLocation != null)
                            {
                                // A position from the network provider sets the app-wide isDebug
                                // flag.
                                App.getInstance().isDebug = true;

                                this.latitude = this.lastLocation.getLatitude();
                                this.longitude = this.lastLocation.getLongitude();
                            }
                        }
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (SecurityException e)
        {
            // An exception outside the inner handlers returns null instead of the last location,
            // even if the availability flags were already set.
            e.printStackTrace();

            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return this.lastLocation;
    }

    public double getLongitude()
    {
        // Same rule as getLatitude: refresh from lastLocation when present, otherwise return the
        // cached value.
        if (this.lastLocation != null) {
            this.longitude = this.lastLocation.getLongitude();
        }
        return this.longitude;
    }

    /**
     * Updates requested in startTracking arrive here and are discarded; the cached position
     * changes only through startTracking and the first-fix handler.
     */
    public void onLocationChanged(Location location) {}

    public void onProviderDisabled(String provider) {}

    public void onProviderEnabled(String provider) {}

    public void onStatusChanged(String provider, int status, Bundle extras) {}

    /**
     * Removes update requests and the status listener or callback.
     */
    public void stopTracking()
    {
        // The callback field is cleared after unregistering, so a second call skips it on Android
        // N and later; providerAvailable and the cached position are left unchanged.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (this.gnssStatusCallback != null) {
                    this.locationManager.unregisterGnssStatusCallback(this.gnssStatusCallback);
                    this.gnssStatusCallback = null;
                }
            } else {
                this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
            }
        }
    }
}
