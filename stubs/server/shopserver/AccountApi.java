/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 * Account: SMS codes, phone / WeChat login and binding, logout, the user's profile and phone change.
 * WeChat's sign-in service is not rebuilt: the code the client hands over is taken as the WeChat
 * identity. Answers LoginInfoModel / WXLoginModel flat (resultCode beside the fields), the rest in
 * the HttpResult envelope.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {

    static final String P = "mall-app-gateway/app/v1/";

    static void register(ShopServer s) {
        Store st = s.store;
        s.route(P + "sendSmsVerifyCode.json", c -> {
            String phone = c.param("userPhone"), type = c.param("messageType");
            if (!phone.matches("1\\d{10}") || type.isEmpty()) {
                return ShopServer.fail("请输入正确的手机号");
            }
            st.sendSms(phone, type);
            return ShopServer.ok(null);
        });
        s.route(P + "checkMobile.json", c -> {
            String phone = c.param("userPhone");
            if (!phone.matches("1\\d{10}")) {
                return ShopServer.fail("请输入正确的手机号");
            }
            // the client shows the invite / agreement rows for a new phone (success) only
            return st.usersByPhone.containsKey(phone) ? ShopServer.fail("该手机号已注册") : ShopServer.ok(null);
        });
        s.route(P + "loginBySms.json", c -> {
            String phone = c.param("userPhone");
            if (!st.checkSms(phone, "mall_login_by_phone", c.param("smsCode"))) {
                return ShopServer.fail("验证码错误或已失效");
            }
            Store.User u = st.usersByPhone.get(phone);
            if (u == null) {
                u = st.newUser(phone);
                u.recomCode = c.param("recomCode").isEmpty() ? null : c.param("recomCode");
            }
            return user(s, u, st.issueToken(u));
        });
        s.route(P + "logout.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            st.tokens.remove(c.token);
            return ShopServer.ok(null);
        });
        s.route(P + "loginByWeChat.json", c -> {
            String code = c.param("code");
            if (code.isEmpty()) {
                return ShopServer.fail("微信授权失败");
            }
            Store.User u = st.usersByWechat.get(code);
            if (u == null) {
                u = st.newUser(null);
                // The authorisation code itself becomes the WeChat id, so only a repeat of the
                // same code finds this user again; WeChat issues a fresh single-use code for each
                // sign-in, and each one is exchanged for the same openid.
                u.wechatId = code;
                st.usersByWechat.put(code, u);
            }
            return wechat(u, st.issueToken(u));
        });
        s.route(P + "bindWechatPhone.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            String phone = c.param("userPhone");
            if (!st.checkSms(phone, "mall_wechat_bind_phone_code", c.param("smsCode"))) {
                return ShopServer.fail("验证码错误或已失效");
            }
            Store.User u = c.user, known = st.usersByPhone.get(phone);
            if (known != null && known != u) {
                if (known.wechatId != null) {
                    return ShopServer.fail("该手机号已绑定其他微信");
                }
                // the phone's account takes over the WeChat identity and this session
                known.wechatId = u.wechatId;
                st.usersByWechat.put(u.wechatId, known);
                st.tokens.put(c.token, known);
                u = known;
            } else {
                u.userPhone = phone;
                st.usersByPhone.put(phone, u);
            }
            return user(s, u, c.token);
        });
        s.route(P + "bindWeChat.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            String code = c.param("code");
            Store.User other = st.usersByWechat.get(code);
            if (code.isEmpty() || (other != null && other != c.user)) {
                return ShopServer.fail(code.isEmpty() ? "微信授权失败" : "该微信已绑定其他账号");
            }
            if (c.user.wechatId != null) {
                st.usersByWechat.remove(c.user.wechatId);
            }
            c.user.wechatId = code;
            st.usersByWechat.put(code, c.user);
            return wechat(c.user, c.token);
        });
        s.route(P + "getUserInfo.json", c -> c.user == null ? ShopServer.expired() : user(s, c.user, c.token));
        s.route(P + "updateUser.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            boolean nick = c.json().has("userNickName"), head = c.json().has("userHeadPic");
            if (nick && c.param("userNickName").trim().isEmpty()) {
                return ShopServer.fail("昵称不能为空");
            }
            if (head && !st.files.containsKey(c.param("userHeadPic"))) {
                return ShopServer.fail("头像图片不存在");
            }
            if (nick) {
                c.user.nickName = c.param("userNickName").trim();
            }
            if (head) {
                c.user.headPic = c.param("userHeadPic");
            }
            return user(s, c.user, c.token);
        });
        s.route(P + "updateUserPhoneBySecurityPhone.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            String phone = c.param("userPhone"), old = c.user.userPhone;
            if (!phone.matches("1\\d{10}") || st.usersByPhone.containsKey(phone)) {
                return ShopServer.fail(phone.matches("1\\d{10}") ? "该手机号已注册" : "请输入正确的手机号");
            }
            String oldCode = st.lastSms(old, "mall_update_phone_old_code");
            if (oldCode == null || !oldCode.equals(c.param("securitySmsCode"))) {
                return ShopServer.fail("原手机验证码错误或已失效");
            }
            if (!st.checkSms(phone, "mall_update_phone_code", c.param("smsCode"))) {
                return ShopServer.fail("验证码错误或已失效");
            }
            st.checkSms(old, "mall_update_phone_old_code", oldCode);
            st.usersByPhone.remove(old);
            c.user.userPhone = phone;
            st.usersByPhone.put(phone, c.user);
            return ShopServer.ok(null);
        });
        s.route(P + "saveUserClientRelation.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            if (c.param("registerId").isEmpty()) {
                return ShopServer.fail("registerId为空");
            }
            c.user.registerId = c.param("registerId");
            return ShopServer.ok(null);
        });
    }

    /** A LoginInfoModel of the user with the session's token. */
    static Map<String, Object> user(ShopServer s, Store.User u, String token) {
        int invited = 0;
        for (Store.User o : s.store.usersByPhone.values()) {
            invited += u.inviteCode.equals(o.recomCode) ? 1 : 0;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "1");
        r.put("token", token);
        r.put("userId", u.userId);
        r.put("userPhone", u.userPhone);
        r.put("userMobileNo", u.userPhone);
        r.put("userName", u.realName);
        r.put("userNickName", u.nickName);
        r.put("userHeadPic", u.headPic == null ? null : PageApi.base(s) + PageApi.file(s, u.headPic));
        r.put("userType", u.userType);
        r.put("userStatus", 1);
        r.put("isRealName", u.realName == null ? 0 : 1);
        r.put("userCardNo", u.idCardNo);
        r.put("isBindWechat", u.wechatId == null ? 0 : 1);
        r.put("recomCode", u.inviteCode);
        r.put("recomQrCode", PageApi.base(s) + PageApi.qr(s, u.inviteCode));
        r.put("recommender", u.recomCode);
        r.put("totalInvite", String.valueOf(invited));
        r.put("balanceAmount", "0.00");
        r.put("microCoin", "0.00");
        return r;
    }

    /** A WXLoginModel: an empty userPhone sends the client on to bind a phone. */
    static Map<String, Object> wechat(Store.User u, String token) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "1");
        r.put("token", token);
        r.put("userId", u.userId);
        r.put("userType", u.userType);
        r.put("wechatNickName", u.nickName);
        r.put("wechatHeadImg", "");
        r.put("userPhone", u.userPhone == null ? "" : u.userPhone);
        return r;
    }
}
