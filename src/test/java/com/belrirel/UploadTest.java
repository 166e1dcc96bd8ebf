/*
 * Drives the car-upload screens end to end under Robolectric against the test server: the new-car
 * and second-hand forms, edits of dropped cars reached from the garage, the date wheels and the
 * brand picker. Each test fills a form through the real pickers, whose started activities are
 * opened, tapped and finished, with their results fed back to the host. It then confirms and reads
 * the saved row from server.store, comparing fields joined with "|" and downloaded image bytes
 * against the pictures written to the gallery folder. pictures must run before addPhotos, since
 * the gallery hands over whatever that folder holds.
 */
package com.belrirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.FileUtil;
import com.belrirel.databinding.FragmentUploadNewCarBinding;
import com.belrirel.databinding.FragmentUploadSecondCarBinding;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.ui.activity.DealerCarManagerActivity;
import com.belrirel.ui.activity.FinancePlanActivity;
import com.belrirel.ui.activity.ParamSelectActivity;
import com.belrirel.ui.activity.UploadCarActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.NewSelectCityActivity;
import com.belrirel.ui.widget.ReleaseItemCell;
import com.belrirel.ui.widget.SelectCarActivity;
import com.belrirel.utils.DateUtils;
import com.belrirel.utils.Tools;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** 哔car传车: a dealer uploads a new or second-hand car, or edits a dropped one from the garage. */
public class UploadTest extends AppTest {

    /**
     * Rows tapped in turn in SelectCarActivity, from brand to series to model; the cell then shows
     * them run together and the saved title joins them with spaces.
     */
    private static final String[] BRAND = {"奔驰", "C级", "2024款 C 260 L 运动版"};

    @Before
    public void dealer() throws Exception {
        // Runs before every test, so each screen opens with this account signed in.
        login("13800000001");
    }

