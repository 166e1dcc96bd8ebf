/*
 * Runs the app from its launcher intent through login, the home screens of an employee and of two
 * dealers, and the settings page with logout. start follows a launcher screen that finishes at
 * once to the screen it started. A logged-in user therefore lands on MainActivity and a logged-out
 * one on LoginActivity. Home rows are tapped by index, and the started screen is checked by class
 * name through the shadow's next started intent. Login state is read from DataManager and from the
 * token stored for the user on the server.
 */
package com.belrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrirel.config.DataManager;
import com.belrirel.ui.activity.DealerCarManagerActivity;
import com.belrirel.ui.activity.EmployeeCarActivity;
import com.belrirel.ui.activity.LoginActivity;
import com.belrirel.ui.activity.MainActivity;
import com.belrirel.ui.activity.PlanCalculatorActivity;
import com.belrirel.ui.activity.QRCodeActivity;
import com.belrirel.ui.activity.Query4sActivity;
import com.belrirel.ui.activity.UploadCarActivity;

import org.junit.Test;

import java.util.List;

/** Jobs 1-4: start and log in, Home as employee and as dealer, Settings. */
public class StartTest extends AppTest {

    /** Starts the app as the launcher does; a logged-in user goes straight on to the main screen. */
    private Activity start() throws Exception {
        // The launch intent comes from the package manager, so the app's own launcher activity is
        // the one opened.
        Activity first = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // A first screen that is already finishing has handed over to another, and openNext opens
        // that one.
        return first.isFinishing() ? openNext(first) : first;
    }

    private static void tapLogin(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        withText(login, "登录").performClick();
    }

    /** Taps row i of a list and names the screen it started (null if none). */
    private static String tapRow(Activity main, int list, int i) {
        ((RecyclerView) main.findViewById(list)).getChildAt(i).performClick();
        // Returns null when the tap started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logsInThroughTheLauncherAfterTheRefusals() throws Exception {
        Activity login = start();
        assertTrue(login instanceof LoginActivity);

        // The refusals come in field order: phone first, then password, then the server's answer.
        tapLogin(login, "", "");
        assertEquals("请输入手机号", lastToast());
        tapLogin(login, "13800000001", "");
        assertEquals("请输入密码", lastToast());
        tapLogin(login, "13800000001", "654321");
        // The wrong password is refused only after the server replies, so the toast is awaited.
        waitUntil(() -> "手机号或密码错误".equals(lastToast()));
        // A refused login keeps the screen and stores no session.
        assertFalse(login.isFinishing() || DataManager.instance().isLogin());

        tapLogin(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertTrue(openNext(login) instanceof MainActivity);
        // The token the server holds for user 1 is the one the app saved.
        String token = server.store.find("users", "userId", "1").get("token").getAsString();
        assertEquals(token, DataManager.instance().getUserInfo().getToken());
        // Starting again with the saved session skips login.
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void employeeHomeShowsTheCountsOfTheStoreAndOpensEachList() throws Exception {
        login("13900000004");
        // Order 7 is removed before the app starts, so the home counts are computed without it.
        server.store.table("orders").remove(server.store.find("orders", "orderId", "7"));
        Activity main = start();
        // The counts arrive from the server, so the home list is awaited until 2辆 shows.
        waitUntil(() -> texts(main.findViewById(R.id.rcy_content)).contains("2辆"));

        List<String> shown = show(main, "start-employee-home");
        assertTrue(shown.toString(), shown.containsAll(List.of("陈静", "商务")));
        assertEquals(List.of("代办车辆", "2辆", "驳回订单", "1单", "已完成订单", "无", "业务指南"),
                texts(main.findViewById(R.id.rcy_content)));
        // The first three rows open EmployeeCarActivity with key_kind 0, 1 and 2, in row order.
        for (int kind = 0; kind < 3; kind++) {
            ((RecyclerView) main.findViewById(R.id.rcy_content)).getChildAt(kind).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(EmployeeCarActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(kind, list.getIntExtra("key_kind", -1));
        }
        // Row 3, 业务指南, starts nothing and shows a not-yet-open toast.
        assertEquals(null, tapRow(main, R.id.rcy_content, 3));
        assertEquals("此功能暂未开放", lastToast());
    }

    @Test
    public void dealerHomeShowsTheDealerAndOpensEachScreen() throws Exception {
        login("13800000001");
        Activity main = start();

        List<String> shown = show(main, "start-dealer-home");
        assertTrue(shown.toString(), shown.containsAll(List.of("张三", "车商", "迪卡二手车行")));
        assertEquals(List.of("车商车库管理", "方案计算器", "4S查询", "哔car传车"), texts(main.findViewById(R.id.rcy_content)));
        Class<?>[] screens = {DealerCarManagerActivity.class, PlanCalculatorActivity.class, Query4sActivity.class,
                UploadCarActivity.class};
        // Each dealer row opens its own screen, in the order of screens.
        for (int i = 0; i < 4; i++) {
            assertEquals(screens[i].getName(), tapRow(main, R.id.rcy_content, i));
        }
    }

    @Test
    public void dealerWithoutRoleNameIsShownAsTheDefaultDealer() throws Exception {
        login("13800000002");
        List<String> shown = texts(start().getWindow().getDecorView());
        // This dealer has no role name, so the default dealer label is shown in its place.
        assertTrue(shown.toString(), shown.containsAll(List.of("李四", "迪卡车商", "顺达汽车贸易")));
    }

    @Test
    public void settingsShowsRoleVersionQrCodeAndLogsOut() throws Exception {
        login("13900000002");
        Activity main = start();
        withText(main, "设置").performClick();
        // The looper is idled so the tab switch completes before the settings list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        show(main, "start-settings");
        assertEquals(List.of("我的身份", "风控", "应用二维码", "版本更新", "V1.0.0"), texts(main.findViewById(R.id.rcy_setting)));
        // Settings replaces the home list, which is no longer shown.
        assertFalse(main.findViewById(R.id.rcy_content).isShown());

        ((RecyclerView) main.findViewById(R.id.rcy_setting)).getChildAt(1).performClick();
        // Row 1, 应用二维码, opens QRCodeActivity.
        Activity qr = openNext(main);
        assertTrue(qr instanceof QRCodeActivity);
        ImageView picture = qr.findViewById(R.id.img_qr);
        // The QR image is set after the screen opens, so the test waits for a drawable.
        waitUntil(() -> picture.getDrawable() != null);
        show(qr, "start-qrcode");

        // Logout is tapped on main, which is still on settings behind the QR screen.
        withText(main, "退出登录").performClick();
        waitUntil(main::isFinishing);
        // Logging out sets the token of the logged-in employee, user 4, to an empty string on the
        // server.
        assertEquals("", server.store.find("users", "userId", "4").get("token").getAsString());
        assertFalse(DataManager.instance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With no session, the launcher now ends on LoginActivity.
        assertTrue(start() instanceof LoginActivity);
    }
}
