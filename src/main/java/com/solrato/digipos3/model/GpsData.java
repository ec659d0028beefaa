package com.solrato.digipos3.model;

/**
 * Position filled by GpsTracker; both coordinates stay 0.0 when there is no fix.
 */
public class GpsData {
    /**
     * A 0.0 pair means no fix, so a real position at exactly 0.0, 0.0 cannot be told apart from
     * one.
     */
    private double latitude;
    private double longitude;

    public GpsData() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
