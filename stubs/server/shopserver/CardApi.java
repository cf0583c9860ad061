/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 * Card tab (mall/v3.1/mini/pushActivity/*): categories and push activities from card-categories.json
 * and card-pushes.json; per user the operations saved on pushes (0 viewed, 1 liked, 2 disliked,
 * 3 followed the merchant, 4 unfollowed), the followed merchants, the unread "my" messages
 * (msgType 0 attention, 1 like, 2 unlike), shares and the day's view info; also the hobby-task
 * count. These answers use the card envelope: int resultCode 1 with data, or rows and total, where
 * total counts the matching pushes from the page's first row on (so rows == total on the last page).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CardApi {

    static final String P = "mall/v3.1/mini/pushActivity/";

    /** One saved operation. */
    static class Op {
        final String userId, userName, code;
        final int type;
        final LocalDate day = LocalDate.now();

        Op(Store.User u, String code, int type) {
            this.userId = u.userId;
            this.userName = u.nickName;
            this.code = code;
            this.type = type;
        }
    }

    final List<JsonObject> pushes = new ArrayList<>();
    final List<Op> ops = new ArrayList<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<Integer>> unread = new HashMap<>();
    final Map<String, Integer> sharesToday = new HashMap<>();
    final Set<String> returnedToday = new HashSet<>();

    static void register(ShopServer s) {
        CardApi api = new CardApi();
        for (JsonElement e : ShopServer.data("card-pushes.json").getAsJsonArray()) {
            api.pushes.add(e.getAsJsonObject());
        }
        JsonArray categories = ShopServer.data("card-categories.json").getAsJsonArray();
        s.route(P + "listCategory", c -> data(categories));
        s.route(P + "listRecommendPushActivity", c -> api.recommend(c));
        s.route(P + "singlePushActivity", c -> api.single(c));
        s.route(P + "listCurrentPushActivityViewRecord", c -> api.viewRecords(c));
        s.route(P + "saveOperationInPushActivity", c -> api.saveOperation(c));
        s.route(P + "listFavoriteMchtPushActivity", c -> api.favorites(c));
        s.route(P + "existsUnReadMsg", c -> c.user == null ? ShopServer.expired() : data(!api.unreadOf(c.user).isEmpty()));
        s.route(P + "hasUnReadMyMsg", c -> c.user == null ? ShopServer.expired()
                : data(api.unreadOf(c.user).contains(number(c, "msgType"))));
        s.route(P + "readMyMsg", c -> c.user == null ? ShopServer.expired()
                : data(api.unreadOf(c.user).remove(number(c, "msgType"))));
        s.route(P + "getPushActivityShareUrl", c -> api.shareUrl(c));
        s.route(P + "sharePushActivityAdToWechat", c -> api.shareToWechat(c));
        s.route(P + "returnPlate", c -> api.returnPlate(c));
        s.route(P + "queryCurrentDayViewInfo", c -> api.dayViewInfo(c));
        s.route("mall/v3.1/mini/favorites/queryIsFavorites", c -> api.isFavorite(c));
        s.route("mall/v3.1/mini/userTask/queryHobbyTask", c -> api.hobbyTasks(c));
    }

    static Map<String, Object> data(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 1);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> page(List<JsonObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        List<JsonObject> list = all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 1);
        r.put("total", all.size() - Math.min(from, all.size()));
        r.put("rows", new ArrayList<>(list));
        return r;
    }

    static int number(ShopServer.Call c, String name) {
        String v = c.param(name);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    Set<Integer> unreadOf(Store.User u) {
        return unread.computeIfAbsent(u.userId, k -> new HashSet<>());
    }

    Set<String> followsOf(Store.User u) {
        return follows.computeIfAbsent(u.userId, k -> new HashSet<>());
    }

    JsonObject find(String code) {
        for (JsonObject p : pushes) {
            if (p.get("pushActivityCode").getAsString().equals(code)) {
                return p;
            }
        }
        return null;
    }

    /** A push as the user sees it: subscribeMchtFlag tells whether they follow its merchant. */
    JsonObject view(JsonObject p, Store.User u) {
        JsonObject copy = p.deepCopy();
        copy.addProperty("subscribeMchtFlag", u != null && followsOf(u).contains(p.get("mchtNo").getAsString()) ? 1 : 0);
        return copy;
    }

    boolean did(Store.User u, String code, int... types) {
        for (Op op : ops) {
            for (int t : types) {
                if (op.userId.equals(u.userId) && op.code.equals(code) && op.type == t) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized Object recommend(ShopServer.Call c) {
        JsonObject body = c.json();
        int page = number(c, "page"), rows = number(c, "rows");
        if (page < 1 || rows < 1) {
            return ShopServer.fail("分页参数错误");
        }
        Set<String> excluded = new HashSet<>();
        if (body.has("excludingPushActivityCodes")) {
            for (JsonElement e : body.getAsJsonArray("excludingPushActivityCodes")) {
                excluded.add(e.getAsString());
            }
        }
        String category = c.param("categoryCode"), sub = c.param("subCategoryCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pushes) {
            String code = p.get("pushActivityCode").getAsString();
            // Pushes the user has already liked or disliked are not recommended again.
            if ((category.isEmpty() || category.equals(p.get("categoryCode").getAsString()))
                    && (sub.isEmpty() || sub.equals(p.get("subCategoryCode").getAsString()))
                    && !excluded.contains(code) && (c.user == null || !did(c.user, code, 1, 2))) {
                out.add(view(p, c.user));
            }
        }
        return page(out, page, rows);
    }

    synchronized Object single(ShopServer.Call c) {
        JsonObject p = find(c.param("pushActivityCode"));
        return p == null ? ShopServer.fail("活动不存在") : data(view(p, c.user));
    }

    synchronized Object viewRecords(ShopServer.Call c) {
        String code = c.param("pushActivityCode");
        List<JsonObject> out = new ArrayList<>();
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op.code.equals(code) && (op.type == 0 || op.type == 1 || op.type == 3)) {
                JsonObject r = new JsonObject();
                r.addProperty("operateType", String.valueOf(op.type));
                r.addProperty("userName", op.userName);
                out.add(r);
            }
        }
        return page(out, Math.max(1, number(c, "page")), Math.max(1, number(c, "rows")));
    }

    /** Saves an operation; data is the reward in micro coins ("0" when there is none). */
    synchronized Object saveOperation(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        JsonObject p = find(c.param("pushActivityCode"));
        int type = number(c, "operateType");
        if (p == null || type < 0 || type > 4) {
            return ShopServer.fail("操作无效");
        }
        String code = p.get("pushActivityCode").getAsString();
        // Only the first view of a push earns its reward.
        String reward = type == 0 && !did(c.user, code, 0) ? p.get("viewMicroCorn").getAsString() : "0";
        ops.add(new Op(c.user, code, type));
        String mcht = p.get("mchtNo").getAsString();
        if (type == 3) {
            followsOf(c.user).add(mcht);
            unreadOf(c.user).add(0);
        } else if (type == 4) {
            followsOf(c.user).remove(mcht);
        } else if (type == 1 || type == 2) {
            unreadOf(c.user).add(type);
        }
        return data(reward);
    }

    synchronized Object favorites(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        int page = number(c, "page"), rows = number(c, "row");
        if (page < 1 || rows < 1) {
            return ShopServer.fail("分页参数错误");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pushes) {
            if (followsOf(c.user).contains(p.get("mchtNo").getAsString())) {
                out.add(view(p, c.user));
            }
        }
        return page(out, page, rows);
    }

    synchronized Object isFavorite(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        if (number(c, "bizType") != 2) {
            return ShopServer.fail("不支持的收藏类型");
        }
        return data(followsOf(c.user).contains(c.param("bizNo")));
    }

    synchronized Object shareUrl(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        JsonObject p = find(c.param("pushActivityCode"));
        if (p == null) {
            return ShopServer.fail("活动不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("viewShareTitle", p.get("pushActivityTitle").getAsString());
        m.addProperty("viewShareDoc", p.get("shareDoc").getAsString());
        m.addProperty("viewSharePic", p.get("mediaUrl").getAsString());
        m.addProperty("viewShareUrl", "http://127.0.0.1:8089/h5/push/share.html?code="
                + p.get("pushActivityCode").getAsString() + "&sharer=" + c.user.userId);
        return data(m);
    }

    /** Counts the share; data is the number of shares today. */
    synchronized Object shareToWechat(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        return data(sharesToday.merge(c.user.userId + "|" + LocalDate.now(), 1, Integer::sum));
    }

    synchronized Object returnPlate(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        returnedToday.add(c.user.userId + "|" + LocalDate.now());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", 1);
        return r;
    }

    /** Today's viewed pushes, their micro coins and share commissions; the pop-up until the user returned. */
    synchronized Object dayViewInfo(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        Set<String> viewed = new HashSet<>();
        double coins = 0, earnings = 0;
        for (Op op : ops) {
            if (op.userId.equals(c.user.userId) && op.type == 0 && op.day.equals(LocalDate.now()) && viewed.add(op.code)) {
                JsonObject p = find(op.code);
                coins += p.get("viewMicroCorn").getAsDouble();
                earnings += p.get("commissionAmount").getAsDouble();
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("activityCount", viewed.size());
        m.addProperty("viewMicroCorn", coins);
        m.addProperty("shareExpectEarnings", earnings);
        m.addProperty("hasShareCommission", earnings > 0 ? 1 : 0);
        m.addProperty("shareMicroCorn", viewed.size());
        m.addProperty("popupWindowFlag", !viewed.isEmpty() && !returnedToday.contains(c.user.userId + "|" + LocalDate.now()) ? 1 : 0);
        return data(m);
    }

    /** The hobby tasks: pushes the user has not viewed yet. */
    synchronized Object hobbyTasks(ShopServer.Call c) {
        if (c.user == null) {
            return ShopServer.expired();
        }
        int left = 0;
        for (JsonObject p : pushes) {
            if (!did(c.user, p.get("pushActivityCode").getAsString(), 0)) {
                left++;
            }
        }
        return data(left);
    }
}
