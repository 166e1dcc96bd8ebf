/*
 * Part of the backend stand-in (not the real service): the dealer's garage, i.e. the pages of
 * the dealer's cars by sale state and kind, and dropping a car off sale.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

public class GarageApi implements BackendServer.Api {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(BackendServer server) {
        // type 0..3 is the car status "0".."3"; carType "1" second-hand, "2" new; page from 1
        server.api("/ustcar/getDealerCarList", call -> {
            call.requireUser();
            String userId = dealer(call).get("userId").getAsString();
            String type = call.param("type");
            String carType = call.param("carType");
            int page = Math.max(1, Integer.parseInt(call.param("page")));
            JsonArray saleList = new JsonArray();
            BigDecimal account = BigDecimal.ZERO;
            int total = 0;
            for (JsonObject car : call.store.where("cars", "userId", userId)) {
                if (!text(car, "carType").equals(carType)) {
                    continue;
                }
                if (text(car, "status").equals("3") && !text(car, "carRetailprice").isEmpty()) {
                    account = account.add(new BigDecimal(text(car, "carRetailprice")));
                }
                if (text(car, "status").equals(type)) {
                    if (total >= (page - 1) * PAGE_SIZE && total < page * PAGE_SIZE) {
                        saleList.add(car);
                    }
                    total++;
                }
            }
            JsonObject paginginator = new JsonObject();
            paginginator.addProperty("page", page);
            paginginator.addProperty("pages", (total + PAGE_SIZE - 1) / PAGE_SIZE);
            paginginator.addProperty("total", total);
            JsonObject data = new JsonObject();
            data.add("saleList", saleList);
            data.add("paginginator", paginginator);
            data.addProperty("account", account.toPlainString());
            return data;
        });
        server.api("/ustcar/dropCar", call -> {
            call.requireUser();
            JsonObject car = call.store.find("cars", "carId", call.param("carId"));
            if (car == null || !text(car, "userId").equals(dealer(call).get("userId").getAsString())) {
                throw new BackendServer.Refusal(404, "车辆不存在");
            }
            if (!text(car, "status").equals("0")) {
                throw new BackendServer.Refusal(400, "只有在售车辆可以下架");
            }
            car.addProperty("status", "1");
            return new BackendServer.Said("下架成功", null);
        });
    }

    /** The dealer named by the username parameter (a phone number). */
    static JsonObject dealer(BackendServer.Call call) throws BackendServer.Refusal {
        List<JsonObject> users = call.store.where("users", "phoneNum", String.valueOf(call.param("username")));
        if (users.isEmpty()) {
            throw new BackendServer.Refusal(404, "车商不存在");
        }
        return users.get(0);
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
