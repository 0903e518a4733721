// Part of the backend stand-in: LocationService.aspx, the ads of each slot and the nearby places.
package com.priretix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GetLocationAD (up to count ads of the adId slot) and GetLocationInfo (the places nearest
 * to longitude/latitude first, paged from index 0), both with state 1.
 */
class LocationService {
    private final JsonArray mAds;
    private final JsonArray mPlaces;

    LocationService(Backend backend) {
        JsonObject seed = backend.seed("location").getAsJsonObject();
        mAds = seed.getAsJsonArray("ads");
        mPlaces = seed.getAsJsonArray("places");
        backend.on("LocationService.aspx", "GetLocationAD", this::getLocationAD);
        backend.on("LocationService.aspx", "GetLocationInfo", this::getLocationInfo);
    }

    private Object getLocationAD(Backend.Request request) {
        List<Map<String, Object>> ads = new ArrayList<>();
        for (JsonElement element : mAds) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("slot").getAsInt() == request.getInt("adId") && ads.size() < request.getInt("count")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("AdName", ad.get("AdName").getAsString());
                item.put("MaterialUrl", ad.get("MaterialUrl").getAsString());
                item.put("LinkUrl", ad.get("LinkUrl").getAsString());
                ads.add(item);
            }
        }
        return Backend.result(1, "", ads);
    }

    private Object getLocationInfo(Backend.Request request) {
        final double lon = request.getDouble("longitude");
        final double lat = request.getDouble("latitude");
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement element : mPlaces) {
            places.add(element.getAsJsonObject());
        }
        places.sort(Comparator.comparingDouble(place -> distance(place, lon, lat)));
        int size = request.getInt("pageSize");
        int from = Math.min(places.size(), request.getInt("pageIndex") * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject place : places.subList(from, Math.min(places.size(), from + size))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", place.get("title").getAsString());
            item.put("profile", place.get("profile").getAsString());
            item.put("thumbnail_pic", place.get("thumbnail_pic").getAsString());
            item.put("ad_url", place.get("ad_url").getAsString());
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("location", place.get("location").getAsString());
            item.put("shop", shop);
            page.add(item);
        }
        return Backend.result(1, "", page);
    }

    private static double distance(JsonObject place, double lon, double lat) {
        double dLon = place.get("longitude").getAsDouble() - lon;
        double dLat = place.get("latitude").getAsDouble() - lat;
        return dLon * dLon + dLat * dLat;
    }
}
