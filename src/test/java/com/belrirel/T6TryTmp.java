package com.belrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belrirel.config.DataManager;
import com.belrirel.model.UserInfo;
import com.belrirel.net.RequestManager;
import com.belrirel.ui.activity.FinancePlanActivity;
import com.belrirel.ui.activity.ParamSelectActivity;
import com.belrirel.ui.activity.UploadCarActivity;
import com.belrirel.ui.fragment.UploadNewCarFragment;
import com.belrirel.ui.fragment.UploadSecondCarFragment;
import com.belrirel.ui.widget.NewSelectCityActivity;
import com.belrirel.ui.widget.SelectCarActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

public class T6TryTmp extends AppTest {

    @Before
    public void login() throws Exception {
        UserInfo user = RequestManager.instance(context).login("13800000001", "123456").execute().body().data;
        DataManager.instance().saveLogin(user);
    }

    private static void photos(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(20 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "car" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Click the row of the list that shows the text. */
    private static void clickRow(Activity a, String text) {
        View v = withText(a, text);
        View row = v;
        ViewParent p = v.getParent();
        while (!(p instanceof ListView) && !(p instanceof RecyclerView)) {
            row = (View) p;
            p = p.getParent();
        }
        if (p instanceof ListView) {
            ListView lv = (ListView) p;
            lv.performItemClick(row, lv.getPositionForView(row), 0);
        } else if (!v.performClick()) {
            row.performClick();
        }
    }

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Runs the started activity for a result and hands the result back to the requester. */
    private static Activity answer(Activity host, Class<? extends Activity> expected, java.util.function.Consumer<Activity> use) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(expected, started.intent).setup().get();
        settle();
        use.accept(picker);
        settle();
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        return picker;
    }

    private static void tapAddPhoto(RecyclerView rc) {
        settle();
        rc.getChildAt(rc.getChildCount() - 1).performClick();
        settle();
    }

    private JsonObject lastCar() {
        List<JsonObject> cars = server.store.table("cars");
        return cars.get(cars.size() - 1);
    }

    private static int httpGet(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes().length > 0 ? c.getResponseCode() : -1;
        }
    }

    private void pickBrand(Activity host, View ricBrand) {
        ricBrand.performClick();
        answer(host, SelectCarActivity.class, a -> {
            waitUntil(() -> shows(a, "奔驰"));
            System.out.println("brand list: " + texts(a.getWindow().getDecorView()));
            clickRow(a, "奔驰");
            waitUntil(() -> shows(a, "C级"));
            clickRow(a, "C级");
            waitUntil(() -> shows(a, "2024款 C 260 L 运动版"));
            clickRow(a, "2024款 C 260 L 运动版");
        });
    }

    private void pickParam(Activity host, View cell, String choice) {
        cell.performClick();
        answer(host, ParamSelectActivity.class, a -> {
            System.out.println("param list: " + texts(a.getWindow().getDecorView()));
            clickRow(a, choice);
        });
    }

