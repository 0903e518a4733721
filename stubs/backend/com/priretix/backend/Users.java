// Part of the backend stand-in: the users, their devices and tokens, and their coupons.
package com.priretix.backend;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The users of seed/users.json. A device id is bound to at most one user; a token names one user.
 */
public class Users {
    /** One user, as the seed writes it. */
    public static class User {
        public int id;
        public String phone;
        public String name;
        public String head;
        public String token;
        public List<String> devices = new ArrayList<>();
        /** The user's coupons, each with the keys of the app's Ticket (State 0 unused, 1 used). */
        public List<Map<String, Object>> tickets = new ArrayList<>();
    }

    private final List<User> mUsers;

    Users(Backend backend) {
        JsonElement seed = backend.seed("users");
        mUsers = Backend.GSON.fromJson(seed, new TypeToken<List<User>>() {
        }.getType());
    }

    public User byToken(String token) {
        for (User user : mUsers) {
            if (!token.isEmpty() && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User byDevice(String deviceId) {
        for (User user : mUsers) {
            if (user.devices.contains(deviceId)) {
                return user;
            }
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User user : mUsers) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User byId(int id) {
        for (User user : mUsers) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** The user of this phone, made on first use, now bound to the device and given a new token. */
    public User bind(String phone, String deviceId) {
        User user = byPhone(phone);
        if (user == null) {
            user = new User();
            user.id = mUsers.size() + 1;
            user.phone = phone;
            user.name = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            user.head = "";
            mUsers.add(user);
        }
        for (User other : mUsers) {
            other.devices.remove(deviceId);
        }
        user.devices.add(deviceId);
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }
}
