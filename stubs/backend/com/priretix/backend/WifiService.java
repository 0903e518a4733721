// Part of the backend stand-in: AjaxServiceForIOS.aspx (the safe access points and who the user is
// on the network), RegistService.aspx (registration by SMS code) and Portal.aspx (the release).
package com.priretix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The safe access points of seed/wifi.json, matched by BSSID in lower case with the last character
 * aside (the other bands of one router). The stand-in also plays the SMS gateway: a code it sends
 * is kept for the phone and written to the log. The url of a verified user is this stand-in's
 * Portal.aspx, which records the release of the user's device.
 */
class WifiService {
    private final Backend mBackend;
    private final List<Map<String, String>> mAps = new ArrayList<>();
    private final double mNearKm;
    private final String mPortalText;
    /** The last code sent to each phone, until it is used. */
    private final Map<String, String> mCodes = new HashMap<>();
    private final Random mRandom = new Random();

    WifiService(Backend backend) {
        mBackend = backend;
        JsonObject seed = backend.seed("wifi").getAsJsonObject();
        mNearKm = seed.get("near_km").getAsDouble();
        mPortalText = seed.get("portal_text").getAsString();
        for (JsonElement element : seed.getAsJsonArray("aps")) {
            Map<String, String> ap = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                ap.put(field.getKey(), field.getValue().getAsString());
            }
            mAps.add(ap);
        }
        backend.on("AjaxServiceForIOS.aspx", "CheckDeviceOwer", this::checkDeviceOwner);
        backend.on("AjaxServiceForIOS.aspx", "GetApWifiRouter", this::getApWifiRouter);
        backend.on("AjaxServiceForIOS.aspx", "VerifyUserIdentity", this::verifyUserIdentity);
        backend.on("AjaxServiceForIOS.aspx", "ExtrAuth", this::extrAuth);
        backend.on("RegistService.aspx", "GetVerifyCode", this::getVerifyCode);
        backend.on("RegistService.aspx", "VerifySMSCode", this::verifySMSCode);
        backend.on("Portal.aspx", "", this::portal);
    }

    /** state 1 with the safe AP of this BSSID, or state 0 with no data. */
    private Object checkDeviceOwner(Backend.Request request) {
        Map<String, String> ap = apOf(request.get("mac"));
        if (ap == null) {
            return Backend.result(0, "不是安全WIFI", new ArrayList<>());
        }
        List<Map<String, String>> data = new ArrayList<>();
        data.add(ap);
        return Backend.result(1, "", data);
    }

    /** The safe APs within near_km of longitude/latitude, nearest first. */
    private Object getApWifiRouter(Backend.Request request) {
        double lon = request.getDouble("longitude");
        double lat = request.getDouble("latitude");
        List<Map<String, String>> near = new ArrayList<>();
        for (Map<String, String> ap : mAps) {
            if (km(ap, lon, lat) <= mNearKm) {
                near.add(ap);
            }
        }
        near.sort((a, b) -> Double.compare(km(a, lon, lat), km(b, lon, lat)));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", 1);
        result.put("items_count", near.size());
        result.put("info", "个");
        result.put("wifi_items", near);
        return result;
    }

    /** The user bound to this device id, or an empty token for an unknown device. */
    private Object verifyUserIdentity(Backend.Request request) {
        return verifyUser(mBackend.users.byDevice(request.get("uniqueId")), request.get("mac"), "设备未注册");
    }

    private Object extrAuth(Backend.Request request) {
        return verifyUser(mBackend.users.byDevice(request.get("uniqueId")), "", "设备未注册");
    }

    /** Sends a fresh 6-digit code to a mainland mobile number: result 1, or 0 with the reason. */
    private Object getVerifyCode(Backend.Request request) {
        String phone = request.get("phone");
        Map<String, Object> regist = new LinkedHashMap<>();
        if (!phone.matches("1[3-9]\\d{9}")) {
            regist.put("result", 0);
            regist.put("info", "手机号格式不正确");
            return regist;
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        mBackend.log("SMS to " + phone + ": " + code);
        regist.put("result", 1);
        regist.put("info", "验证码已发送");
        return regist;
    }

    /** The code sent to the phone binds the device to the phone's user and gives a new token. */
    private Object verifySMSCode(Backend.Request request) {
        String phone = request.get("phone");
        String code = mCodes.get(phone);
        if (code == null) {
            return verifyUser(null, "", "请先获取验证码");
        }
        if (!code.equals(request.get("code"))) {
            return verifyUser(null, "", "验证码错误");
        }
        mCodes.remove(phone);
        return verifyUser(mBackend.users.bind(phone, request.get("deviceId")), request.get("mac"), "");
    }

    /** The release of a verified user's device on the network. */
    private Object portal(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return "未认证";
        }
        mBackend.log("portal: released " + user.name + " at " + request.get("mac"));
        return mPortalText;
    }

    /** The app's VerifyUser: the user's token, name, head and release url, or only the info. */
    private Map<String, Object> verifyUser(Users.User user, String mac, String refusal) {
        Map<String, Object> verifyUser = new LinkedHashMap<>();
        verifyUser.put("access_token", user == null ? "" : user.token);
        verifyUser.put("account_name", user == null ? "" : user.name);
        verifyUser.put("head_image", user == null ? "" : user.head);
        verifyUser.put("url", user == null ? "" : mBackend.baseUrl() + "Portal.aspx?token=" + user.token + "&mac=" + mac);
        verifyUser.put("info", user == null ? refusal : "");
        return verifyUser;
    }

    private Map<String, String> apOf(String bssid) {
        String mac = bssid.toLowerCase();
        for (Map<String, String> ap : mAps) {
            if (mac.length() == ap.get("apMac").length()
                    && mac.regionMatches(0, ap.get("apMac"), 0, mac.length() - 1)) {
                return ap;
            }
        }
        return null;
    }

    /** Kilometres from the AP to longitude/latitude (equirectangular, fine at city scale). */
    private static double km(Map<String, String> ap, double lon, double lat) {
        double apLat = Double.parseDouble(ap.get("latitude"));
        double x = Math.toRadians(Double.parseDouble(ap.get("longitude")) - lon) * Math.cos(Math.toRadians((apLat + lat) / 2));
        double y = Math.toRadians(apLat - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }
}
