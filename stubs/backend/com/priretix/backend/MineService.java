// Part of the backend stand-in: the 我的 tab's pages: MineService.aspx (profile, unused-coupon count),
// TicketService.aspx (the user's coupons and their QR codes), MineMessageService.aspx (the user's
// messages; GetGiftDetail is TanmuService's) and FeedbackService.aspx.
package com.priretix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Profile changes are kept in the user (an uploaded avatar is served back by GetHeadImage);
 * coupons are the users' tickets (State 0 unused, 1 used); messages come from seed/mine.json, a
 * system one for every user, a notice for its userId (0 is everyone), and the system ones are
 * TanmuService's notices too; feedback is kept in a list.
 * Result answers succeed with state 200, TaskResult ones and the message detail with errno 0.
 */
class MineService {
    private static final int QR_SIZE = 300;

    private final Backend mBackend;
    private final List<JsonObject> mMessages = new ArrayList<>();
    private final Map<Integer, byte[]> mHeads = new HashMap<>();
    private final List<Map<String, Object>> mFeedback = new ArrayList<>();

    MineService(Backend backend) {
        mBackend = backend;
        for (JsonElement message : backend.seed("mine").getAsJsonObject().getAsJsonArray("messages")) {
            mMessages.add(message.getAsJsonObject());
        }
        backend.on("MineService.aspx", "SetNickNameHeadImage", this::setNickNameHeadImage);
        backend.on("MineService.aspx", "GetNoUseCount", this::getNoUseCount);
        backend.on("MineService.aspx", "GetHeadImage", request -> mHeads.get(request.getInt("id")));
        backend.on("TicketService.aspx", "GetTicketList", this::getTicketList);
        backend.on("TicketService.aspx", "GetTicketQR", this::getTicketQR);
        backend.on("MineMessageService.aspx", "GetSysMsgList", request -> getMsgList(request, "system"));
        backend.on("MineMessageService.aspx", "GetNoticMsgList", request -> getMsgList(request, "notice"));
        backend.on("MineMessageService.aspx", "GetMsgDetail", this::getMsgDetail);
        backend.on("FeedbackService.aspx", "SubmitFeedback", this::submitFeedback);
    }

    /** A non-empty nickName renames the user, a non-empty img (base64) becomes the avatar. */
    private Object setNickNameHeadImage(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(401, "请先登录", null);
        }
        String nickName = request.get("nickName").trim();
        if (!nickName.isEmpty()) {
            user.name = nickName;
        }
        if (!request.get("img").isEmpty()) {
            mHeads.put(user.id, Base64.getMimeDecoder().decode(request.get("img")));
            user.head = mBackend.baseUrl() + "MineService.aspx?method=GetHeadImage&id=" + user.id
                    + "&v=" + System.currentTimeMillis();
        }
        mBackend.log("profile of user " + user.id + ": " + user.name + " " + user.head);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("NickName", user.name);
        profile.put("HeadImage", user.head);
        return Backend.result(200, "修改成功", profile);
    }

    private Object getNoUseCount(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(401, "请先登录", null);
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("CouponCount", tickets(user, 0).size());
        count.put("MessageCount", messages(user, "system").size() + messages(user, "notice").size());
        return Backend.result(200, "", count);
    }

    private Object getTicketList(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.result(401, "请先登录", null);
        }
        return Backend.result(200, "", tickets(user, request.getInt("state")));
    }

    /** The QR code of the coupon with this ID and SN code, as PNG bytes; text when there is none. */
    private Object getTicketQR(Backend.Request request) throws WriterException, IOException {
        String snCode = request.get("snCode");
        for (int id = 1; mBackend.users.byId(id) != null; id++) {
            for (Map<String, Object> ticket : mBackend.users.byId(id).tickets) {
                if (number(ticket.get("ID")) == request.getInt("ticketId") && snCode.equals(ticket.get("SNCode"))) {
                    BitMatrix matrix = new QRCodeWriter().encode(snCode, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
                    BufferedImage image = new BufferedImage(QR_SIZE, QR_SIZE, BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < QR_SIZE; x++) {
                        for (int y = 0; y < QR_SIZE; y++) {
                            image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return png.toByteArray();
                }
            }
        }
        return "no such coupon";
    }

    private Object getMsgList(Backend.Request request, String kind) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.taskResult(1, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject message : messages(user, kind)) {
            list.add(message(message));
        }
        return Backend.taskResult(0, "", list);
    }

    private Object getMsgDetail(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("errno", 1);
        detail.put("message", user == null ? "请先登录" : "消息不存在");
        if (user != null) {
            for (JsonObject message : mMessages) {
                if (message.get("ID").getAsInt() == request.getInt("msgId") && visible(message, user)) {
                    detail.put("errno", 0);
                    detail.put("message", "");
                    detail.put("msg", message(message));
                }
            }
        }
        return detail;
    }

    private Object submitFeedback(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        if (user == null) {
            return Backend.taskResult(1, "请先登录", null);
        }
        if (request.get("content").trim().isEmpty()) {
            return Backend.taskResult(2, "请输入反馈信息", null);
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("userId", user.id);
        feedback.put("content", request.get("content"));
        feedback.put("contact", request.get("contact"));
        mFeedback.add(feedback);
        mBackend.log("feedback " + mFeedback.size() + " from user " + user.id + ": " + request.get("content")
                + " / " + request.get("contact"));
        return Backend.taskResult(0, "反馈成功", "");
    }

    private static List<Map<String, Object>> tickets(Users.User user, int state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ticket : user.tickets) {
            if (number(ticket.get("State")) == state) {
                list.add(ticket);
            }
        }
        return list;
    }

    List<JsonObject> messages(Users.User user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : mMessages) {
            if (message.get("kind").getAsString().equals(kind) && visible(message, user)) {
                list.add(message);
            }
        }
        return list;
    }

    private static boolean visible(JsonObject message, Users.User user) {
        int userId = message.get("userId").getAsInt();
        return userId == 0 || userId == user.id;
    }

    private static Map<String, Object> message(JsonObject message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ID", message.get("ID").getAsInt());
        item.put("Title", message.get("Title").getAsString());
        item.put("Content", message.get("Content").getAsString());
        item.put("CreateTime", message.get("CreateTime").getAsString());
        return item;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }
}