    @Test
    public void newCarNeedsSixPhotosThenIsUploadedAndOpensItsPlan() throws Exception {
        // Five pictures is one short of the six the form demands, so the first confirm is refused
        // with a toast and nothing is saved.
        pictures(5);
        Activity upload = open(new Intent(context, UploadCarActivity.class));
        FragmentUploadNewCarBinding b = form(upload, "new_car_tag");
        addPhotos(b.rcPhoto);
        b.btnConfirm.performClick();
        assertEquals("上传至少6张车辆照片", lastToast());

        // Seven pictures, because failOneUpload removes the last one, which leaves exactly the six
        // required.
        File[] photos = pictures(7);
        upload = open(new Intent(context, UploadCarActivity.class));
        b = form(upload, "new_car_tag");
        addPhotos(b.rcPhoto);
        pick(upload, b.ricBrand, SelectCarActivity.class, "奔驰C级2024款 C 260 L 运动版", BRAND);
        pick(upload, b.ricColor, ParamSelectActivity.class, "白色", "白色");
        b.editRemark.setText("一手新车");
        // The first confirm loses photos[6], whose file is gone; the next confirm then uploads the
        // six that remain.
        failOneUpload(photos[6], b.btnConfirm, b.rcPhoto);
        b.btnConfirm.performClick();
        // isEdit is false because a fresh upload must open the plan screen out of edit mode.
        JsonObject car = server.store.find("cars", "carId", saved(upload, false));
        assertEquals("奔驰 C级 2024款 C 260 L 运动版|3|31|311|白色|一手新车|1|2|2",
                fields(car, "carTitle", "brandId", "seriesId", "modelId", "carColor", "carDescription", "userId", "carType", "status"));
        // The stored URLs follow grid order, so urls[i] must download to exactly the bytes of
        // photos[i]; any re-encoding or reordering breaks the comparison.
        String[] urls = car.get("carImgurl").getAsString().split(",");
        assertEquals(6, urls.length);
        for (int i = 0; i < 6; i++) {
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), download(urls[i]));
        }
    }

    @Test
    public void secondHandCarNeedsVinPhotoAndNumericMileageThenIsUploaded() throws Exception {
        File[] photos = pictures(7);
        Activity upload = open(new Intent(context, UploadCarActivity.class));
        withText(upload, "二手车").performClick();
        FragmentUploadSecondCarBinding b = form(upload, "second_car_tag");
        // Twenty lowercase characters go in; the field keeps the first 17 and upper-cases them,
        // giving "LSVAA4182E2123456".
        b.edtVinInput.setText("lsvaa4182e2123456789");
        assertEquals("LSVAA4182E2123456", b.edtVinInput.getText().toString());
        addPhotos(b.rcPhoto);
        pick(upload, b.ricBrand, SelectCarActivity.class, "奔驰C级2024款 C 260 L 运动版", BRAND);
        // The city picker takes a province row and then a city row, but the cell shows only the
        // city.
        pick(upload, b.ricKance, NewSelectCityActivity.class, "深圳", "广东", "深圳");
        pick(upload, b.ricShangpai, NewSelectCityActivity.class, "杭州", "浙江", "杭州");
        pick(upload, b.ricColor, ParamSelectActivity.class, "银色", "银色");
        pick(upload, b.ricPailiang, ParamSelectActivity.class, "国五", "国五");
        // The cell shows the three wheel items run together, for example "2024年05月03日", and the
        // saved row holds the same date as 2024-05-03.
        pickDate(b.ricCucishangpai, "2024年", "05月", "03日");
        pickDate(b.ricNianjian, "2025年", "06月", "01日");
        pickDate(b.ricJiaoqiangxian, "2025年", "07月", "02日");
        pickDate(b.ricShangyexian, "2025年", "08月", "31日");
        b.ricGuohucishu.getItemContent().setText("1");
        // "3-5" is not a number, so this value is kept for the mileage check further on.
        b.ricLicheng.getItemContent().setText("3-5");
        withText(upload, "非营运").performClick();
        b.editRemark.setText("车况良好");
        // Counted here so the refused confirm can be shown to add no row.
        int cars = server.store.table("cars").size();
        b.btnConfirm.performClick();
        // The VIN photo is checked before anything else, so the bad mileage goes unreported on
        // this attempt.
        assertEquals("请点击VIN码输入框后的相机按钮录入真实的VIN码照片", lastToast());

        b.flVinTakePhoto.performClick();
        // No rows are tapped; the camera activity must finish by itself, and its result then
        // starts the VIN image upload, which reports back through a toast.
        answer(upload, CameraActivity.class);
        waitUntil(() -> "vin图片上传成功".equals(lastToast()));
        b.btnConfirm.performClick();
        // Mileage is only checked once the VIN photo is in, and the refusal leaves the car count
        // unchanged.
        waitUntil(() -> "请输入正确的里程".equals(lastToast()));
        assertEquals(cars, server.store.table("cars").size());

        b.ricLicheng.getItemContent().setText("3.5");
        failOneUpload(photos[6], b.btnConfirm, b.rcPhoto);
        b.btnConfirm.performClick();
        JsonObject car = server.store.find("cars", "carId", saved(upload, false));
        assertEquals("LSVAA4182E2123456|奔驰 C级 2024款 C 260 L 运动版|深圳|杭州|银色|国五|2024-05-03|2025-06-01|2025-07-02|"
                + "2025-08-31|1|3.5|非营运|车况良好|1", fields(car, "vin", "carTitle", "lookCity", "cardCity", "carColor",
                "carEmission", "firstDate", "yearDate", "payhighDate", "businessDate", "transferNum", "carMileage",
                "carApplication", "carDescription", "carType"));
        // The camera writes its shot to this path, so the uploaded vinImage must match that file
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(FileUtil.getSaveFilePath(context)).toPath()),
                download(car.get("vinImage").getAsString()));
    }

    @Test
    public void newCarEditFromGarageKeepsTheTitle() throws Exception {
        JsonObject car = server.store.find("cars", "carId", "14"); // a dropped new car
        // A snapshot of the fields the edit must not touch, checked against the same object after
        // saving.
        String kept = fields(car, "carTitle", "brandId", "seriesId", "modelId", "carImgurl");
        Activity edit = editFromGarage("新车", car);
        FragmentUploadNewCarBinding b = form(edit, "new_car_tag");
        // The form loads the car's detail asynchronously, so the checks wait until the brand cell
        // is filled in.
        waitUntil(() -> text(b.ricBrand).length() > 0);
        assertEquals(fields(car, "carTitle", "carColor", "carDescription") + "|7",
                text(b.ricBrand) + "|" + text(b.ricColor) + "|" + b.editRemark.getText() + "|" + b.rcPhoto.getChildCount());
        pick(edit, b.ricColor, ParamSelectActivity.class, "白色", "白色");
        b.editRemark.setText("改过的描述");
        b.btnConfirm.performClick();
        // With isEdit true the id stays 14, so saving updated the existing car rather than adding
        // a new one.
        assertEquals("14", saved(edit, true));
        assertEquals(kept, fields(car, "carTitle", "brandId", "seriesId", "modelId", "carImgurl")); // not "null null null"
        assertEquals("白色|改过的描述|2", fields(car, "carColor", "carDescription", "status"));

        // the detail the form loads is signed: a parameter changed after signing is refused
        HashMap<String, String> query = new HashMap<>(Map.of("carId", "14", "origins", ",", "t", DateUtils.getTimeStampSecond()));
        query.put("sign", Tools.getRequestSign(query));
        // Changing carId after signing makes the sign no longer match the parameters the server
        // receives.
        query.put("carId", "15");
        BaseResult<?> answer = RequestManager.instanceUstCar().getFinanceNewCarDetail(query).execute().body();
        assertEquals("403 签名错误", answer.code + " " + answer.msg);
    }

    @Test
    public void secondHandCarEditFromGarageLoadsAndSaves() throws Exception {
        JsonObject car = server.store.find("cars", "carId", "22"); // a dropped second-hand car
        // The fields this edit leaves alone; only lookCity and carMileage change below.
        String[] keptNames = {"carTitle", "brandId", "seriesId", "modelId", "vin", "vinImage", "cardCity", "firstDate", "carApplication"};
        String kept = fields(car, keptNames);
        Activity edit = editFromGarage("二手车", car);
        FragmentUploadSecondCarBinding b = form(edit, "second_car_tag");
        waitUntil(() -> text(b.ricBrand).length() > 0);
        // Every one of these fields is prefilled from the stored car before the user changes
        // anything.
        assertEquals(fields(car, "vin", "carTitle", "lookCity", "firstDate", "carMileage") + "|7", b.edtVinInput.getText() + "|"
                + text(b.ricBrand) + "|" + text(b.ricKance) + "|" + text(b.ricCucishangpai) + "|" + text(b.ricLicheng) + "|" + b.rcPhoto.getChildCount());
        pick(edit, b.ricKance, NewSelectCityActivity.class, "深圳", "广东", "深圳");
        b.ricLicheng.getItemContent().setText("4.2");
        b.btnConfirm.performClick();
        assertEquals("22", saved(edit, true));
        assertEquals(kept, fields(car, keptNames));
        assertEquals("深圳|4.2|2", fields(car, "lookCity", "carMileage", "status"));
    }

    @Test
    public void dateWheelOffersTheDaysOfTheMonthInThePickedYear() throws Exception {
        Activity upload = open(new Intent(context, UploadCarActivity.class));
        withText(upload, "二手车").performClick();
        FragmentUploadSecondCarBinding b = form(upload, "second_car_tag");
        b.ricNianjian.performClick();
        // The date wheels live in a popup window rather than an activity, so they are reached
        // through the most recent popup.
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        drag(wheels.findViewById(R.id.wheel_left), "2024年");
        drag(wheels.findViewById(R.id.wheel_center), "02月");
        drag(wheels.findViewById(R.id.wheel_right), "29日");
        // Going from 2024 to 2023 drops February 29, so the day wheel shrinks to 28 entries and
        // the day falls back to 01日.
        drag(wheels.findViewById(R.id.wheel_left), "2023年");
        assertEquals(28, ((WheelPicker) wheels.findViewById(R.id.wheel_right)).getData().size());
        wheels.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2023年02月01日", text(b.ricNianjian));
    }

    @Test
    public void brandPickerEmptiesAPanelWhoseListCannotBeLoaded() throws Exception {
        Activity picker = open(new Intent(context, SelectCarActivity.class));
        ListView series = picker.findViewById(R.id.lv_city);
        ListView models = picker.findViewById(R.id.lv_area);
        // The brand list loads over the network, so the test waits for a brand name to appear
        // before tapping it.
        waitUntil(() -> texts(picker.getWindow().getDecorView()).contains("奔驰"));
        ((View) withText(picker, "奔驰").getParent()).performClick();
        waitUntil(() -> texts(series).contains("E级"));
        series.performItemClick(null, 0, 0);   // C级
        waitUntil(() -> texts(models).contains("2024款 C 260 L 运动版"));

        // Once the server is down, each list request fails, and the panel it would fill must be
        // emptied rather than left showing the previous list.
        server.stop();   // no network from here on
        series.performItemClick(null, 1, 0);   // E级
        // E级's models cannot load, so the model panel's adapter is cleared to null.
        waitUntil(() -> models.getAdapter() == null);
        ((View) withText(picker, "宝马").getParent()).performClick();
        // A new brand with unloadable series clears the series panel in the same way.
        waitUntil(() -> series.getAdapter() == null);
    }

    /** Takes this picture away, then confirms: its upload fails, it leaves the grid and the form can be confirmed again. */
    private static void failOneUpload(File picture, View confirm, RecyclerView grid) {
        // Recorded so the grid can be checked to have lost exactly one cell.
        int cells = grid.getChildCount();
        // Deleting the file makes its upload fail while the other pictures still upload.
        picture.delete();
        confirm.performClick();
        waitUntil(() -> String.valueOf(lastToast()).endsWith("图片上传失败"));
        // The progress dialog must be closed after the failure, or the form could not be confirmed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(cells - 1, grid.getChildCount());
    }

    /** Taps the 去编辑 badge of the car on the garage's 已下架 page; opens what that starts. */
    private Activity editFromGarage(String carType, JsonObject car) throws Exception {
        Activity garage = open(new Intent(context, DealerCarManagerActivity.class));
        // The car-type tab is chosen first, then the 已下架 tab, so the list shows only dropped cars
        // of that type.
        withText(garage, carType).performClick();
        withText(garage, "已下架").performClick();
        String title = car.get("carTitle").getAsString();
        waitUntil(() -> texts(garage.getWindow().getDecorView()).contains(title));
        View row = withText(garage, title);
        // Climbs from the title's text view to the first ancestor that contains the status badge,
        // which is that car's row.
        while (row.findViewById(R.id.tv_status) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_status).performClick();
        Activity edit = openNext(garage);
        // In edit mode the new/second-hand switch is hidden, so the car type cannot change.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_car_type).getVisibility());
        return edit;
    }

    /** Once the form is gone: the id of the car whose plan screen it opened. */
    private static String saved(Activity form, boolean isEdit) {
        waitUntil(form::isFinishing);
        Intent plan = shadowOf(form).getNextStartedActivity();
        // The default passed is !isEdit, so a missing key_is_edit extra fails the check either
        // way.
        assertEquals(FinancePlanActivity.class.getName() + " " + isEdit,
                plan.getComponent().getClassName() + " " + plan.getBooleanExtra("key_is_edit", !isEdit));
        return plan.getStringExtra("key_car_id");
    }

    /** Leaves `count` new pictures, and only those, in the gallery's folder. */
    private static File[] pictures(int count) throws Exception {
        // Every file already in the folder is deleted, so earlier tests' pictures are never
        // offered to the gallery.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each picture gets its own colour: i = 1 gives 0xff302030 and i = 6 gives 0xffd02030,
            // so the files differ and the byte comparisons can tell them apart.
            picture.eraseColor(0xff102030 + 0x200000 * i);
            files[i] = new File(folder, "car" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // PNG is lossless, so the file holds exactly these pixels; the quality argument
                // has no effect on PNG.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return files;
    }

    /** Taps the grid's last cell, the add-photo cell: the gallery hands over the folder's pictures. */
    private static void addPhotos(RecyclerView grid) {
        int before = grid.getChildCount();
        // The add-photo cell is the last child; the wait ends once the picked photos have enlarged
        // the grid.
        grid.getChildAt(before - 1).performClick();
        waitUntil(() -> grid.getChildCount() > before);
    }

    @SuppressWarnings("unchecked")
    private static <B> B form(Activity upload, String tag) {
        // The fragment is added asynchronously and, after a tab switch, may exist before it is
        // shown, so both conditions are awaited.
        waitUntil(() -> upload.getFragmentManager().findFragmentByTag(tag) != null
                && upload.getFragmentManager().findFragmentByTag(tag).isVisible());
        // The cast is unchecked, so a wrong binding type only fails where the caller assigns the
        // result.
        return (B) ((BaseFragment<?>) upload.getFragmentManager().findFragmentByTag(tag)).getBinding();
    }

    private static String text(ReleaseItemCell cell) {
        return cell.getItemContent().getText().toString();
    }

    private static String fields(JsonObject car, String... names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            // No separator goes before the first value; a missing field makes car.get return null
            // and the call throws.
            joined.append(joined.length() == 0 ? "" : "|").append(car.get(name).getAsString());
        }
        return joined.toString();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response body into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens the picker the cell starts, taps its rows in turn, and hands the result back. */
    private static void pick(Activity host, ReleaseItemCell cell, Class<?> picker, String shown, String... rows) throws Exception {
        cell.performClick();
        // The picker's result is delivered before the check, so the cell shows the picked value.
        answer(host, picker, rows);
        assertEquals(shown, text(cell));
    }

    private static void answer(Activity host, Class<?> picker, String... rows) throws Exception {
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Fails at once if the cell started a different activity from the expected picker.
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity opened = open(started.intent);
        for (String text : rows) {
            waitUntil(() -> texts(opened.getWindow().getDecorView()).contains(text));
            View row = withText(opened, text);
            // Climbs from the text view until the view is either a ListView item or clickable;
            // ListView items need performItemClick because they have no click listener of their
            // own.
            while (!(row.getParent() instanceof ListView) && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                list.performItemClick(row, list.getPositionForView(row), 0);
            } else {
                row.performClick();
            }
        }
        // Waits for the picker to finish, then passes its result code and data back to the host as
        // an activity result.
        waitUntil(opened::isFinishing);
        shadowOf(host).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Opens the date pop-up from the cell, drags each wheel to its item, and confirms. */
    private static void pickDate(ReleaseItemCell cell, String... items) {
        cell.performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] ids = {R.id.wheel_left, R.id.wheel_center, R.id.wheel_right};
        for (int i = 0; i < 3; i++) {
            drag(wheels.findViewById(ids[i]), items[i]);
        }
        wheels.findViewById(R.id.tv_confirm).performClick();
        // The cell must show the three items joined with no separator.
        assertEquals(String.join("", items), text(cell));
    }

    /** Drags the wheel until the item is in its middle row. */
    private static void drag(WheelPicker wheel, String item) {
        // Positive when the item lies below the current one; negative values drag the other way.
        int rows = wheel.getData().indexOf(item) - wheel.getCurrentItemPosition();
        // A 16 sp text size times 2.2: at a scaledDensity of 1 that is 35.2, truncated to 35 px
        // per row.
        int rowHeight = (int) (16 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.2f); // as the wheel has it
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        // The finger lifts rows × rowHeight pixels above where it went down, so the wheel turns by
        // that many rows; for example, 3 rows at 35 px lift at y = 895.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000 - rows * rowHeight, 0)); // up: later
    }
}
