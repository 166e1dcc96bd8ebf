/*
 * Part of the backend stand-in (not the real service): the upload screens' data (brands grouped by
 * initial with their series and models; provinces, cities and areas) and saving a dealer's new or
 * second-hand car, which then waits in review in the dealer's garage.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadApi implements BackendServer.Api {

    /** What the new-car form sends. */
    static final String[] NEW_CAR_FIELDS = {"brandId", "seriesId", "modelId", "carImgurl", "carColor", "carTitle", "carDescription"};
    /** What the second-hand form sends (FinanceInsertCarParam / FinanceUpdateCarParam). */
    static final String[] SECOND_CAR_FIELDS = {"brandId", "seriesId", "modelId", "carImgurl", "carColor", "carTitle",
            "carDescription", "vin", "vinImage", "lookCity", "cardCity", "carEmission", "firstDate", "yearDate",
            "payhighDate", "businessDate", "transferNum", "carMileage", "carApplication"};

    @Override
    public void register(BackendServer s) {
        // Brands grouped by initial, the groups in letter order: {list: [{letter, listone: [brand]}]}.
        s.api("/ustcar/getBrandBySpell", call -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonObject brand : call.store.table("brands")) {
                groups.computeIfAbsent(GarageApi.text(brand, "spell"), letter -> new JsonArray()).add(brand);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("letter", group.getKey());
                item.add("listone", group.getValue());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.api("/ustcar/getNewCarSeriesList", call -> listOf(call.store.where("series", "brandId", call.param("brandId"))));
        s.api("/ustcar/getNewCarModelList", call -> listOf(call.store.where("models", "seriesId", call.param("seriesId"))));
        // regions: one row per province, {province, cities: [{city, areas: [name]}]}
        s.api("/ustcar/getProvincesList", call -> names(call.store.table("regions"), "province"));
        s.api("/ustcar/getCityList", call -> {
            JsonObject province = call.store.find("regions", "province", call.param("province"));
            return province == null ? new JsonArray() : names(province.getAsJsonArray("cities"), "city");
        });
        s.api("/ustcar/getAreaList", call -> {
            for (JsonObject province : call.store.table("regions")) {
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    if (GarageApi.text(city.getAsJsonObject(), "city").equals(call.param("city"))) {
                        return city.getAsJsonObject().get("areas");
                    }
                }
            }
            return new JsonArray();
        });

        s.api("/ustcar/insertNewFinanceCar", call -> insert(call, "2", NEW_CAR_FIELDS));
        s.api("/ustcar/updateNewFinanceCar", call -> save(call, ownCar(call), NEW_CAR_FIELDS));
        s.api("/ustcar/getFinanceNewCarDetail", call -> {
            TreeMap<String, String> signed = new TreeMap<>(call.params);
            signed.remove("sign");
            signed.remove("token");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            if (!md5(text.toString()).equals(call.param("sign"))) {
                throw new BackendServer.Refusal(403, "签名错误");
            }
            return ownCar(call);
        });
        s.api("/ustcar/insertFinanceCar", call -> insert(call, "1", SECOND_CAR_FIELDS));
        s.api("/ustcar/updateFinanceSellCar", call -> save(call, ownCar(call), SECOND_CAR_FIELDS));
        s.api("/ustcar/getFinanceCarDetail", call -> ownCar(call));
    }

    /** A new row of the calling dealer's garage, with the fields the garage and plan read. */
    private static JsonObject insert(BackendServer.Call call, String carType, String[] fields) throws BackendServer.Refusal {
        JsonObject user = call.requireUser();
        JsonObject car = new JsonObject();
        car.addProperty("carId", call.store.nextId("cars", "carId"));
        car.addProperty("userId", GarageApi.text(user, "userId"));
        car.addProperty("carType", carType);
        car.addProperty("flag", carType);
        car.addProperty("carDealers", GarageApi.text(user, "dealerShip"));
        for (String field : SECOND_CAR_FIELDS) {
            car.addProperty(field, "");
        }
        for (String field : PlanApi.CAR_FIELDS) {
            car.addProperty(field, "");
        }
        car.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject answer = save(call, car, fields);
        call.store.table("cars").add(car);
        return answer;
    }

    /** The car named by carId, if it is the calling dealer's. */
    private static JsonObject ownCar(BackendServer.Call call) throws BackendServer.Refusal {
        JsonObject user = call.requireUser();
        JsonObject car = call.store.find("cars", "carId", String.valueOf(call.param("carId")));
        if (car == null || !GarageApi.text(car, "userId").equals(GarageApi.text(user, "userId"))) {
            throw new BackendServer.Refusal(404, "车辆不存在");
        }
        return car;
    }

    /** Copies the sent fields onto the car, which goes (back) into review; answers its id. */
    private static JsonObject save(BackendServer.Call call, JsonObject car, String[] fields) throws BackendServer.Refusal {
        String photos = String.valueOf(call.param("carImgurl"));
        if (photos.split(",").length < 6) {
            throw new BackendServer.Refusal(400, "上传至少6张车辆照片");
        }
        for (String field : fields) {
            if (call.param(field) != null) {
                car.addProperty(field, call.param(field));
            }
        }
        car.addProperty("carFirstImg", photos.split(",")[0]);
        car.addProperty("status", "2");
        JsonObject data = new JsonObject();
        data.addProperty("carId", GarageApi.text(car, "carId"));
        return data;
    }

    private static JsonObject listOf(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonArray names(Iterable<? extends JsonElement> rows, String field) {
        JsonArray into = new JsonArray();
        for (JsonElement row : rows) {
            into.add(GarageApi.text(row.getAsJsonObject(), field));
        }
        return into;
    }

    /** Lowercase hex MD5 of the UTF-8 text, as Tools.getRequestSign makes it. */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
