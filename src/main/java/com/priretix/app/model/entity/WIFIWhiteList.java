/*
 * Holds one entry of a Wi-Fi list: a title, an icon, the SSID, a sort number and a description,
 * with no logic.
 */
package com.priretix.app.model.entity;

public class WIFIWhiteList {

    private String Title;
    private String Icon;
    /**
     * The SSID is kept exactly as given, with no trimming or case handling, so any comparison with
     * a network name is left to the caller.
     */
    private String SSID;
    private int SortNo;
    private String Description;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTitle() {
        return Title;
    }

    public String getIcon() {
        return Icon;
    }

    public String getSSID() {
        return SSID;
    }

    public int getSortNo() {
        return SortNo;
    }

    public String getDescription() {
        return Description;
    }
}
