// Part of the backend stand-in: TanmuService.aspx (the 约么 scenes: bullets, owner pictures, gifts),
// MessageService.aspx (direct messages, and notices: MineService's system messages and the users' gift
// records) and MineMessageService.aspx GetGiftDetail.
package com.priretix.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State from seed/tanmu.json. A user logs in to the scene whose circle holds the place; the feed
 * gives the scene's owner space, its latest bullets, the gifts this user has not seen yet and the
 * user's unread direct messages. Every answer uses state 200 for success (GetGiftDetail: errno 200).
 */
class TanmuService {
    private static final String TANMU = "TanmuService.aspx";
    private static final String MESSAGE = "MessageService.aspx";
    /** Bullets the feed sends, the latest last. */
    private static final int FEED_BULLETS = 20;

    static class Bullet {
        int id;
        int openid;
        String content;
        String create_time;
        String type;
    }

    static class Scene {
        int cid;
        int gid;
        String name;
        double longitude;
        double latitude;
        /** Metres. */
        double radius;
        List<Integer> members = new ArrayList<>();
        /** The user id of the space's owner, 0 for none. */
        int owner;
        String imgid;
        String bc_image;
        String space_time;
        List<Bullet> bullets = new ArrayList<>();
    }

    static class Gift {
        int HistoryId;
        int gid;
        int sender;
        int receiver;
        int GiftId;
        String GiftName;
        String GiftCount;
        String CreateDateTime;
        /** Users whose feed has already shown this gift. */
        List<Integer> seenBy = new ArrayList<>();
    }

    static class Msg {
        int ID;
        int sender;
        int receiver;
        int gid;
        String Content;
        String ImgPath;
        int ReplyMsgID;
        String CreateTime;
    }

    static class Notice {
        int Id;
        String Title;
        String CreateTime;
        int MessageType;
        List<Integer> to = new ArrayList<>();
    }

    private final Backend mBackend;
    private final MineService mMine;
    private final String mOutside;
    private final List<Scene> mScenes;
    private final List<Gift> mGifts;
    private final List<Msg> mMessages;
    private final List<Notice> mNotices;
    private final Map<String, byte[]> mPictures = new HashMap<>();
    private int mNextBullet;
    private int mNextImage;
    private int mNextMsg;

    TanmuService(Backend backend, MineService mine) {
        mBackend = backend;
        mMine = mine;
        JsonObject seed = backend.seed("tanmu").getAsJsonObject();
        mOutside = seed.get("outside").getAsString();
        mScenes = Backend.GSON.fromJson(seed.get("scenes"), new TypeToken<List<Scene>>() {
        }.getType());
        mGifts = Backend.GSON.fromJson(seed.get("gifts"), new TypeToken<List<Gift>>() {
        }.getType());
        mMessages = Backend.GSON.fromJson(seed.get("messages"), new TypeToken<List<Msg>>() {
        }.getType());
        mNotices = Backend.GSON.fromJson(seed.get("notices"), new TypeToken<List<Notice>>() {
        }.getType());
        for (Scene scene : mScenes) {
            for (Bullet bullet : scene.bullets) {
                mNextBullet = Math.max(mNextBullet, bullet.id);
            }
            if (!scene.imgid.isEmpty()) {
                mNextImage = Math.max(mNextImage, Integer.parseInt(scene.imgid));
            }
        }
        for (Msg msg : mMessages) {
            mNextMsg = Math.max(mNextMsg, msg.ID);
        }
        backend.on(TANMU, "LoginTanmu", this::loginTanmu);
        backend.on(TANMU, "GetTanmu", this::getTanmu);
        backend.on(TANMU, "SendTanmu", this::sendTanmu);
        backend.on(TANMU, "UploadSpacePic", this::uploadSpacePic);
        backend.on(TANMU, "SuspiciousImage", this::suspiciousImage);
        backend.on(TANMU, "GetGiftList", this::getGiftList);
        backend.on(TANMU, "GetPicture", request -> mPictures.get(request.get("name")));
        backend.on(MESSAGE, "SuspicioUser", this::suspicioUser);
        backend.on(MESSAGE, "SendDirectMsg", this::sendDirectMsg);
        backend.on(MESSAGE, "GetMsgList", this::getMsgList);
        backend.on(MESSAGE, "DelMsg", this::delMsg);
        backend.on(MESSAGE, "GetSystemMsgList", this::getSystemMsgList);
        backend.on("MineMessageService.aspx", "GetGiftDetail", this::getGiftDetail);
    }

