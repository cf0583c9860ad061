/*
 * In-memory state of the shop server stand-in: users, session tokens and the SMS codes it has sent.
 */
package shopserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class User {
        public String userId;
        public String userPhone;
        public String nickName;
        public String headPic;
        public String recomCode;
        public String wechatId;
        public String inviteCode;
        public String realName;
        public String idCardNo;
        public int userType;
        /** The push registration id saveUserClientRelation last linked to the user. */
        public String registerId;
        /** Number of the user's orders by state (1 to pay, 2 to ship, 3 to receive, 4 done, 5 after-sale). */
        public final Map<Integer, Integer> orders = new ConcurrentHashMap<>();
    }

    /** Files stored by uploadFile, by the name it answered. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Records kept by saveBusinessRecord. */
    public final java.util.List<com.google.gson.JsonObject> records = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The latest client version checkClientVersion compares with (seeded from data/http-upgrade.json). */
    public final com.google.gson.JsonObject upgrade = ShopServer.data("http-upgrade.json").getAsJsonObject();

    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> usersByWechat = new ConcurrentHashMap<>();
    public final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    /** Makes, keeps and "sends" a random 6-digit code for this phone and message type. */
    public String sendSms(String phone, String messageType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "|" + messageType, code);
        System.out.println("[SMS to " + phone + "] (" + messageType + ") your verification code is " + code);
        return code;
    }

    /** The code last sent to this phone for this message type, as the phone shows it. */
    public String lastSms(String phone, String messageType) {
        return smsCodes.get(phone + "|" + messageType);
    }

    /** True and used up when the code matches the one last sent. */
    public boolean checkSms(String phone, String messageType, String code) {
        String key = phone + "|" + messageType;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    public synchronized User newUser(String phone) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.userPhone = phone;
        u.nickName = phone == null ? "微信用户" + u.userId : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = Integer.toString(Integer.parseInt(u.userId), 36).toUpperCase();
        if (phone != null) {
            usersByPhone.put(phone, u);
        }
        return u;
    }

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
