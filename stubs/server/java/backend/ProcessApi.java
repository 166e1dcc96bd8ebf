/*
 * Part of the backend stand-in (not the real service): the employees' orders and their approval
 * flows. An order (table orders) holds its flowList, rows of steps (parallel steps share a row);
 * a step has roleName, stepName, type ("edit" collects photos and a description, "review" passes
 * or rejects, "end" marks completion), msgAction (0 done, 1 rejected, 2 current, 3 not reached),
 * operateTime, parallel, userId (who handles or handled it), msgDesc, msgImage, msgBack.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ProcessApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        s.api("/app/getEmployeeCount", call -> {
            JsonObject user = call.requireUser();
            int[] counts = new int[3];
            for (JsonObject order : call.store.table("orders")) {
                int kind = kind(order, user);
                if (kind >= 0) {
                    counts[kind]++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("agencyCount", counts[0]);
            data.addProperty("rejectCount", counts[1]);
            data.addProperty("completeCount", counts[2]);
            return data;
        });
        s.api("/app/getEmployeeOrderList", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject order : call.store.table("orders")) {
                if (String.valueOf(kind(order, user)).equals(call.param("type"))) {
                    JsonObject car = order.deepCopy();
                    car.remove("flowList");
                    list.add(car);
                }
            }
            return list;
        });
        s.api("/app/getProcessFlow", call -> {
            call.requireUser();
            JsonObject order = order(call);
            JsonArray flowList = new JsonArray();
            for (JsonArray row : rows(order)) {
                JsonArray steps = new JsonArray();
                for (JsonElement step : row) {
                    JsonObject copy = step.getAsJsonObject().deepCopy();
                    copy.addProperty("orderNo", text(order, "orderNo"));
                    steps.add(copy);
                }
                flowList.add(steps);
            }
            JsonObject data = new JsonObject();
            data.add("flowId", order.get("flowId"));
            data.add("orderId", order.get("orderId"));
            data.add("orderNo", order.get("orderNo"));
            data.add("flowList", flowList);
            return data;
        });
        s.api("/app/getProcessAuth", call -> {
            JsonObject user = call.requireUser();
            JsonObject step = step(order(call), call.param("stepId"));
            String authority;
            if (action(step) == 0 || action(step) == 1) {
                authority = "view";
            } else if (action(step) == 2 && mayWork(step, user)) {
                authority = text(step, "type").equals("review") ? "operate" : "edit";
            } else {
                authority = "nothing";
            }
            JsonObject data = new JsonObject();
            data.addProperty("authority", authority);
            for (String field : new String[]{"msgBack", "msgDesc", "msgImage", "roleName"}) {
                data.addProperty(field, text(step, field));
            }
            JsonObject handler = call.store.find("users", "userId", text(step, "userId").split(",")[0]);
            data.addProperty("realName", handler == null ? "" : text(handler, "realName"));
            if (authority.equals("nothing")) {
                // the app toasts the message of a "nothing" answer
                return new BackendServer.Said("无权限操作此步骤", data);
            }
            return data;
        });
        s.api("/app/getHandoverList", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(call);
            JsonObject current = null;
            for (JsonArray row : rows(order)) {
                for (JsonElement step : row) {
                    if (action(step.getAsJsonObject()) == 2 && mayWork(step.getAsJsonObject(), user)) {
                        current = step.getAsJsonObject();
                    }
                }
            }
            if (current == null) {
                throw new BackendServer.Refusal(403, "无权限操作此步骤");
            }
            JsonArray next = next(order, current);
            if (next == null) {
                throw new BackendServer.Refusal(1, "没有下一步处理人");
            }
            JsonArray models = new JsonArray();
            for (JsonElement step : next) {
                JsonArray candidates = new JsonArray();
                for (JsonObject employee : employees(call.store, text(step.getAsJsonObject(), "roleName"))) {
                    JsonObject candidate = new JsonObject();
                    for (String field : new String[]{"userId", "headImg", "realName", "roleName"}) {
                        candidate.add(field, employee.get(field));
                    }
                    candidates.add(candidate);
                }
                JsonObject model = new JsonObject();
                model.add("stepId", step.getAsJsonObject().get("stepId"));
                model.add("stepName", step.getAsJsonObject().get("stepName"));
                model.add("nextuserMetaData", candidates);
                models.add(model);
            }
            JsonObject data = new JsonObject();
            data.add("nextuserModels", models);
            return data;
        });
        s.api("/app/commitProcess", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(call);
            JsonObject step = workable(order, call, user, "edit");
            JsonArray next = next(order, step);
            String userIds = call.param("userIds") == null ? "" : call.param("userIds");
            if (next != null && userIds.isEmpty()) {
                throw new BackendServer.Refusal(400, "请选择下一步处理人");
            }
            step.addProperty("msgDesc", call.param("msg"));
            step.addProperty("msgImage", call.param("carImgurl"));
            done(call.store, order, step, user, userIds);
            return new BackendServer.Said("提交成功", null);
        });
        s.api("/app/updateProcessState", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(call);
            JsonObject step = workable(order, call, user, "review");
            if ("1".equals(call.param("state"))) {
                String remark = call.param("remark") == null ? "" : call.param("remark").trim();
                if (remark.isEmpty()) {
                    throw new BackendServer.Refusal(400, "请填写驳回原因");
                }
                String back = text(step, "msgBack");
                step.addProperty("msgBack", back.isEmpty() ? remark : back + ";" + remark);
                step.addProperty("msgAction", 1);
                step.addProperty("operateTime", now());
                step.addProperty("userId", text(user, "userId"));
                order.addProperty("status", "1");
                // the order goes back to the row before, whose steps are to be done again
                List<JsonArray> rows = rows(order);
                for (JsonElement previous : rows.get(Math.max(0, rowOf(order, step) - 1))) {
                    previous.getAsJsonObject().addProperty("msgAction", 2);
                }
                return new BackendServer.Said("已驳回", null);
            }
            done(call.store, order, step, user, null);
            return new BackendServer.Said("审核通过", null);
        });
    }

    /**
     * Which list of the employee the order is in: 0 pending (in progress, a current step of the
     * employee's role), 1 rejected (rejected, and the employee handled a step of it or a current
     * step is of the employee's role), 2 completed (completed, and the employee handled a step of
     * it); -1 none. The counts and the lists both come from here.
     */
    static int kind(JsonObject order, JsonObject user) {
        boolean waits = false;
        boolean handled = false;
        for (JsonArray row : rows(order)) {
            for (JsonElement element : row) {
                JsonObject step = element.getAsJsonObject();
                waits |= action(step) == 2 && text(step, "roleName").equals(text(user, "roleName"));
                handled |= Arrays.asList(text(step, "userId").split(",")).contains(text(user, "userId"));
            }
        }
        switch (text(order, "status")) {
            case "0":
                return waits ? 0 : -1;
            case "1":
                return waits || handled ? 1 : -1;
            case "2":
                return handled ? 2 : -1;
            default:
                return -1;
        }
    }

    /** The step named by the stepId parameter when it is current, of the user's role and of this type. */
    private static JsonObject workable(JsonObject order, BackendServer.Call call, JsonObject user, String type)
            throws BackendServer.Refusal {
        JsonObject step = step(order, call.param("stepId"));
        if (action(step) != 2 || !mayWork(step, user) || !text(step, "type").equals(type)) {
            throw new BackendServer.Refusal(403, "无权限操作此步骤");
        }
        return step;
    }

    /**
     * Marks the step done by the user; when its row is all done the next row becomes current with
     * the chosen handlers (or the first employee of its role), or, with no next handler, the end
     * steps are done and the order is completed.
     */
    private static void done(Store store, JsonObject order, JsonObject step, JsonObject user, String userIds) {
        step.addProperty("msgAction", 0);
        step.addProperty("operateTime", now());
        step.addProperty("userId", text(user, "userId"));
        for (JsonElement sibling : rows(order).get(rowOf(order, step))) {
            if (action(sibling.getAsJsonObject()) != 0) {
                return;
            }
        }
        JsonArray next = next(order, step);
        if (next == null) {
            for (JsonArray row : rows(order)) {
                for (JsonElement end : row) {
                    if (text(end.getAsJsonObject(), "type").equals("end")) {
                        end.getAsJsonObject().addProperty("msgAction", 0);
                        end.getAsJsonObject().addProperty("operateTime", now());
                    }
                }
            }
            order.addProperty("status", "2");
            return;
        }
        for (JsonElement element : next) {
            JsonObject nextStep = element.getAsJsonObject();
            String handler = userIds;
            if (handler == null || handler.isEmpty()) {
                List<JsonObject> employees = employees(store, text(nextStep, "roleName"));
                handler = employees.isEmpty() ? "" : text(employees.get(0), "userId");
            }
            nextStep.addProperty("msgAction", 2);
            nextStep.addProperty("userId", handler);
        }
        order.addProperty("status", "0");
    }

    /** The row after the step's row, or null when there is none or it only marks the end. */
    private static JsonArray next(JsonObject order, JsonObject step) {
        List<JsonArray> rows = rows(order);
        int index = rowOf(order, step) + 1;
        if (index >= rows.size()) {
            return null;
        }
        for (JsonElement next : rows.get(index)) {
            if (!text(next.getAsJsonObject(), "type").equals("end")) {
                return rows.get(index);
            }
        }
        return null;
    }

    private static boolean mayWork(JsonObject step, JsonObject user) {
        return text(step, "roleName").equals(text(user, "roleName")) && text(user, "userType").equals("2");
    }

    private static List<JsonObject> employees(Store store, String roleName) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.where("users", "roleName", roleName)) {
            if (text(user, "userType").equals("2")) {
                found.add(user);
            }
        }
        return found;
    }

    private static JsonObject order(BackendServer.Call call) throws BackendServer.Refusal {
        JsonObject order = call.store.find("orders", "orderId", String.valueOf(call.param("orderId")));
        if (order == null) {
            throw new BackendServer.Refusal(404, "订单不存在");
        }
        return order;
    }

    private static JsonObject step(JsonObject order, String stepId) throws BackendServer.Refusal {
        for (JsonArray row : rows(order)) {
            for (JsonElement step : row) {
                if (text(step.getAsJsonObject(), "stepId").equals(stepId)) {
                    return step.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Refusal(404, "流程步骤不存在");
    }

    private static List<JsonArray> rows(JsonObject order) {
        List<JsonArray> rows = new ArrayList<>();
        for (JsonElement row : order.getAsJsonArray("flowList")) {
            rows.add(row.getAsJsonArray());
        }
        return rows;
    }

    private static int rowOf(JsonObject order, JsonObject step) {
        List<JsonArray> rows = rows(order);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(step)) {
                return i;
            }
        }
        return -1;
    }

    private static int action(JsonObject step) {
        return step.get("msgAction").getAsInt();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
