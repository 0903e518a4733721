/*
 * Plain holder for an ad's name, its material URL and its link URL; nothing is derived or checked,
 * and unset fields stay null.
 */
package com.priretix.app.model.entity;

public class LocationAD {

    private String AdName;
    /**
     * Both URLs are kept as raw strings and are never parsed.
     */
    private String MaterialUrl;
    private String LinkUrl;

    public void setAdName(String AdName) {
        this.AdName = AdName;
    }

    public void setMaterialUrl(String MaterialUrl) {
        this.MaterialUrl = MaterialUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getAdName() {
        return AdName;
    }

    public String getMaterialUrl() {
        return MaterialUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}
