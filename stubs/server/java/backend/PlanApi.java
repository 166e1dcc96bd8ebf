/*
 * Part of the backend stand-in (not the real service): a car's finance plan, saved with the car
 * (the figures its garage row shows) and read back to edit it.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class PlanApi implements BackendServer.Api {

    /** The plan figures the garage row shows, copied onto the car row. */
    static final String[] CAR_FIELDS = {"carRetailprice", "sellFirst", "sellMonth", "lastFee", "sellLatermonth", "endPeriod"};

    @Override
    public void register(BackendServer server) {
        server.api("/ustcar/saveFinancePlan", call -> {
            JsonObject car = ownCar(call);
            JsonObject plan = new JsonObject();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (!e.getKey().equals("token")) {
                    plan.addProperty(e.getKey(), e.getValue());
                }
            }
            for (String field : CAR_FIELDS) {
                if (call.param(field) == null) {
                    throw new BackendServer.Refusal(400, "方案不完整");
                }
                car.addProperty(field, call.param(field));
            }
            car.add("plan", plan);
            return null;
        });
        server.api("/ustcar/getFinancePlan", call -> {
            JsonObject car = ownCar(call);
            return car.has("plan") && car.get("plan").isJsonObject() ? car.get("plan") : null;
        });
    }

    private static JsonObject ownCar(BackendServer.Call call) throws BackendServer.Refusal {
        JsonObject user = call.requireUser();
        JsonObject car = call.store.find("cars", "carId", String.valueOf(call.param("carId")));
        if (car == null || !GarageApi.text(car, "userId").equals(GarageApi.text(user, "userId"))) {
            throw new BackendServer.Refusal(404, "车辆不存在");
        }
        return car;
    }
}