    private Object loginTanmu(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(0, "请先登录", null);
        }
        Map<String, Object> login = new LinkedHashMap<>();
        for (Scene scene : mScenes) {
            if (metres(scene, request.getDouble("longitude"), request.getDouble("latitude")) <= scene.radius) {
                if (!scene.members.contains(user.id)) {
                    scene.members.add(user.id);
                }
                login.put("cid", scene.cid);
                login.put("gid", scene.gid);
                login.put("cnum", scene.members.size());
                return Backend.result(200, "成功登录" + scene.name, login);
            }
        }
        login.put("cid", 0);
        login.put("gid", 0);
        login.put("cnum", 0);
        return Backend.result(200, mOutside, login);
    }

    private Object getTanmu(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Scene scene = scene(request.getInt("gid"));
        if (user == null || scene == null || scene.cid != request.getInt("cid")) {
            return Backend.result(0, "请先登录约么场景", null);
        }
        Map<String, Object> space = new LinkedHashMap<>();
        Users.User owner = mBackend.users.byId(scene.owner);
        space.put("bc_image", scene.bc_image);
        space.put("create_time", scene.space_time);
        space.put("head_image", owner == null ? "" : owner.head);
        space.put("imgid", scene.imgid);
        space.put("nick_name", owner == null ? "" : owner.name);
        space.put("openid", String.valueOf(scene.owner));
        space.put("update_time", scene.space_time);
        space.put("OwnPlace", scene.owner == user.id);
        List<Map<String, Object>> bullets = new ArrayList<>();
        for (Bullet bullet : scene.bullets.subList(Math.max(0, scene.bullets.size() - FEED_BULLETS), scene.bullets.size())) {
            Users.User sender = mBackend.users.byId(bullet.openid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", bullet.id);
            item.put("openid", bullet.openid);
            item.put("nick_name", sender.name);
            item.put("content", bullet.content);
            item.put("head_image", sender.head);
            item.put("create_time", bullet.create_time);
            item.put("update_time", bullet.create_time);
            item.put("type", bullet.type);
            bullets.add(item);
        }
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Gift gift : mGifts) {
            if (gift.gid == scene.gid && !gift.seenBy.contains(user.id)) {
                gift.seenBy.add(user.id);
                gifts.add(gift(gift));
            }
        }
        int unread = 0;
        for (Msg msg : mMessages) {
            if (msg.receiver == user.id) {
                unread++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ownSpace", space);
        data.put("notReadCount", unread);
        data.put("bulletList", bullets);
        data.put("userGift", gifts);
        Map<String, Object> tanmu = new LinkedHashMap<>();
        tanmu.put("state", 200);
        tanmu.put("data", data);
        return tanmu;
    }

    private Object sendTanmu(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Scene scene = scene(request.getInt("gid"));
        if (user == null || scene == null) {
            return Backend.result(0, "请先登录约么场景", null);
        }
        if (request.get("content").trim().isEmpty()) {
            return Backend.result(0, "请输入弹幕信息", null);
        }
        Bullet bullet = new Bullet();
        bullet.id = ++mNextBullet;
        bullet.openid = user.id;
        bullet.content = request.get("content");
        bullet.create_time = now();
        bullet.type = "1";
        scene.bullets.add(bullet);
        return Backend.result(200, "发送成功", "");
    }

    private Object uploadSpacePic(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Scene scene = scene(request.getInt("gid"));
        if (user == null || scene == null) {
            return Backend.result(0, "请先登录约么场景", null);
        }
        if (request.get("base64").isEmpty()) {
            return Backend.result(0, "图片不能为空", null);
        }
        scene.owner = user.id;
        scene.imgid = String.valueOf(++mNextImage);
        scene.bc_image = picture("space" + scene.imgid, request.get("base64"));
        scene.space_time = now();
        mBackend.log("scene " + scene.gid + " owned by " + user.id + " with picture " + scene.imgid
                + " (" + request.get("base64").length() + " base64 chars)");
        return Backend.result(200, "成功占领主场", "");
    }

    private Object suspiciousImage(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Scene scene = scene(request.getInt("gid"));
        if (user == null || scene == null) {
            return Backend.result(0, "请先登录约么场景", null);
        }
        if (scene.imgid.isEmpty() || !scene.imgid.equals(request.get("bgId"))) {
            return Backend.result(0, "主场图片已更换", null);
        }
        mBackend.log("report picture " + request.get("bgId") + " of user " + request.get("reported")
                + " in scene " + scene.gid + " by " + user.id + " kind " + request.getInt("kind"));
        return Backend.result(200, "举报成功", "");
    }

    private Object getGiftList(Backend.Request request) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = mGifts.size() - 1; i >= 0; i--) {
            if (mGifts.get(i).gid == request.getInt("gid")) {
                all.add(gift(mGifts.get(i)));
            }
        }
        return Backend.result(200, "", page(all, request.getInt("pageIndex") - 1, request.getInt("pageSize")));
    }

    private Object suspicioUser(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(0, "请先登录", null);
        }
        if (mBackend.users.byId(request.getInt("userId")) == null) {
            return Backend.result(0, "用户不存在", null);
        }
        mBackend.log("report user " + request.getInt("userId") + " in scene " + request.getInt("gid")
                + " by " + user.id + " kind " + request.getInt("kid"));
        return Backend.result(200, "举报成功", "");
    }

    private Object sendDirectMsg(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(0, "请先登录", null);
        }
        if (mBackend.users.byId(request.getInt("userId")) == null) {
            return Backend.result(0, "用户不存在", null);
        }
        Msg msg = new Msg();
        msg.ID = ++mNextMsg;
        msg.sender = user.id;
        msg.receiver = request.getInt("userId");
        msg.gid = request.getInt("gid");
        msg.Content = request.get("content");
        msg.ImgPath = request.get("img").isEmpty() ? "" : picture("msg" + msg.ID, request.get("img"));
        msg.ReplyMsgID = request.getInt("msgId");
        msg.CreateTime = now();
        mMessages.add(msg);
        mBackend.log("message " + msg.ID + " from " + msg.sender + " to " + msg.receiver
                + (msg.ImgPath.isEmpty() ? " without" : " with") + " picture");
        return Backend.result(200, "发送成功", "");
    }

    private Object getMsgList(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(0, "请先登录", null);
        }
        int gameId = request.getInt("gameId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Msg msg : mMessages) {
            if (msg.receiver == user.id && (gameId == 0 || msg.gid == gameId)) {
                all.add(message(msg));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", all.size());
        data.put("items", page(all, request.getInt("pageIndex"), request.getInt("pageSize")));
        return Backend.result(200, "", data);
    }

    private Object delMsg(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        for (Msg msg : mMessages) {
            if (user != null && msg.receiver == user.id && msg.ID == request.getInt("msgId")) {
                mMessages.remove(msg);
                return Backend.result(200, "", "");
            }
        }
        return Backend.result(0, "私信已阅后即焚", null);
    }

    private Object getSystemMsgList(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(0, "请先登录", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject message : mMine.messages(user, "system")) {
            all.add(notice(message.get("ID").getAsInt(), message.get("Title").getAsString(),
                    message.get("CreateTime").getAsString(), 2));
        }
        for (Notice notice : mNotices) {
            if (notice.to.contains(user.id)) {
                all.add(notice(notice.Id, notice.Title, notice.CreateTime, notice.MessageType));
            }
        }
        return Backend.result(200, "", page(all, request.getInt("pageIndex") - 1, request.getInt("pageSize")));
    }

    private Object getGiftDetail(Backend.Request request) {
        for (Gift gift : mGifts) {
            if (gift.HistoryId == request.getInt("giftId")) {
                return Backend.taskResult(200, "", gift(gift));
            }
        }
        return Backend.taskResult(0, "赠礼记录不存在", null);
    }

    private static Map<String, Object> notice(int id, String title, String createTime, int messageType) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Id", id);
        item.put("Title", title);
        item.put("CreateTime", createTime);
        item.put("MessageType", messageType);
        return item;
    }

    /** Keeps an uploaded picture (base64) and gives the address GetPicture serves it from. */
    private String picture(String name, String base64) {
        mPictures.put(name, Base64.getMimeDecoder().decode(base64));
        return mBackend.baseUrl() + TANMU + "?method=GetPicture&name=" + name;
    }

    private Scene scene(int gid) {
        for (Scene scene : mScenes) {
            if (scene.gid == gid) {
                return scene;
            }
        }
        return null;
    }

    private Map<String, Object> gift(Gift gift) {
        Users.User sender = mBackend.users.byId(gift.sender);
        Users.User receiver = mBackend.users.byId(gift.receiver);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("HistoryId", gift.HistoryId);
        item.put("SenderMemberId", String.valueOf(gift.sender));
        item.put("SenderName", sender.name);
        item.put("ReceiverMemberId", String.valueOf(gift.receiver));
        item.put("ReceiverName", receiver.name);
        item.put("GiftId", gift.GiftId);
        item.put("GiftName", gift.GiftName);
        item.put("GiftCount", gift.GiftCount);
        item.put("CreateDateTime", gift.CreateDateTime);
        item.put("SenderMemberHeadImg", sender.head);
        return item;
    }

    private Map<String, Object> message(Msg msg) {
        Users.User sender = mBackend.users.byId(msg.sender);
        Users.User receiver = mBackend.users.byId(msg.receiver);
        Scene scene = scene(msg.gid);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ID", msg.ID);
        item.put("CreateTime", msg.CreateTime);
        item.put("Content", msg.Content);
        item.put("ImgPath", msg.ImgPath);
        item.put("SenderID", msg.sender);
        item.put("SenderName", sender.name);
        item.put("GroupID", msg.gid);
        item.put("GroupName", scene == null ? "" : scene.name);
        item.put("Status", "0");
        item.put("ReplyMsgID", msg.ReplyMsgID);
        item.put("ReceiverID", msg.receiver);
        item.put("ReceiverName", receiver.name);
        item.put("HeadImg", sender.head);
        return item;
    }

    /** Page index (0-based here) of the given size; past the end it is empty. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(all.size(), Math.max(0, index) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Distance in metres on a local flat approximation, fine within a city. */
    private static double metres(Scene scene, double lon, double lat) {
        double dLat = Math.toRadians(lat - scene.latitude);
        double dLon = Math.toRadians(lon - scene.longitude) * Math.cos(Math.toRadians(scene.latitude));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
