// Part of the backend stand-in: AuthNetService.aspx, the auth-net hub's sites, ICP lookups, police
// reports and WiFi whitelist.
package com.priretix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GetRecommendUrl (the recommended sites by SortNo, state 200), CheckUrl (the site's entry
 * in the ICP registry, wrapped as icpresult(...)), Police (stores a complete report and answers
 * exactly {"State":"Succ"}) and GetWhiteList (the whitelisted WiFi of the os and type, State
 * "Succ"), all from seed/authnet.json.
 */
class AuthNetService {
    private static final String[] POLICE_FIELDS = {"deviceId", "siteName", "url", "ocurrTime", "alertType", "alertNature", "description", "contact"};

    private final Backend mBackend;
    private final JsonObject mRecommend;
    private final Map<String, JsonObject> mIcp = new LinkedHashMap<>();
    private final List<JsonObject> mWhiteList = new ArrayList<>();
    private final List<Map<String, String>> mReports = new ArrayList<>();

    AuthNetService(Backend backend) {
        mBackend = backend;
        JsonObject seed = backend.seed("authnet").getAsJsonObject();
        mRecommend = seed.getAsJsonObject("recommend");
        for (JsonElement element : seed.getAsJsonArray("icp")) {
            mIcp.put(element.getAsJsonObject().get("domain").getAsString(), element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("whitelist")) {
            mWhiteList.add(element.getAsJsonObject());
        }
        backend.on("AuthNetService.aspx", "GetRecommendUrl", this::getRecommendUrl);
        backend.on("AuthNetService.aspx", "CheckUrl", this::checkUrl);
        backend.on("AuthNetService.aspx", "Police", this::police);
        backend.on("AuthNetService.aspx", "GetWhiteList", this::getWhiteList);
    }

    private Object getRecommendUrl(Backend.Request request) {
        List<Map<String, Object>> sites = new ArrayList<>();
        for (JsonElement element : mRecommend.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Title", site.get("Title").getAsString());
            item.put("Icon", site.get("Icon").getAsString());
            item.put("Url", site.get("Url").getAsString());
            item.put("SortNo", site.get("SortNo").getAsInt());
            sites.add(item);
        }
        sites.sort(Comparator.comparingInt(site -> (Integer) site.get("SortNo")));
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group(mRecommend.get("Category").getAsString(), sites));
        return Backend.result(200, "", groups);
    }

    private Object checkUrl(Backend.Request request) {
        JsonObject entry = mIcp.get(host(request.get("url")));
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> results = new ArrayList<>();
        if (entry != null) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("url", entry.get("domain").getAsString());
            result.put("Orgnization", entry.get("Orgnization").getAsString());
            result.put("ICPSerial", entry.get("ICPSerial").getAsString());
            results.add(result);
        }
        answer.put("retcode", entry != null ? "0" : "1");
        answer.put("totalRst", String.valueOf(results.size()));
        answer.put("results", results);
        // JSONP-style: 10 characters before the JSON and 1 after.
        return "icpresult(" + Backend.GSON.toJson(answer) + ")";
    }

    /** The lower-case host of an address: no scheme, port, path, query or fragment. */
    private static String host(String url) {
        String host = url.trim().toLowerCase();
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        for (char end : new char[]{'/', '?', '#', ':'}) {
            int at = host.indexOf(end);
            if (at >= 0) {
                host = host.substring(0, at);
            }
        }
        return host;
    }

    private Object police(Backend.Request request) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String field : POLICE_FIELDS) {
            if (request.get(field).trim().isEmpty()) {
                return "{\"State\":\"Fail\",\"Message\":\"缺少" + field + "\"}";
            }
            report.put(field, request.get(field));
        }
        mReports.add(report);
        mBackend.log("police report " + mReports.size() + ": " + report);
        return "{\"State\":\"Succ\"}";
    }

    private Object getWhiteList(Backend.Request request) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject entry : mWhiteList) {
            if (entry.get("os").getAsString().equals(request.get("os")) && entry.get("type").getAsString().equals(request.get("type"))) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonElement element : entry.getAsJsonArray("items")) {
                    JsonObject wifi = element.getAsJsonObject();
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Title", wifi.get("Title").getAsString());
                    item.put("Icon", wifi.get("Icon").getAsString());
                    item.put("SSID", wifi.get("SSID").getAsString());
                    item.put("SortNo", wifi.get("SortNo").getAsInt());
                    item.put("Description", wifi.get("Description").getAsString());
                    items.add(item);
                }
                items.sort(Comparator.comparingInt(item -> (Integer) item.get("SortNo")));
                groups.add(group(entry.get("Category").getAsString(), items));
            }
        }
        // The app reads the first group: an os and type without any get one empty group.
        if (groups.isEmpty()) {
            groups.add(group("", new ArrayList<>()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ItemCnt", groups.size());
        answer.put("State", "Succ");
        answer.put("Items", groups);
        return answer;
    }

    private static Map<String, Object> group(String category, List<Map<String, Object>> items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("ItemCnt", items.size());
        group.put("State", "Succ");
        group.put("Category", category);
        group.put("Items", items);
        return group;
    }
}
