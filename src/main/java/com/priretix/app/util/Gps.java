/*
 * Holds a latitude/longitude pair in degrees; there are no setters, so values are fixed at
 * construction.
 */
package com.priretix.app.util;

/**
 * A WGS-84 coordinate produced by GPSUtil.
 */
public class Gps {

    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
