/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 * Mine tab and real-name: the dynamic values of the mine page's blocks (dynSvcData, by the block's
 * key: 1 real-name state, 2 number of invited users, 41-45 the user's orders waiting for payment,
 * shipping, receipt, completed and in after-sale), validateIdCard (the uploaded card picture must
 * exist; there is no OCR, so name and number come back empty for the user to fill) and
 * setUserIdCardPic (checks the ID number's form and check digit, marks the user real-named).
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

class PersonalApi {

    static void register(ShopServer s) {
        Store st = s.store;
        s.route(AccountApi.P + "dynSvcData.json", c -> {
            int key;
            try {
                key = Integer.parseInt(c.param("type"));
            } catch (NumberFormatException e) {
                return ShopServer.fail("未知的动态服务");
            }
            if (c.user == null) {
                return ShopServer.expired();
            }
            String data;
            if (key == 1) {
                data = c.user.realName == null ? "未认证" : "已认证";
            } else if (key == 2) {
                int invited = 0;
                for (Store.User o : st.usersByPhone.values()) {
                    invited += c.user.inviteCode.equals(o.recomCode) ? 1 : 0;
                }
                data = String.valueOf(invited);
            } else if (key >= 41 && key <= 45) {
                data = String.valueOf(c.user.orders.getOrDefault(key - 40, 0));
            } else {
                return ShopServer.fail("未知的动态服务");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", 1);
            r.put("data", data);
            return r;
        });
        s.route(AccountApi.P + "validateIdCard.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            if (!st.files.containsKey(c.param("userCardBackPic"))) {
                return ShopServer.fail("身份证图片不存在");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "1");
            r.put("userName", "");
            r.put("userCardNo", "");
            return r;
        });
        s.route(AccountApi.P + "setUserIdCardPic.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            String name = c.param("userName").trim(), no = c.param("userCardNo").trim().toUpperCase();
            if (!st.files.containsKey(c.param("userCardBackPic")) || !st.files.containsKey(c.param("userCardFrontPic"))) {
                return ShopServer.fail("身份证图片不存在");
            }
            if (name.isEmpty()) {
                return ShopServer.fail("姓名不能为空");
            }
            if (!validIdNo(no)) {
                return ShopServer.fail("身份证号码不正确");
            }
            c.user.realName = name;
            c.user.idCardNo = no;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "1");
            r.put("userName", name);
            r.put("userCardNo", no);
            return r;
        });
    }

    /** 18 characters, 17 digits and the ISO 7064 MOD 11-2 check character (GB 11643). */
    static boolean validIdNo(String no) {
        if (!no.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }
}
