// Part of the stand-in web server (StubServer): the web pages, sharing, push, pay and stats (J68–J73).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class WebArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        if (p.endsWith("/pay/getVisaPayInfo")) {
            return payInfo(s, c);
        } else if (p.endsWith("/national/index.html")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement n : s.db.getAsJsonArray("nations")) b.append("<li>").append(str(n, "title")).append("</li>");
            return page("移民国家", b.append("</ul>").toString(), "http://m.apphost.example/national/index.html", "");
        } else if (p.endsWith("/visa/index")) {
            StringBuilder b = new StringBuilder();
            if (c.user == null) b.append("<a href=\"ios:login\">登录后查看签证订单</a>");
            else for (JsonElement e : s.db.getAsJsonArray("visaOrders")) {
                if (!str(e, "user").equals(str(c.user, "id"))) continue;
                boolean paid = str(e, "state").equals("paid");
                b.append("<p>").append(str(e, "product")).append(" ￥").append(str(e, "amount")).append(paid ? " 已支付" : " 未支付");
                if (!paid) b.append(" <a href=\"ios:jumpIntoPay:").append(str(e, "order_no")).append(":wxpay\">微信支付</a>");
                b.append("</p>");
            }
            return page("自助签证", b.toString(), "http://m.apphost.example/visa/index", "");
        } else if (p.endsWith("/topic_eu_country.html")) {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : s.db.getAsJsonArray("properties")) {
                b.append("<p><a href=\"ios:jumpIntoPublic:").append(enc("http://m.portal.example/property/" + str(e, "id") + ".html"))
                        .append("\">").append(str(e, "country")).append(" ").append(str(e, "title")).append("</a></p>");
            }
            return page("欧洲购房移民", b.toString(), "http://m.portal.example/topic_eu_country.html", "");
        } else if (p.matches(".*/property/\\d+\\.html")) {
            JsonObject e = s.byId("properties", p.replaceAll(".*/property/(\\d+)\\.html", "$1"));
            if (!e.has("id")) return page("房产不存在", "<p>房产不存在</p>", "", "");
            return page(str(e, "title"), "<p>" + str(e, "country") + " " + str(e, "price") + "</p><p>" + str(e, "desc") + "</p><a href=\"ios:jumpIntoPublic:"
                    + enc("http://m.app.example/project/reservation.html?project_id=" + str(e, "project_id")) + "\">预约看房</a>",
                    "http://m.portal.example" + p, "");
        } else if (p.startsWith("/stat/")) {
            JsonObject record = new JsonObject();
            record.addProperty("path", p);
            record.addProperty("user", c.user == null ? "" : str(c.user, "id"));
            record.add("body", JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)));
            s.db.getAsJsonArray("stats").add(record);
            return ok(null);
        } else if (p.endsWith("/dist/standalone.html")) {
            // The online consult is an outside chat service (eco-api.meiqia.com) that can't be had: a plain page stands in for it.
            String tel = str(s.db, "projectTel");
            return page("在线咨询", "<p>在线客服暂不在线，请电话咨询：<a href=\"tel:" + tel + "\">" + tel + "</a></p>", "", "");
        }
        for (JsonElement e : s.db.getAsJsonArray("pages")) {
            if (p.equals(str(e, "path"))) return page(str(e, "title"), str(e, "body"), str(e, "share"), str(e, "tel"));
        }
        return null;
    }

    /** Prepares the WeChat payment of one of the user's unpaid visa orders; the order stays unpaid until WeChat says otherwise. */
    static JsonObject payInfo(StubServer s, Call c) {
        if (c.user == null) return fail("请先登录");
        JsonObject order = null;
        for (JsonElement e : s.db.getAsJsonArray("visaOrders")) {
            if (str(e, "order_no").equals(c.params.get("order_no")) && str(e, "user").equals(str(c.user, "id"))) order = e.getAsJsonObject();
        }
        if (order == null) return fail("订单不存在");
        if (str(order, "state").equals("paid")) return fail("订单已支付");
        order.addProperty("pay_method", c.params.getOrDefault("pay_method", ""));
        // The prepay id is made up here from a random UUID, unlike a real WeChat Pay prepay id,
        // which WeChat's own order API issues to the merchant's server.
        order.addProperty("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("appid", "YOUR_WECHAT_APP_ID");
        data.addProperty("partnerid", "1900000109");
        data.addProperty("prepayid", str(order, "prepay_id"));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) signed.append(k).append('=').append(str(data, k)).append('&');
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            data.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(data);
    }

    /** A web page that hands its share title, link and phone number to the app's bridge (local_obj), as the app's pages do. */
    static String page(String title, String body, String shareUrl, String tel) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>"
                + "var APP_SHARE_TITLE='" + title + "',APP_SHARE_FRIEND_DESC='" + title + "',APP_SHARE_URL='" + shareUrl + "',TEL_NUM='" + tel + "';"
                + "</script></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
