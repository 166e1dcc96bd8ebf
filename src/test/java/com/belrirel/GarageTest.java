/*
 * Drives the dealer's garage screens against the seeded backend. The tests cover opening the
 * garage from home, switching state tabs and the new and second-hand kinds, paging a long list, a
 * late answer after the screen is destroyed, a reused row going from on sale to sold, and dropping
 * then editing a car. Each tab's list is found by the type argument of its fragment, and tests
 * wait on child counts because list answers arrive from other threads.
 */
package com.belrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrirel.model.result.DealerManagerCar;
import com.belrirel.ui.activity.DealerCarManagerActivity;
import com.belrirel.ui.activity.MainActivity;
import com.belrirel.ui.adapter.DealerCarAdapter;
import com.belrirel.ui.fragment.DealerCarManagerFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 车商车库管理: the lists by state and kind, paging, the sold total, dropping and editing a car. */
public class GarageTest extends AppTest {

    @Test
    public void dealerOpensGarageFromHomeAndSeesEachListOfItsKind() throws Exception {
        login("13800000001");
        Activity main = open(new Intent(context, MainActivity.class));
        ((View) withText(main, "车商车库管理").getParent()).performClick();
        Activity garage = openNext(main);
        // Every state's fragment is already attached, so lists of tabs not yet shown can also be
        // looked up.
        XRecyclerView onSale = list(garage, DealerCarManagerFragment.TYPE_ON_SALE);
        waitUntil(() -> onSale.getChildCount() == 10);
        show(garage, "garage");
        // the dealer's first on-sale new car (seed car 1), one page of the 13
        assertEquals(List.of("奥迪 A4L 2024款 40 TFSI 时尚动感型", "售价：316800元", "下架", "迪卡二手车行", "首付：95040元",
                "月供：2729.7元", "尾款：158000元", "尾款月供：4806.67元×36期"), texts(onSale.getChildAt(0)));

        withText(garage, "审核中").performClick();
        XRecyclerView inReview = list(garage, DealerCarManagerFragment.TYPE_MY_PROCESS);
        waitUntil(() -> inReview.getChildCount() == 1);
        // Index 2 of a row's texts is its status badge, the same slot that shows 下架 for a car on
        // sale.
        assertEquals("审核中", texts(inReview.getChildAt(0)).get(2));
        withText(garage, "已售").performClick();
        XRecyclerView sold = list(garage, DealerCarManagerFragment.TYPE_ALREADY_SALE);
        // Two sold rows mean the list has arrived. The check after it takes window texts 7 and 8,
        // the sold total and then the first sold title, so any text added above them shifts it.
        waitUntil(() -> sold.getChildCount() == 2);
        // 204900 + 224900 (new cars 17, 18)
        assertEquals(List.of("已售总额：429800元", "大众 帕萨特 2024款 330TSI 星空精英版"), texts(garage.getWindow().getDecorView()).subList(7, 9));

        // Switching to second-hand reloads the sold list; the total is awaited by its text, since
        // both kinds show two sold rows.
        withText(garage, "二手车").performClick();
        // 98000 + 84000 (second-hand cars 25, 26)
        waitUntil(() -> texts(garage.getWindow().getDecorView()).contains("已售总额：182000元"));
        assertEquals(List.of("丰田 卡罗拉 2023款 1.2T 精英版", "售价：84000元", "已售出"), texts(sold.getChildAt(1)).subList(0, 3));
        show(garage, "garage-sold-second");
        withText(garage, "在售").performClick();
        waitUntil(() -> onSale.getChildCount() == 3);
        assertEquals("宝马 X3 2024款 xDrive30i 领先型", texts(onSale.getChildAt(2)).get(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAfterTheLast() throws Exception {
        login("13800000001");
        // The copies get carId 80 through 89, and everything else, status included, is copied from
        // car 1.
        addCopiesOfCar1("8", 10);   // 23 on sale: 3 pages
        Activity garage = open(new Intent(context, DealerCarManagerActivity.class));
        XRecyclerView onSale = list(garage, DealerCarManagerFragment.TYPE_ON_SALE);
        waitUntil(() -> onSale.getChildCount() == 10);
        // Scrolling to the last row requests the next page; 20 children means page two was
        // appended, not swapped in.
        onSale.smoothScrollToPosition(9);
        waitUntil(() -> onSale.getChildCount() == 20);
        // Row 12 is not a copy of car 1, whose title is the Audi's.
        assertEquals("本田 雅阁 2023款 260TURBO 精英版", texts(onSale.getChildAt(12)).get(0));
        onSale.smoothScrollToPosition(19);
        waitUntil(() -> onSale.getChildCount() == 23);

        // Page 3 of 3 was the last: cars added since then would make a page 4 if it were asked for.
        addCopiesOfCar1("9", 11);
        onSale.smoothScrollToPosition(22);
        // Nothing visible changes here, so a fixed sleep gives any page request time to return
        // before the looper is idled and the count checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, onSale.getChildCount());
    }

    private void addCopiesOfCar1(String idPrefix, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject car = server.store.find("cars", "carId", "1").deepCopy();
            car.addProperty("carId", idPrefix + i);
            server.store.table("cars").add(car);
        }
    }

    @Test
    public void listsThatArriveAfterTheGarageIsClosedAreDropped() throws Exception {
        login("13800000001");
        synchronized (server.store) {   // the server answers once the screen is gone
            ActivityController<DealerCarManagerActivity> garage = Robolectric.buildActivity(DealerCarManagerActivity.class).setup();
            garage.pause().stop().destroy();
        }
        // The sleep lets the held-back answers arrive after the lock is released, and idling hands
        // them to the destroyed screen; the test passes as long as that raises nothing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSoldCarBoundInARowThatShowedACarOnSaleCannotBeDropped() throws Exception {
        // No login or screen is involved: the adapter is bound to a bare RecyclerView and fed cars
        // straight from the store, parsed with Gson.
        Gson gson = new Gson();
        DealerCarAdapter adapter = new DealerCarAdapter(context);
        DealerManagerCar[] dropped = new DealerManagerCar[1];
        adapter.setDropListener(car -> dropped[0] = car);
        RecyclerView rows = new RecyclerView(context, null);
        rows.setLayoutManager(new LinearLayoutManager(context));
        rows.setAdapter(adapter);
        adapter.reset(new ArrayList<>(List.of(gson.fromJson(server.store.find("cars", "carId", "1"), DealerManagerCar.class))));
        // This reset rebinds the row made for on-sale car 1 with sold car 17, so the badge click
        // must follow the car bound now, not the first one.
        adapter.reset(List.of(gson.fromJson(server.store.find("cars", "carId", "17"), DealerManagerCar.class)));
        assertEquals("已售出", texts(rows.getChildAt(0)).get(2));
        rows.getChildAt(0).findViewById(R.id.tv_status).performClick();
        assertNull(dropped[0]);
    }

    @Test
    public void droppingAsksFirstThenMovesTheCarToDroppedWhoseBadgeOpensItsEditForm() throws Exception {
        login("13800000001");
        Activity garage = open(new Intent(context, DealerCarManagerActivity.class));
        // Second-hand is chosen first, so the on-sale list holds three cars and the dropped list
        // two.
        withText(garage, "二手车").performClick();
        XRecyclerView onSale = list(garage, DealerCarManagerFragment.TYPE_ON_SALE);
        XRecyclerView dropped = list(garage, DealerCarManagerFragment.TYPE_DROP_OFF_SALE);
        waitUntil(() -> onSale.getChildCount() == 3 && dropped.getChildCount() == 2);

        AlertDialog confirm = askToDrop(onSale);
        assertEquals(List.of("是否确认下架车辆", "取消", "确定"), texts(confirm.getWindow().getDecorView()));
        // Cancelling closes the dialog without a request: car 19 keeps status 0 and the list keeps
        // its three rows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals("0", server.store.find("cars", "carId", "19").get("status").getAsString());
        assertEquals(3, onSale.getChildCount());

        // A fresh dialog is opened on the same first row. Confirming sends the drop and moves the
        // car between lists, and its stored status changes from 0 to 1.
        askToDrop(onSale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> onSale.getChildCount() == 2 && dropped.getChildCount() == 3);
        assertEquals("下架成功", lastToast());
        assertEquals("1", server.store.find("cars", "carId", "19").get("status").getAsString());
        assertEquals("宝马 3系 2024款 325Li M运动套装", texts(onSale.getChildAt(0)).get(0));

        // The dropped car (first in the store's order) offers editing: the second-hand form on it.
        withText(garage, "已下架").performClick();
        assertEquals(List.of("奥迪 A4L 2024款 45 TFSI 臻选动感型", "售价：238000元", "已下架 去编辑"), texts(dropped.getChildAt(0)).subList(0, 3));
        dropped.getChildAt(0).findViewById(R.id.tv_status).performClick();
        Activity edit = openNext(garage);
        // The form fills in only after it opens, so it is awaited by a value from that car's
        // record.
        waitUntil(() -> texts(edit.getWindow().getDecorView()).contains("LSVAB4187R2100019"));
        show(edit, "garage-edit-second");

        // In the new-car list the badge opens the new-car form on that car.
        withText(garage, "新车").performClick();
        // Switching to new cars reloads the dropped list; its first row is then new car 14, as the
        // extras checked below confirm.
        waitUntil(() -> texts(dropped.getChildAt(0)).get(0).equals("本田 雅阁 2023款 260TURBO 旗舰版"));
        dropped.getChildAt(0).findViewById(R.id.tv_status).performClick();
        Intent newCar = shadowOf(garage).getNextStartedActivity();
        assertEquals("14", newCar.getStringExtra("key_new_car_id"));
        assertEquals(null, newCar.getStringExtra("key_car_id"));
    }

    private static AlertDialog askToDrop(XRecyclerView onSale) {
        onSale.getChildAt(0).findViewById(R.id.tv_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The list of the garage page of that state. */
    private static XRecyclerView list(Activity garage, int type) {
        // Matches on the fragment's KEY_TYPE argument; a fragment without arguments would throw
        // here.
        for (Fragment f : garage.getFragmentManager().getFragments()) {
            if (f.getArguments().getInt(DealerCarManagerFragment.KEY_TYPE) == type) {
                return ((DealerCarManagerFragment) f).getBinding().rcyDealer;
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}
