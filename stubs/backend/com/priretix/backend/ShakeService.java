// Part of the backend stand-in: ShakeService.aspx, the shake-for-coupons activities.
package com.priretix.backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Answers, with errno 0 on success, for the activities of seed/shake.json: GetActivityName,
 * GetShakeCount (the user's shakes left today of the activity's per-day limit, and whether it
 * runs: ActivityState "1"), GetShake (uses one shake and draws each coupon with stock left by its
 * Probability, under a new order number CardNo), AddShake (tallies the shakes the app records),
 * GetTicket (claims a coupon drawn in that order once, into the user's unused coupons) and
 * GetTicketDetail. A test reaches the state through {@link #of(Backend)}.
 */
public class ShakeService {
    private static final String PAGE = "ShakeService.aspx";
    private static final Map<Backend, ShakeService> sServices = Collections.synchronizedMap(new WeakHashMap<>());

    /** One activity: its coupon pool and the shakes each user has per day. */
    public static class Activity {
        public String id;
        public String name;
        /** "1" while it runs. */
        public String state;
        public int perLimit;
        public List<Coupon> coupons = new ArrayList<>();
        /** Shakes the app has recorded with AddShake. */
        public int recorded;
    }

    /** A coupon of the pool, with the keys of the app's TicketDetial; GetTotal counts the claims. */
    public static class Coupon {
        public int ID;
        public String Title;
        public String SubTitle;
        public String CardType;
        public int GrantType;
        public String Description;
        public int Quantity;
        public String EndTime;
        public String IsUseSN;
        public String IsLimit;
        public int GetLimit;
        public int ParValue;
        public String Remark;
        public int SortIndex;
        public int State;
        public int GetTotal;
        public int DayLimit;
        public int DayUseLimit;
        public int CustomerID;
        public String CustomerName;
        public int ShowMode;
        public String LinkUrl;
        public String Probability;
        public String UpdateTime;
        public String UpdateUser;
        public String CoverImage;
        public String ThemeImage;
    }

    /** One shake's draw: who shook and which coupons, and those claimed since. */
    private static class Order {
        int userId;
        Set<Integer> drawn = new HashSet<>();
        Set<Integer> claimed = new HashSet<>();
    }

    private final Backend mBackend;
    private final List<Activity> mActivities;
    /** Shakes used, by "user/activity/day". */
    private final Map<String, Integer> mUsed = new HashMap<>();
    private final Map<String, Order> mOrders = new HashMap<>();
    private final Random mRandom = new Random();

    ShakeService(Backend backend) {
        mBackend = backend;
        mActivities = Backend.GSON.fromJson(backend.seed("shake").getAsJsonObject().get("activities"), new TypeToken<List<Activity>>() {
        }.getType());
        sServices.put(backend, this);
        backend.on(PAGE, "GetActivityName", this::getActivityName);
        backend.on(PAGE, "GetShakeCount", this::getShakeCount);
        backend.on(PAGE, "GetShake", this::getShake);
        backend.on(PAGE, "AddShake", this::addShake);
        backend.on(PAGE, "GetTicket", this::getTicket);
        backend.on(PAGE, "GetTicketDetail", this::getTicketDetail);
    }

    /** The shake service of this backend. */
    public static ShakeService of(Backend backend) {
        return sServices.get(backend);
    }

    public Activity activity(String id) {
        for (Activity activity : mActivities) {
            if (activity.id.equals(id)) {
                return activity;
            }
        }
        return null;
    }

    public Coupon coupon(Activity activity, int id) {
        for (Coupon coupon : activity.coupons) {
            if (coupon.ID == id) {
                return coupon;
            }
        }
        return null;
    }

    private Object getActivityName(Backend.Request request) {
        Activity activity = activity(request.get("activityId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", activity == null ? 1 : 0);
        answer.put("activityname", activity == null ? "" : activity.name);
        return answer;
    }

    private Object getShakeCount(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Activity activity = activity(request.get("activityId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null || activity == null) {
            answer.put("errno", 1);
            answer.put("message", user == null ? "请先登录" : "活动不存在");
            return answer;
        }
        answer.put("errno", 0);
        answer.put("PerLimit", String.valueOf(activity.perLimit));
        answer.put("count", left(user, activity));
        answer.put("ActivityState", activity.state);
        return answer;
    }

    private Object getShake(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Activity activity = activity(request.get("activityId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        String refusal = user == null ? "请先登录" : activity == null ? "活动不存在"
                : !"1".equals(activity.state) ? "活动已结束" : left(user, activity) <= 0 ? "今日次数已使用完毕" : null;
        if (refusal != null) {
            answer.put("errno", 1);
            answer.put("message", refusal);
            return answer;
        }
        mUsed.merge(usedKey(user, activity), 1, Integer::sum);
        Order order = new Order();
        order.userId = user.id;
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (Coupon coupon : activity.coupons) {
            if (coupon.GetTotal < coupon.Quantity && mRandom.nextDouble() < Double.parseDouble(coupon.Probability)) {
                order.drawn.add(coupon.ID);
                prizes.add(prize(coupon));
            }
        }
        String cardNo = String.format("SK%s%04d", LocalDate.now().toString().replace("-", ""), mOrders.size() + 1);
        mOrders.put(cardNo, order);
        mBackend.log("user " + user.id + " shook " + prizes.size() + " coupons, order " + cardNo);
        answer.put("errno", 0);
        answer.put("total", prizes.size());
        answer.put("CardNo", cardNo);
        answer.put("flag", prizes.isEmpty() ? "0" : "1");
        answer.put("data", prizes);
        return answer;
    }

    private Object addShake(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Activity activity = activity(request.get("activityId"));
        if (user == null || activity == null) {
            return Backend.taskResult(1, user == null ? "请先登录" : "活动不存在", null);
        }
        activity.recorded++;
        return Backend.taskResult(0, "", String.valueOf(activity.recorded));
    }

    private Object getTicket(Backend.Request request) {
        Users.User user = mBackend.users.byToken(request.get("token"));
        Activity activity = activity(request.get("activityId"));
        Coupon coupon = activity == null ? null : coupon(activity, request.getInt("ticketId"));
        Order order = mOrders.get(request.get("orderId"));
        if (user == null) {
            return Backend.taskResult(1, "请先登录", null);
        }
        if (coupon == null) {
            return Backend.taskResult(1, "优惠券不存在", null);
        }
        if (order == null || order.userId != user.id || !order.drawn.contains(coupon.ID)) {
            return Backend.taskResult(1, "未摇到该优惠券", null);
        }
        if (order.claimed.contains(coupon.ID)) {
            return Backend.taskResult(1, "该优惠券已领取", null);
        }
        if (coupon.GetTotal >= coupon.Quantity) {
            return Backend.taskResult(1, "优惠券已领完", null);
        }
        order.claimed.add(coupon.ID);
        coupon.GetTotal++;
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("Title", coupon.Title);
        ticket.put("SubTitle", coupon.SubTitle);
        ticket.put("CoverImage", coupon.CoverImage);
        // The coupon's description is HTML; a ticket's is the plain text the app shows.
        ticket.put("Description", coupon.Description.replaceAll("<[^>]*>", ""));
        ticket.put("ID", nextTicketId());
        ticket.put("CardNo", request.get("orderId"));
        ticket.put("MemberID", user.id);
        ticket.put("CouponID", coupon.ID);
        ticket.put("SNCode", String.format("%012d", Math.floorMod(mRandom.nextLong(), 1000000000000L)));
        ticket.put("State", 0);
        ticket.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        user.tickets.add(ticket);
        mBackend.log("user " + user.id + " claimed coupon " + coupon.ID + " as ticket " + ticket.get("ID"));
        return Backend.taskResult(0, "领取成功", ticket.get("SNCode"));
    }

    private Object getTicketDetail(Backend.Request request) {
        Activity activity = activity(request.get("activityId"));
        Coupon coupon = activity == null ? null : coupon(activity, request.getInt("ticketId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", coupon == null ? 1 : 0);
        answer.put("message", coupon == null ? "优惠券不存在" : "");
        answer.put("coupon", coupon);
        answer.put("getnum", coupon == null ? 0 : coupon.GetTotal);
        return answer;
    }

    private int left(Users.User user, Activity activity) {
        return Math.max(0, activity.perLimit - mUsed.getOrDefault(usedKey(user, activity), 0));
    }

    private static String usedKey(Users.User user, Activity activity) {
        return user.id + "/" + activity.id + "/" + LocalDate.now();
    }

    private static Map<String, Object> prize(Coupon coupon) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("ID", coupon.ID);
        prize.put("Title", coupon.Title);
        prize.put("Quantity", coupon.Quantity);
        prize.put("IsUseSN", coupon.IsUseSN);
        prize.put("GetLimit", coupon.GetLimit);
        prize.put("GetTotal", coupon.GetTotal);
        prize.put("Probability", coupon.Probability);
        prize.put("DayLimit", coupon.DayLimit);
        prize.put("DayUseLimit", coupon.DayUseLimit);
        prize.put("CustomerID", coupon.CustomerID);
        prize.put("ShowMode", coupon.ShowMode);
        prize.put("LinkUrl", coupon.LinkUrl);
        prize.put("IsLimit", coupon.IsLimit);
        prize.put("SharksNo", "");
        prize.put("CoverImage", coupon.CoverImage);
        prize.put("state", 0);
        return prize;
    }

    /** One more than the highest id among every user's coupons. */
    private int nextTicketId() {
        int max = 0;
        for (int id = 1; mBackend.users.byId(id) != null; id++) {
            for (Map<String, Object> ticket : mBackend.users.byId(id).tickets) {
                max = Math.max(max, ((Number) ticket.get("ID")).intValue());
            }
        }
        return max + 1;
    }
}
