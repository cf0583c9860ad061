/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 * Home tab: the dynamic service that the page blocks 105 (activity goods rows) and 106 (goods list)
 * name in their dynSvcUrl, paged by page/rows (data/home-goods.json, data/home-activities.json;
 * "{base}" there is this server's address). Commission amounts go to distributors only.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static final String DYN_SVC = "mall-app-gateway/app/v1/dynSvc.json";
    private static final String[] COMMISSIONS = {"exposureAmount", "shareCommissionAmount", "commissionAmount", "selfCommissionAmount"};

    static void register(ShopServer s) {
        s.route(DYN_SVC, c -> {
            JsonArray goods = seed(s, "home-goods.json"), activities = seed(s, "home-activities.json");
            JsonObject body = c.json();
            int areaType = number(body, "areaType"), page = number(body, "page"), rows = number(body, "rows");
            if (page < 1 || rows < 1 || rows > 50) {
                return ShopServer.fail("分页参数错误");
            }
            boolean distributor = c.user != null && c.user.userType == 1;
            List<JsonObject> out = new ArrayList<>();
            if (areaType == 106) {
                for (JsonElement e : slice(goods, page, rows)) {
                    out.add(goodsFor(e.getAsJsonObject(), distributor));
                }
            } else if (areaType == 105) {
                for (JsonElement e : slice(activities, page, rows)) {
                    JsonObject a = e.getAsJsonObject();
                    JsonArray list = new JsonArray();
                    for (JsonElement no : a.remove("goods").getAsJsonArray()) {
                        for (JsonElement g : goods) {
                            if (g.getAsJsonObject().get("goodsNo").equals(no)) {
                                list.add(goodsFor(g.getAsJsonObject(), distributor));
                            }
                        }
                    }
                    a.add("productList", list);
                    out.add(a);
                }
            } else {
                return ShopServer.fail("不支持的区域类型");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "1");
            r.put("data", out);
            return r;
        });
    }

    /** A data file with "{base}" made this server's address. */
    private static JsonArray seed(ShopServer s, String name) {
        return JsonParser.parseString(ShopServer.data(name).toString().replace("{base}", PageApi.base(s))).getAsJsonArray();
    }

    private static int number(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonPrimitive() ? body.get(name).getAsInt() : 0;
    }

    private static List<JsonElement> slice(JsonArray all, int page, int rows) {
        List<JsonElement> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static JsonObject goodsFor(JsonObject g, boolean distributor) {
        JsonObject copy = g.deepCopy();
        if (!distributor) {
            for (String k : COMMISSIONS) {
                copy.remove(k);
            }
        }
        return copy;
    }
}
