/*
 * Mutable holder for one network that carries both the backend's descriptive fields and scan
 * fields, plus flags for the current connection and remembered state. The descriptive fields are
 * shop name, location and coordinates; the scan fields are capabilities and level. Every field has
 * a plain getter and setter, so one instance can be filled from either source and then updated in
 * place as the list changes. Nothing is validated or converted: coordinates stay strings and unset
 * fields stay null, 0 or false.
 */
package com.priretix.app.model.entity.wifi;

/**
 * A WiFi network: a safe access point from the backend or the database, or a scan result shown in
 * the list. apMac is lower case.
 */
public class Wifi {

    private String ssid;
    private String apMac;
    private String rtMac;
    private String shop_name;
    /**
     * Location and coordinates are kept as strings, so callers must parse the coordinates before
     * any numeric use; unset values are null.
     */
    private String location;
    private String longitude;
    private String latitude;
    private String capabilities;
    private int level;
    /**
     * 0 by default, so a new instance counts as not a safe access point until a source sets it.
     */
    private int security;
    /**
     * Both flags default to false on a new instance.
     */
    private boolean isConnection;
    private boolean isRemember;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        // Stored exactly as given; nothing here lower-cases it, so keeping apMac lower case is the
        // caller's job.
        this.apMac = apMac;
    }

    public String getRtMac() {
        return rtMac;
    }

    public void setRtMac(String rtMac) {
        this.rtMac = rtMac;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 1 when the network is one of the safe access points.
     */
    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public boolean isConnection() {
        return isConnection;
    }

    public void setIsConnection(boolean isConnection) {
        this.isConnection = isConnection;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public void setIsRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }
}
