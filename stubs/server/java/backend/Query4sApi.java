/*
 * Part of the backend stand-in (not the real service): the paid 4S maintenance-record query, i.e.
 * the engine-number check, the price, the dealer's coupons, paying by balance or creating a Ping++
 * charge, and the HTML pages of the dealer's reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class Query4sApi implements BackendServer.Api {

    /** The price of one 4S query. */
    static final BigDecimal FEE = new BigDecimal("39.9");
    /** AppUrl.APP_4S_LIST_URL.urlKey() */
    static final String LIST_URL_KEY = "APP_4S_LIST_URL";

    @Override
    public void register(BackendServer server) {
        server.api("/ustcar/checkNeedEngine", call -> {
            call.requireUser();
            JsonObject row = call.store.find("vins", "vin", vin(call));
            JsonObject data = new JsonObject();
            data.addProperty("isEngine", row != null && "1".equals(text(row, "isEngine")) ? "1" : "0");
            return data;
        });
        server.api("/ustcar/check4SVin", call -> {
            JsonObject report = lastReport(call.store, call.requireUser(), vin(call));
            if (report == null) {
                return "0";
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", reportUrl(call, report));
            throw new BackendServer.Refusal(203, "该车架号已有查询报告", data);
        });
        server.api("/ustcar/get4SPrice", call -> {
            JsonObject user = call.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("fee", FEE);
            data.addProperty("account", user.get("balance").getAsBigDecimal());
            data.addProperty("CouponNum", coupons(call.store, user).size());
            return data;
        });
        // sort "0" by valid time (soonest first), "1" by amount (largest first)
        server.api("/ustcar/getPayCoupon", call -> {
            List<JsonObject> coupons = coupons(call.store, call.requireUser());
            coupons.sort("1".equals(call.param("sort"))
                    ? Comparator.comparing((JsonObject c) -> c.get("fee").getAsBigDecimal()).reversed()
                    : Comparator.comparing((JsonObject c) -> text(c, "validTime")));
            JsonArray list = new JsonArray();
            coupons.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.api("/ustcar/pay4SBalance", call -> {
            JsonObject user = call.requireUser();
            String vin = vin(call);
            if (!vin.matches("[A-Z0-9]+")) {
                throw new BackendServer.Refusal(400, "车架号格式错误");
            }
            JsonObject coupon = coupon(call);
            BigDecimal pay = price(coupon);
            BigDecimal balance = user.get("balance").getAsBigDecimal();
            if (balance.compareTo(pay) < 0) {
                throw new BackendServer.Refusal(400, "余额不足");
            }
            user.addProperty("balance", balance.subtract(pay));
            if (coupon != null) {
                coupon.addProperty("used", true);
            }
            JsonObject report = new JsonObject();
            report.addProperty("reportId", call.store.nextId("reports", "reportId"));
            report.addProperty("userId", text(user, "userId"));
            report.addProperty("vin", vin);
            report.addProperty("type", String.valueOf(call.param("isTest")));
            report.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            call.store.table("reports").add(report);
            return null;
        });
        // Only creates the charge that Ping++ is handed; nothing is spent here.
        server.api("/ustcar/to4SPay", call -> {
            call.requireUser();
            BigDecimal pay = price(coupon(call));
            // Unlike a charge that the Ping++ API creates, this one is built here with a random
            // "ch_" id, is never sent to Ping++, and carries no credential object for a payment
            // channel.
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", ""));
            charge.addProperty("object", "charge");
            charge.addProperty("livemode", false);
            charge.addProperty("paid", false);
            charge.addProperty("channel", call.param("channel"));
            charge.addProperty("order_no", "4S" + System.currentTimeMillis());
            charge.addProperty("client_ip", call.param("clientIp"));
            // in fen, as Ping++ counts
            charge.addProperty("amount", pay.movePointRight(2).intValue());
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", "4S保养记录查询");
            charge.addProperty("body", vin(call));
            JsonObject data = new JsonObject();
            data.add("charge", charge);
            return data;
        });
        server.api("/ustcar/getAppUrl", call -> {
            if (!LIST_URL_KEY.equals(call.param("key"))) {
                throw new BackendServer.Refusal(404, "未知的地址");
            }
            return call.baseUrl + "4s/records";
        });
        // The WebView sends no token: the app appends the user as ?id=<userId>.
        server.page("/4s/records", call -> {
            JsonObject user = call.store.find("users", "userId", String.valueOf(call.param("id")));
            if (user == null) {
                throw new BackendServer.Refusal(404, "用户不存在");
            }
            StringBuilder rows = new StringBuilder();
            List<JsonObject> reports = call.store.where("reports", "userId", text(user, "userId"));
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject report = reports.get(i);
                rows.append("<tr><td>").append(text(report, "vin")).append("</td><td>")
                        .append("1".equals(text(report, "type")) ? "文字" : "图文").append("</td><td>")
                        .append(text(report, "createTime")).append("</td><td><a href=\"")
                        .append(reportUrl(call, report)).append("\">查看报告</a></td></tr>\n");
            }
            if (reports.isEmpty()) {
                rows.append("<tr><td colspan=\"4\">暂无记录</td></tr>\n");
            }
            return html("4S记录", "<table>\n<tr><th>车架号</th><th>模式</th><th>查询时间</th><th></th></tr>\n"
                    + rows + "</table>");
        });
        server.page("/4s/report", call -> {
            JsonObject report = call.store.find("reports", "reportId", String.valueOf(call.param("id")));
            if (report == null) {
                throw new BackendServer.Refusal(404, "报告不存在");
            }
            JsonObject car = call.store.find("vins", "vin", text(report, "vin"));
            StringBuilder body = new StringBuilder("<p>车架号: " + text(report, "vin") + "</p>\n");
            if (car == null) {
                body.append("<p>暂无保养记录</p>");
            } else {
                body.append("<p>车型: ").append(text(car, "model")).append("</p>\n<table>\n")
                        .append("<tr><th>日期</th><th>里程(km)</th><th>项目</th></tr>\n");
                for (JsonElement e : car.getAsJsonArray("records")) {
                    JsonObject r = e.getAsJsonObject();
                    body.append("<tr><td>").append(text(r, "date")).append("</td><td>").append(text(r, "mileage"))
                            .append("</td><td>").append(text(r, "item")).append("</td></tr>\n");
                }
                body.append("</table>");
            }
            return html("4S保养报告", body + "\n<p>查询时间: " + text(report, "createTime") + "</p>");
        });
    }

    /** The VIN parameter in capitals: the app shows capitals but sends what was typed. */
    private static String vin(BackendServer.Call call) {
        return String.valueOf(call.param("vin")).trim().toUpperCase();
    }

    private static JsonObject lastReport(Store store, JsonObject user, String vin) {
        JsonObject last = null;
        for (JsonObject report : store.where("reports", "vin", vin)) {
            if (text(report, "userId").equals(text(user, "userId"))) {
                last = report;
            }
        }
        return last;
    }

    private static String reportUrl(BackendServer.Call call, JsonObject report) {
        return call.baseUrl + "4s/report?id=" + text(report, "reportId");
    }

    /** The user's coupons that are unused and not past their valid time. */
    private static List<JsonObject> coupons(Store store, JsonObject user) {
        String today = LocalDate.now().toString();
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject c : store.where("coupons", "userId", text(user, "userId"))) {
            if (!c.get("used").getAsBoolean() && text(c, "validTime").compareTo(today) >= 0) {
                usable.add(c);
            }
        }
        return usable;
    }

    /** The coupon named by couponId ("" for none), refused unless it is one of the user's usable ones. */
    private static JsonObject coupon(BackendServer.Call call) throws BackendServer.Refusal {
        String id = call.param("couponId");
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject c : coupons(call.store, call.requireUser())) {
            if (text(c, "id").equals(id)) {
                return c;
            }
        }
        throw new BackendServer.Refusal(400, "优惠券不可用");
    }

    /** The fee less the coupon, never below 0. */
    private static BigDecimal price(JsonObject coupon) {
        BigDecimal pay = coupon == null ? FEE : FEE.subtract(coupon.get("fee").getAsBigDecimal());
        return pay.max(BigDecimal.ZERO);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h3>"
                + title + "</h3>\n" + body + "\n</body></html>";
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
