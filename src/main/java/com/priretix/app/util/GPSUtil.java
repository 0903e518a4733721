/*
 * Converts a GCJ-02 point to WGS-84 in one step. offset evaluates two polynomial series to get a
 * displacement in metres-like units. It then converts that displacement to degrees using the
 * ellipsoid's radii of curvature at the point's latitude, and gcj02_To_Wgs84 subtracts it. Because
 * the offset is evaluated at the GCJ-02 point rather than at the unknown WGS-84 point, the result
 * is approximate.
 */
package com.priretix.app.util;

/**
 * Converts GCJ-02 coordinates (as reported by AMap) to WGS-84 with the usual approximation: the
 * GCJ-02 offset of the point is computed on the Krasovsky ellipsoid and subtracted.
 */
public class GPSUtil {

    private static final double PI = 3.1415926535897932384626;
    /** Semi-major axis of the Krasovsky 1940 ellipsoid. */
    private static final double A = 6378245.0;
    /** Eccentricity squared of the Krasovsky 1940 ellipsoid. */
    private static final double EE = 0.00669342162296594323;

    /**
     * GCJ-02 to WGS-84. Points outside China are returned unchanged.
     */
    public static Gps gcj02_To_Wgs84(double lat, double lon) {
        // Points outside the rectangle get no offset at all.
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double[] offset = offset(lat, lon);
        return new Gps(lat - offset[0], lon - offset[1]);
    }

    /**
     * The GCJ-02 offset {dLat, dLon} of a point, in degrees.
     */
    private static double[] offset(double lat, double lon) {
        // The series take coordinates relative to 105°E, 35°N: x = lon − 105 and y = lat − 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts to degrees. dLat is divided by the meridian radius of curvature
        // A(1−EE)/(1−EE·sin²φ)^1.5 times π/180, and dLon by the prime-vertical radius
        // A/√(1−EE·sin²φ) times cos φ times π/180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320.0 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain latitude/longitude rectangle, so every point inside the box is shifted.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
