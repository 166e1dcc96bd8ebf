/*
 * Exercises an employee's order flow end to end against the seeded backend and OSS server. Each
 * test logs in by phone, taps a Home row, picks an order by title in the list, and builds the flow
 * screen through a kept controller so that it can later be paused and resumed. Step states are
 * read from label colours: green for done, yellow for current, grey for later, red for rejected.
 * The tests check what a step's detail screen allows, then commit, pass or reject the step. They
 * read the result back from the store, from Home's counts and from the flow's colours.
 */
package com.belrirel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrirel.ui.activity.EmployeeProcessActivity;
import com.belrirel.ui.activity.MainActivity;
import com.belrirel.ui.activity.ProcessDetailActivity;
import com.belrirel.ui.activity.SelectHandoverActivity;
import com.belrirel.ui.adapter.ProcessItem;
import com.belrirel.ui.widget.PhotoPagersPop;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

/** Employee orders: Home's rows, the order lists, an order's flow, and working a step of it. */
public class OrdersTest extends AppTest {

    private static final String AUDI = "奥迪 A4L 2024款 40 TFSI 时尚动感型";   // order 1: 客服 uploads
    private static final String BMW = "宝马 3系 2024款 325Li M运动套装";         // order 2: 风控 reviews
    private static final String BENZ = "奔驰 C级 2024款 C 260 L 运动版";          // order 3: 财务 reviews
    private static final String HONDA = "本田 雅阁 2023款 260TURBO 精英版";       // order 4: 商务's last step

    private Activity list;
    /**
     * Kept as a controller rather than only an activity, so back() can pause and resume the same
     * flow screen.
     */
    private ActivityController<EmployeeProcessActivity> flow;

