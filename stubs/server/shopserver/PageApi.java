/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 * Pages: the bottom menu and the page configurations (pageType 1 home, 4 mine) by login state
 * (data/http-menus.json, data/http-pages.json; "{base}" there is this server's address; sections
 * marked loginOnly go to logged-in users only), the client version check, business records and
 * file upload. Also serves the pictures the data names (img/*.png, plain colour), the invite QR
 * codes, the uploaded files and the upgrade package.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class PageApi {

    static final String UCC = "mall-app-gateway/ucc/app/v1/";

    static void register(ShopServer s) {
        for (String name : new String[]{"http-menus.json", "http-pages.json", "home-goods.json", "home-activities.json", "card-pushes.json"}) {
            Matcher m = Pattern.compile("(?:\\{base}|/)(img/([\\w/]+)\\.png)").matcher(ShopServer.data(name).toString());
            while (m.find()) {
                String name2 = m.group(2);
                s.route(m.group(1), c -> png(name2));
            }
        }
        s.route(UCC + "menu.json", c -> c.user == null ? ShopServer.expired() : menus(s, "user"));
        s.route(UCC + "anonymity.menu.json", c -> menus(s, "guest"));
        s.route(UCC + "page.json", c -> c.user == null ? ShopServer.expired() : ShopServer.ok(pages(s, c.param("pageType"), true)));
        s.route(UCC + "anonymity.page.json", c -> ShopServer.ok(pages(s, c.param("pageType"), false)));
        s.route(AccountApi.P + "checkClientVersion.json", c -> {
            JsonObject info = JsonParser.parseString(s.store.upgrade.toString().replace("{base}", base(s))).getAsJsonObject();
            String version = c.param("clientVersion").isEmpty() ? String.valueOf(c.headers.getFirst("clientVersion")) : c.param("clientVersion");
            info.addProperty("upgrade", older(version, info.remove("minVersion").getAsString()) ? "2"
                    : older(version, info.get("lastest").getAsString()) ? "1" : "0");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "1");
            r.put("upgradeInfo", info);
            return r;
        });
        byte[] apk = new byte[256 * 1024];
        s.route("download/vmall.apk", c -> apk);
        s.route("weMall/v3.1/mini/business/record/saveBusinessRecord", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            if (c.json().size() == 0) {
                r.put("resultCode", 0);
                r.put("errorDesc", "记录为空");
                return r;
            }
            s.store.records.add(c.json());
            r.put("resultCode", 1);
            return r;
        });
        s.route("mall-app-gateway/uploadFile.json", c -> {
            if (c.user == null) {
                return ShopServer.expired();
            }
            String ct = c.contentType, text = new String(c.raw, StandardCharsets.ISO_8859_1);
            int b = ct.indexOf("boundary="), f = text.indexOf("filename=\"");
            if (b < 0 || f < 0) {
                return ShopServer.fail("没有上传文件");
            }
            String boundary = "\r\n--" + ct.substring(b + 9).replace("\"", "");
            String original = text.substring(f + 10, text.indexOf('"', f + 10));
            int start = text.indexOf("\r\n\r\n", f) + 4, end = text.indexOf(boundary, start);
            String name = UUID.randomUUID().toString().replace("-", "")
                    + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            s.store.files.put(name, Arrays.copyOfRange(c.raw, start, end));
            file(s, name);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "1");
            r.put("fileName", name);
            return r;
        });
    }

    /** This server's address, ending in "/". */
    static String base(ShopServer s) {
        return "http://127.0.0.1:" + s.port() + "/";
    }

    /** The path a stored file is served at. */
    static String file(ShopServer s, String name) {
        s.route("upload/" + name, c -> s.store.files.get(name));
        return "upload/" + name;
    }

    /** The path of a QR code picture of the invite link for this invite code. */
    static String qr(ShopServer s, String code) {
        String path = "qr/" + code + ".png";
        s.route(path, c -> qrPng(s, code));
        return path;
    }

    private static byte[] qrPng(ShopServer s, String code) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(base(s) + "h5/micro-shop/#/users/register?recomCode=" + code, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        return write(img);
    }

    private static Map<String, Object> menus(ShopServer s, String who) {
        JsonObject all = seed(s, "http-menus.json");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "1");
        r.put("version", all.get("version").getAsInt());
        r.put("shouldUpdate", false);
        r.put("menus", all.get(who));
        return r;
    }

    private static JsonArray pages(ShopServer s, String pageType, boolean loggedIn) {
        JsonObject all = seed(s, "http-pages.json");
        JsonArray out = new JsonArray();
        for (JsonElement e : all.has(pageType) ? all.getAsJsonArray(pageType) : new JsonArray()) {
            JsonElement only = e.getAsJsonObject().remove("loginOnly");
            if (loggedIn || only == null || !only.getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject seed(ShopServer s, String name) {
        return JsonParser.parseString(ShopServer.data(name).toString().replace("{base}", base(s))).getAsJsonObject();
    }

    private static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** A plain picture, its colour from its name (darker for the checked state of a tab). */
    private static byte[] png(String name) {
        boolean wide = name.startsWith("banner");
        BufferedImage img = new BufferedImage(wide ? 750 : 96, wide ? 300 : 96, BufferedImage.TYPE_INT_RGB);
        float hue = (name.replace("_checked", "").hashCode() & 0xff) / 255f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, name.endsWith("_checked") ? 0.6f : 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return write(img);
    }

    private static byte[] write(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