    @Test
    public void newCar() throws Exception {
        photos(5);
        UploadCarActivity act = Robolectric.buildActivity(UploadCarActivity.class).setup().get();
        settle();
        System.out.println("upload screen: " + texts(act.getWindow().getDecorView()));
        UploadNewCarFragment f = (UploadNewCarFragment) act.getFragmentManager().findFragmentByTag("new_car_tag");
        tapAddPhoto(f.getBinding().rcPhoto);
        assertEquals(6, f.getBinding().rcPhoto.getChildCount());
        pickBrand(act, f.getBinding().ricBrand);
        assertEquals("奔驰C级2024款 C 260 L 运动版", f.getBinding().ricBrand.getItemContent().getText().toString());
        pickParam(act, f.getBinding().ricColor, "白色");
        assertEquals("白色", f.getBinding().ricColor.getItemContent().getText().toString());
        f.getBinding().editRemark.setText("一手新车，手续齐全");
        f.getBinding().btnConfirm.performClick();
        assertEquals("上传至少6张车辆照片", lastToast());
        int before = server.store.table("cars").size();

        photos(6);
        act = Robolectric.buildActivity(UploadCarActivity.class).setup().get();
        settle();
        f = (UploadNewCarFragment) act.getFragmentManager().findFragmentByTag("new_car_tag");
        tapAddPhoto(f.getBinding().rcPhoto);
        assertEquals(7, f.getBinding().rcPhoto.getChildCount());
        pickBrand(act, f.getBinding().ricBrand);
        pickParam(act, f.getBinding().ricColor, "白色");
        f.getBinding().editRemark.setText("一手新车，手续齐全");
        f.getBinding().btnConfirm.performClick();
        final UploadCarActivity a2 = act;
        waitUntil(() -> a2.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        System.out.println("next: " + next + " " + next.getExtras() + " toast " + lastToast());
        assertEquals(FinancePlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before + 1, server.store.table("cars").size());
        JsonObject car = lastCar();
        System.out.println("stored: " + car);
        assertEquals("奔驰 C级 2024款 C 260 L 运动版", car.get("carTitle").getAsString());
        assertEquals("2", car.get("status").getAsString());
        assertEquals("2", car.get("carType").getAsString());
        String[] urls = car.get("carImgurl").getAsString().split(",");
        assertEquals(6, urls.length);
        assertEquals(urls[0], car.get("carFirstImg").getAsString());
        for (String u : urls) assertEquals(200, httpGet(u));

        // edit: from the garage's badge
        String carId = car.get("carId").getAsString();
        UploadCarActivity.goNewCarEditActivity(act, carId);
        Intent edit = shadowOf(act).getNextStartedActivity();
        UploadCarActivity e = Robolectric.buildActivity(UploadCarActivity.class, edit).setup().get();
        final UploadNewCarFragment ef = (UploadNewCarFragment) e.getFragmentManager().findFragmentByTag("new_car_tag");
        waitUntil(() -> ef.getBinding().ricBrand.getItemContent().getText().length() > 0);
        System.out.println("edit screen: " + texts(e.getWindow().getDecorView()));
        assertEquals(View.GONE, e.findViewById(R.id.ll_car_type).getVisibility());
        assertEquals("奔驰 C级 2024款 C 260 L 运动版", ef.getBinding().ricBrand.getItemContent().getText().toString());
        settle();
        assertEquals(7, ef.getBinding().rcPhoto.getChildCount());
        ef.getBinding().editRemark.setText("改过的描述");
        pickParam(e, ef.getBinding().ricColor, "黑色");
        ef.getBinding().btnConfirm.performClick();
        waitUntil(() -> e.isFinishing());
        car = server.store.find("cars", "carId", carId);
        System.out.println("edited: " + car);
        assertEquals("奔驰 C级 2024款 C 260 L 运动版", car.get("carTitle").getAsString());
        assertEquals("改过的描述", car.get("carDescription").getAsString());
        assertEquals("黑色", car.get("carColor").getAsString());
    }

    private void pickCity(Activity host, View cell, String province, String city) {
        cell.performClick();
        answer(host, NewSelectCityActivity.class, a -> {
            waitUntil(() -> shows(a, province));
            System.out.println("provinces: " + texts(a.findViewById(R.id.rv)));
            clickRow(a, province);
            waitUntil(() -> shows(a, city));
            clickRow(a, city);
        });
    }

    private void pickDate(UploadSecondCarFragment f, View cell, int year, int month, int day) {
        cell.performClick();
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View c = pop.getContentView();
        WheelPicker l = c.findViewById(R.id.wheel_left), m = c.findViewById(R.id.wheel_center), r = c.findViewById(R.id.wheel_right);
        l.setSelectedItemPosition(l.getData().indexOf(year + "年"));
        m.setSelectedItemPosition(month - 1);
        r.setSelectedItemPosition(day - 1);
        c.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void secondCar() throws Exception {
        photos(6);
        UploadCarActivity act = Robolectric.buildActivity(UploadCarActivity.class).setup().get();
        settle();
        act.findViewById(R.id.tv_second_hand_car).performClick();
        settle();
        UploadSecondCarFragment f = (UploadSecondCarFragment) act.getFragmentManager().findFragmentByTag("second_car_tag");
        System.out.println("second screen: " + texts(f.getView()));
        f.getBinding().edtVinInput.setText("lsvaa4182e2123456789");
        System.out.println("vin shown: " + f.getBinding().edtVinInput.getText());
        tapAddPhoto(f.getBinding().rcPhoto);
        pickBrand(act, f.getBinding().ricBrand);
        pickCity(act, f.getBinding().ricKance, "广东", "深圳");
        pickCity(act, f.getBinding().ricShangpai, "浙江", "杭州");
        pickParam(act, f.getBinding().ricColor, "银色");
        pickParam(act, f.getBinding().ricPailiang, "国五");
        pickDate(f, f.getBinding().ricCucishangpai, 2019, 5, 3);
        pickDate(f, f.getBinding().ricNianjian, 2025, 6, 1);
        pickDate(f, f.getBinding().ricJiaoqiangxian, 2025, 7, 2);
        pickDate(f, f.getBinding().ricShangyexian, 2025, 8, 3);
        assertEquals("2019年05月03日", f.getBinding().ricCucishangpai.getItemContent().getText().toString());
        f.getBinding().ricGuohucishu.getItemContent().setText("1");
        f.getBinding().ricLicheng.getItemContent().setText("abc");
        f.getBinding().txtYingyun.performClick();
        f.getBinding().editRemark.setText("车况良好");
        f.getBinding().btnConfirm.performClick();
        System.out.println("without vin photo: " + lastToast());
        // VIN photo through the camera
        f.getBinding().flVinTakePhoto.performClick();
        answer(act, com.baidu.ocr.ui.camera.CameraActivity.class, a -> { });
        waitUntil(() -> "vin图片上传成功".equals(lastToast()));
        f.getBinding().btnConfirm.performClick();
        waitUntil(() -> "请输入正确的里程".equals(lastToast()));
        System.out.println("bad mileage: " + lastToast());
        assertEquals("请输入正确的里程", lastToast());
        f.getBinding().ricLicheng.getItemContent().setText("3.5");
        int before = server.store.table("cars").size();
        f.getBinding().btnConfirm.performClick();
        final UploadCarActivity a2 = act;
        waitUntil(() -> a2.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FinancePlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before + 1, server.store.table("cars").size());
        JsonObject car = lastCar();
        System.out.println("stored: " + car);
        assertEquals("2019-05-03", car.get("firstDate").getAsString());
        assertEquals("深圳", car.get("lookCity").getAsString());
        assertEquals("1", car.get("carType").getAsString());
        assertTrue(car.get("vinImage").getAsString().startsWith("http"));
        assertEquals(200, httpGet(car.get("vinImage").getAsString()));

        String carId = car.get("carId").getAsString();
        UploadCarActivity.goSecondCarEditActivity(act, carId);
        Intent edit = shadowOf(act).getNextStartedActivity();
        UploadCarActivity e = Robolectric.buildActivity(UploadCarActivity.class, edit).setup().get();
        final UploadSecondCarFragment ef = (UploadSecondCarFragment) e.getFragmentManager().findFragmentByTag("second_car_tag");
        waitUntil(() -> ef.getBinding().ricBrand.getItemContent().getText().length() > 0);
        System.out.println("edit screen: " + texts(e.getWindow().getDecorView()));
        assertEquals(null, e.getFragmentManager().findFragmentByTag("new_car_tag") != null && e.getFragmentManager().findFragmentByTag("new_car_tag").isAdded() ? "new added" : null);
        ef.getBinding().ricLicheng.getItemContent().setText("4.2");
        ef.getBinding().btnConfirm.performClick();
        waitUntil(() -> e.isFinishing());
        car = server.store.find("cars", "carId", carId);
        System.out.println("edited: " + car);
        assertEquals("4.2", car.get("carMileage").getAsString());
        assertEquals("奔驰 C级 2024款 C 260 L 运动版", car.get("carTitle").getAsString());
        assertEquals("2019-05-03", car.get("firstDate").getAsString());
    }
}
