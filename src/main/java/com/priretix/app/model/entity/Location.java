/*
 * The class has getters only. With no setters or constructor, the private fields can be filled
 * only by reflection, such as a deserializer matching their snake_case names, and each reads null
 * until then.
 */
package com.priretix.app.model.entity;

/**
 * A nearby place; every one carries its shop. An empty ad_url means the row opens nothing.
 */
public class Location {

    private String thumbnail_pic;
    private String title;
    private String profile;
    private String ad_url;
    private Shop shop;

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile() {
        return profile;
    }

    public String getAd_url() {
        return ad_url;
    }

    public Shop getShop() {
        return shop;
    }

    public static class Shop {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