    private Activity home(String phone) throws Exception {
        login(phone);
        Activity home = open(new Intent(context, MainActivity.class));
        // Waits for a fixed Home label before any row is looked up.
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("业务指南"));
        return home;
    }

    /** What Home shows beside its row. */
    private static String count(Activity home, String row) {
        List<String> shown = texts(home.getWindow().getDecorView());
        // Takes the text right after the row's label in drawing order. A missing row makes indexOf
        // return -1, so this returns the first text on screen.
        return shown.get(shown.indexOf(row) + 1);
    }

    /** Waits for Home's counts: they come after the zeros that Home shows first. */
    private static void assertCounts(Activity home, String... rowsAndCounts) {
        waitUntil(() -> {
            // Arguments alternate a row label and its expected count, e.g. "驳回订单", "2单"; every
            // pair must match in the same round.
            for (int i = 0; i < rowsAndCounts.length; i += 2) {
                if (!count(home, rowsAndCounts[i]).equals(rowsAndCounts[i + 1])) {
                    return false;
                }
            }
            return true;
        });
    }

    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent, since getNextStartedActivity consumes
        // it; the one-element array lets the lambda write it.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void tapRow(Activity activity, String text) {
        View row = withText(activity, text);
        // Climbs from the label to the child the RecyclerView holds, since the click is given to
        // the row, not to the text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Logs in, taps Home's row, then the order with this title in the list: its flow. */
    private EmployeeProcessActivity flow(String phone, String row, String title) throws Exception {
        Activity home = home(phone);
        tapRow(home, row);
        list = open(started(home));
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains(title));
        tapRow(list, title);
        // Built directly rather than through open() so the controller can be stored in the field.
        flow = Robolectric.buildActivity(EmployeeProcessActivity.class, started(list)).setup();
        waitUntil(() -> flow.get().getBinding().rcyProcess.getChildCount() > 0);
        return flow.get();
    }

    private static void tap(Activity flow, String step) {
        View item = withText(flow, step);
        // Climbs to the ProcessItem that holds the step label and clicks that.
        while (!(item instanceof ProcessItem)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static ProcessDetailActivity detail(Activity flow, String step) throws Exception {
        tap(flow, step);
        return (ProcessDetailActivity) open(started(flow));
    }

    private boolean shows(Activity flow, String step, int colorId) {
        return ((TextView) withText(flow, step)).getCurrentTextColor() == ContextCompat.getColor(context, colorId);
    }

    /** Resumes the flow screen, as coming back to it does, and waits until the step shows this colour. */
    private void back(String step, int colorId) {
        // The refreshed flow arrives asynchronously, so the colour is polled rather than read
        // once.
        flow.pause().resume();
        waitUntil(() -> shows(flow.get(), step, colorId));
    }

    private static void pickPhoto(ProcessDetailActivity detail) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes a small 8×6 PNG as car.png in public Pictures before the add slot is tapped; the
        // upload-failure test later deletes this same file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "car.png"))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView photos = detail.getBinding().rcy;
        // The add slot is the last child; after a pick, the photo comes before it, giving two
        // children.
        photos.getChildAt(photos.getChildCount() - 1).performClick();   // the add slot
        waitUntil(() -> photos.getChildCount() == 2);
    }

    /** The stored step: the seed's rows hold one step each, row n step n. */
    private JsonObject step(String orderId, int stepId) {
        JsonObject order = server.store.find("orders", "orderId", orderId);
        // Reads the live object from the store, so a test can also change it, as the reject test
        // does with msgBack.
        return order.getAsJsonArray("flowList").get(stepId).getAsJsonArray().get(0).getAsJsonObject();
    }

    private static void assertBars(ProcessDetailActivity detail, int edit, int operate) {
        assertEquals(edit, detail.getBinding().llEditBottom.getVisibility());
        assertEquals(operate, detail.getBinding().llOperatorBottom.getVisibility());
    }

    @Test
    public void homeRowListsTheEmployeesPendingOrdersAndAnOrderShowsItsFlow() throws Exception {
        Activity flow = flow("13900000001", "代办车辆", AUDI);
        List<String> shown = show(list, "orders-pending");
        assertEquals("代办车辆", shown.get(0));
        assertFalse(shown.contains(BMW));   // 风控's, not 客服's
        shown = show(flow, "orders-flow");
        assertTrue(shown.contains("订单编号：DK20250301001"));
        assertTrue(shown.contains("已完成"));   // step 0's label
        assertTrue(shows(flow, "提交订单", R.color.green_txt));
        assertTrue(shows(flow, "上传资料", R.color.yellow_txt));
        assertTrue(shows(flow, "风控审核", R.color.gray_process));
        // The role icon sits in the view two levels above the step label and is compared with the
        // expected drawable bitmap by bitmap.
        ImageView role = ((View) withText(flow, "上传资料").getParent().getParent()).findViewById(R.id.img_part);
        assertTrue(((BitmapDrawable) role.getDrawable()).getBitmap().sameAs(
                ((BitmapDrawable) context.getDrawable(R.drawable.ic_kefu_2)).getBitmap()));
    }

    @Test
    public void aTapOnAStepOpensWhatTheUsersAuthorityAllows() throws Exception {
        Activity flow = flow("13900000001", "代办车辆", AUDI);
        tap(flow, "风控审核");   // nothing: another role's step
        waitUntil(() -> "无权限操作此步骤".equals(lastToast()));
        assertNull(shadowOf(flow).getNextStartedActivity());
        assertBars(detail(flow, "提交订单"), View.GONE, View.GONE);      // view
        assertBars(detail(flow, "上传资料"), View.VISIBLE, View.GONE);   // edit
        flow = flow("13900000002", "代办车辆", BMW);
        assertBars(detail(flow, "风控审核"), View.GONE, View.VISIBLE);   // operate
    }

    @Test
    public void aDoneStepShowsWhatWasDoneAndItsPhotoOpensBig() throws Exception {
        ProcessDetailActivity view = detail(flow("13900000001", "代办车辆", AUDI), "提交订单");
        waitUntil(() -> view.getBinding().rcy.getChildCount() == 2);
        List<String> shown = show(view, "orders-view");
        assertTrue(shown.toString(), shown.contains("车商  张三") && shown.contains("客户提交贷款申请"));
        // A done step's description cannot take focus, so it cannot be typed into.
        assertFalse(view.getBinding().edtContent.isFocusable());
        view.getBinding().rcy.getChildAt(0).findViewById(R.id.sdv_car).performClick();
        // The large photo opens in a popup window, found as the latest popup the application has
        // shown.
        PopupWindow pop = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(pop instanceof PhotoPagersPop && pop.isShowing());
    }

    @Test
    public void theCurrentStepIsCommittedWithPhotoTextAndTheChosenNextHandler() throws Exception {
        Activity flow = flow("13900000001", "代办车辆", AUDI);
        ProcessDetailActivity detail = detail(flow, "上传资料");
        // Commit checks the photo first and the description second; each failing check stops at a
        // toast.
        detail.getBinding().btnCommit.performClick();
        assertEquals("上传至少1张车辆照片", lastToast());
        pickPhoto(detail);
        detail.getBinding().btnCommit.performClick();
        assertEquals("请填写描述信息", lastToast());
        detail.getBinding().edtContent.setText("资料已上传");
        detail.getBinding().btnCommit.performClick();

        // This step has a next handler, so commit starts the handover picker instead of finishing.
        Intent choose = started(detail);
        SelectHandoverActivity handover = (SelectHandoverActivity) open(choose);
        assertTrue(show(handover, "orders-handover").contains("赵强"));
        handover.getBinding().btnConfirm.performClick();
        assertEquals("请选择下一步处理人", lastToast());
        tapRow(handover, "赵强");
        handover.getBinding().btnConfirm.performClick();
        waitUntil(handover::isFinishing);
        assertEquals("提交成功", lastToast());
        // Robolectric does not deliver activity results on its own, so the handover's result code
        // is passed back to the detail screen here, and the detail screen then finishes.
        shadowOf(detail).receiveResult(choose, shadowOf(handover).getResultCode(), null);
        assertTrue(detail.isFinishing());

        JsonObject done = step("1", 1);
        assertEquals("资料已上传", done.get("msgDesc").getAsString());
        // The stored image value is a URL that the OSS server serves back, which shows the photo
        // was really uploaded and not only recorded.
        assertTrue(new URL(done.get("msgImage").getAsString()).openStream().readAllBytes().length > 0);   // in OSS
        // The handler picked in the list is stored as the userId of step 2.
        assertEquals("4", step("1", 2).get("userId").getAsString());
        back("上传资料", R.color.green_txt);
        assertTrue(shows(flow, "风控审核", R.color.yellow_txt));
    }

    @Test
    public void aPhotoThatFailsToUploadIsDroppedAndTheProgressCloses() throws Exception {
        ProcessDetailActivity detail = detail(flow("13900000001", "代办车辆", AUDI), "上传资料");
        pickPhoto(detail);
        // Deleting the picked file after the pick makes the OSS put fail on a missing file.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "car.png").delete();
        detail.getBinding().edtContent.setText("资料已上传");
        detail.getBinding().btnCommit.performClick();
        // String.valueOf covers the null returned before any toast exists, and the failure text is
        // matched only by its ending.
        waitUntil(() -> String.valueOf(lastToast()).endsWith("图片上传失败"));
        // The progress dialog is closed and the failed photo is gone from the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, detail.getBinding().rcy.getChildCount());   // the add slot
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aStepWithoutNextHandlerIsCommittedAtOnce() throws Exception {
        Activity flow = flow("13900000004", "代办车辆", HONDA);
        ProcessDetailActivity detail = detail(flow, "签约交车");
        pickPhoto(detail);
        detail.getBinding().edtContent.setText("已交车");
        detail.getBinding().btnCommit.performClick();
        waitUntil(detail::isFinishing);
        assertEquals("提交成功", lastToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        back("订单完成", R.color.green_txt);
        // Once the last step is done, order 4 reaches status 2 in the store and Home's done count
        // for this employee becomes 2.
        assertEquals("2", server.store.find("orders", "orderId", "4").get("status").getAsString());
        assertCounts(home("13900000004"), "已完成订单", "2单");
    }

    @Test
    public void aReviewerPassesTheStep() throws Exception {
        Activity flow = flow("13900000003", "代办车辆", BENZ);
        ProcessDetailActivity detail = detail(flow, "财务审核");
        detail.getBinding().btnAccess.performClick();
        waitUntil(detail::isFinishing);
        assertEquals("审核通过", lastToast());
        back("财务审核", R.color.green_txt);
        assertTrue(shows(flow, "签约交车", R.color.yellow_txt));
        assertEquals("6", step("3", 4).get("userId").getAsString());
        // A fresh Home for the same employee shows the moved counts, with the pending row reading
        // 无.
        assertCounts(home("13900000003"), "代办车辆", "无", "驳回订单", "1单", "已完成订单", "1单");
    }

    @Test
    public void aReviewerRejectsWithAReasonAndTheOrderIsRejected() throws Exception {
        // Puts an earlier rejection reason directly on the live store object, so the detail screen
        // later shows both reasons.
        step("2", 2).addProperty("msgBack", "身份证照片不清晰");   // rejected once before
        ProcessDetailActivity detail = detail(flow("13900000002", "代办车辆", BMW), "风控审核");
        detail.getBinding().btnReject.performClick();
        PopupWindow pop = shadowOf((Application) context).getLatestPopupWindow();
        // Committing the reject popup with an empty reason only shows a toast, and the detail
        // screen stays open.
        pop.getContentView().findViewById(R.id.tv_commit).performClick();   // no reason
        waitUntil(() -> "请填写驳回原因".equals(lastToast()));
        assertFalse(detail.isFinishing());
        detail.getBinding().btnReject.performClick();
        ((EditText) pop.getContentView().findViewById(R.id.edt_reject_info)).setText("征信报告缺失");
        pop.getContentView().findViewById(R.id.tv_commit).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已驳回", lastToast());

        Activity home = home("13900000002");
        assertCounts(home, "代办车辆", "无", "驳回订单", "2单");
        Activity flow = flow("13900000002", "驳回订单", BMW);
        // The rejected step turns red and the upload step before it becomes current again.
        assertTrue(shows(flow, "风控审核", R.color.red_txt));
        assertTrue(shows(flow, "上传资料", R.color.yellow_txt));   // to be done again
        ProcessDetailActivity view = detail(flow, "风控审核");
        assertEquals(View.VISIBLE, view.getBinding().llReject.getVisibility());
        // Reasons are joined oldest first, each followed by ";" and a newline: the seeded reason,
        // then the new one.
        assertEquals("身份证照片不清晰;\n征信报告缺失;\n", view.getBinding().tvReject.getText().toString());
        show(view, "orders-rejected");
    }
}
