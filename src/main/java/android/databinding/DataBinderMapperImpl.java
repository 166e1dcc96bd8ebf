/*
 * Maps layout resource ids and root-view tag strings to the binding classes of 29 layouts, and
 * maps binding ids back to their names. getDataBinder checks the root view's tag and builds the
 * matching binding. getLayoutId runs the reverse lookup through a static String-to-id map, and
 * convertBrIdToString indexes a static name array. The class keeps no instance state: both tables
 * sit in nested static holders. The multi-view getDataBinder overload returns null for every
 * layout, so only single-root inflation is resolved here.
 */
package android.databinding;

import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.Activity4sBinding;
import com.belrirel.databinding.ActivityDealerManagerBinding;
import com.belrirel.databinding.ActivityEmployeeOrderBinding;
import com.belrirel.databinding.ActivityEmployeeProcessBinding;
import com.belrirel.databinding.ActivityFinancePlanBinding;
import com.belrirel.databinding.ActivityLoginBinding;
import com.belrirel.databinding.ActivityMainBinding;
import com.belrirel.databinding.ActivityPlanCalculatorBinding;
import com.belrirel.databinding.ActivityProcessDetailBinding;
import com.belrirel.databinding.ActivityQrcodeBinding;
import com.belrirel.databinding.ActivitySelectHandoverBinding;
import com.belrirel.databinding.ActivityUploadCarBinding;
import com.belrirel.databinding.ActivityWebBinding;
import com.belrirel.databinding.BottomBarBinding;
import com.belrirel.databinding.Fragment4sBinding;
import com.belrirel.databinding.FragmentDealerManagerBinding;
import com.belrirel.databinding.FragmentHomeBinding;
import com.belrirel.databinding.FragmentPayBinding;
import com.belrirel.databinding.FragmentPlanCalculatorBinding;
import com.belrirel.databinding.FragmentSettingBinding;
import com.belrirel.databinding.FragmentUploadNewCarBinding;
import com.belrirel.databinding.FragmentUploadSecondCarBinding;
import com.belrirel.databinding.ItemAdapterProcessBinding;
import com.belrirel.databinding.ItemDealerCarBinding;
import com.belrirel.databinding.ItemFinancePlanDetailBinding;
import com.belrirel.databinding.ItemMainBinding;
import com.belrirel.databinding.ItemSelectHandoverBinding;
import com.belrirel.databinding.ItemSettingBinding;
import com.belrirel.databinding.ToolbarDefaultBinding;

import java.util.HashMap;

/**
 * Overrides each lookup that DataBinderMapper declares. Adding a layout means adding a switch case
 * here and a matching sKeys entry below, or the two directions of lookup disagree.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds no fields, so one instance can serve any number of callers; every answer comes from the
   * switch or the static tables.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Picks the binding by layoutId first and then checks that the view's tag matches that layout. A
   * view inflated from another layout therefore fails loudly instead of being wrapped by the wrong
   * binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read once, before the switch, so each case checks the same value. For a layoutId
    // that no case handles, the tag is never checked and the method falls through to null.
    final Object tag = view.getTag();
    // Case labels must be constant expressions, so every R.layout field used here has to be a
    // compile-time constant for this switch to compile.
    switch(layoutId) {
      case  R.layout.activity_4s: {
        // A null tag means the root view carries no layout tag at all. That gets a plain
        // RuntimeException, kept apart from the wrong-tag error below.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal rather than on tag means a non-String tag, such as an
        // Integer, simply fails to match and reaches the IllegalArgumentException instead of
        // throwing ClassCastException. The match is exact: "layout/activity_4s_0" passes, but
        // "layout/activity_4s_1" is rejected.
        if ("layout/activity_4s_0".equals(tag)) {
          return new Activity4sBinding(component, view);
        }
        // The message includes the received tag so the wrong value can be seen. For example, a
        // view tagged "layout/activity_main_0" passed with R.layout.activity_4s ends up here.
        throw new IllegalArgumentException("The tag for activity_4s is invalid. Received: " + tag);
      }
      case  R.layout.activity_dealer_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_dealer_manager_0".equals(tag)) {
          return new ActivityDealerManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dealer_manager is invalid. Received: " + tag);
      }
      case  R.layout.activity_employee_order: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_employee_order_0".equals(tag)) {
          return new ActivityEmployeeOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_employee_order is invalid. Received: " + tag);
      }
      case  R.layout.activity_employee_process: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_employee_process_0".equals(tag)) {
          return new ActivityEmployeeProcessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_employee_process is invalid. Received: " + tag);
      }
      case  R.layout.activity_finance_plan: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_finance_plan_0".equals(tag)) {
          return new ActivityFinancePlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finance_plan is invalid. Received: " + tag);
      }
      case  R.layout.activity_login: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Same rule as every other case: the activity_main layout id, paired with tag
      // "layout/activity_main_0", gives an ActivityMainBinding wrapped around the given view with
      // the given component.
      case  R.layout.activity_main: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  R.layout.activity_plan_calculator: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_plan_calculator_0".equals(tag)) {
          return new ActivityPlanCalculatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_calculator is invalid. Received: " + tag);
      }
      case  R.layout.activity_process_detail: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_process_detail_0".equals(tag)) {
          return new ActivityProcessDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_process_detail is invalid. Received: " + tag);
      }
      case  R.layout.activity_qrcode: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      case  R.layout.activity_select_handover: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_select_handover_0".equals(tag)) {
          return new ActivitySelectHandoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_handover is invalid. Received: " + tag);
      }
      case  R.layout.activity_upload_car: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_upload_car_0".equals(tag)) {
          return new ActivityUploadCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_car is invalid. Received: " + tag);
      }
      case  R.layout.activity_web: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // bottom_bar follows the same pattern as the other cases. Its root view must carry exactly
      // "layout/bottom_bar_0", and any other non-null tag ends in the IllegalArgumentException
      // below.
      case  R.layout.bottom_bar: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/bottom_bar_0".equals(tag)) {
          return new BottomBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
      }
      case  R.layout.fragment_4s: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_4s_0".equals(tag)) {
          return new Fragment4sBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_4s is invalid. Received: " + tag);
      }
      case  R.layout.fragment_dealer_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_dealer_manager_0".equals(tag)) {
          return new FragmentDealerManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dealer_manager is invalid. Received: " + tag);
      }
      case  R.layout.fragment_home: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  R.layout.fragment_pay: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_pay_0".equals(tag)) {
          return new FragmentPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
      }
      case  R.layout.fragment_plan_calculator: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_plan_calculator_0".equals(tag)) {
          return new FragmentPlanCalculatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_calculator is invalid. Received: " + tag);
      }
      case  R.layout.fragment_setting: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  R.layout.fragment_upload_new_car: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_upload_new_car_0".equals(tag)) {
          return new FragmentUploadNewCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_new_car is invalid. Received: " + tag);
      }
      case  R.layout.fragment_upload_second_car: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_upload_second_car_0".equals(tag)) {
          return new FragmentUploadSecondCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_second_car is invalid. Received: " + tag);
      }
      // The item_ layouts go through the same tag check, so each view passed in must be the root
      // of its own inflation with its own tag. A view with its tag cleared or replaced fails here.
      case  R.layout.item_adapter_process: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_adapter_process_0".equals(tag)) {
          return new ItemAdapterProcessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_adapter_process is invalid. Received: " + tag);
      }
      case  R.layout.item_dealer_car: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_dealer_car_0".equals(tag)) {
          return new ItemDealerCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dealer_car is invalid. Received: " + tag);
      }
      case  R.layout.item_finance_plan_detail: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_finance_plan_detail_0".equals(tag)) {
          return new ItemFinancePlanDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_finance_plan_detail is invalid. Received: " + tag);
      }
      case  R.layout.item_main: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_main_0".equals(tag)) {
          return new ItemMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main is invalid. Received: " + tag);
      }
      case  R.layout.item_select_handover: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_select_handover_0".equals(tag)) {
          return new ItemSelectHandoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_handover is invalid. Received: " + tag);
      }
      case  R.layout.item_setting: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_setting_0".equals(tag)) {
          return new ItemSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
      }
      // Last handled layout. A layoutId past this point in the switch, or one never listed, skips
      // every check and reaches the null return below.
      case  R.layout.toolbar_default: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_default_0".equals(tag)) {
          return new ToolbarDefaultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_default is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case. Callers get null rather than an exception, so
    // they must handle a missing binding themselves.
    return null;
  }

  /**
   * This overload ignores both its views array and layoutId and returns null for every input. No
   * layout listed in this mapper is resolved from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout id. It uses 0 to mean "not found" for both a
   * null tag and an unknown one.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before touching the map, so a null tag returns 0 without forcing InnerLayoutIdLookup
    // to load.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialisation, which fills the
    // map, so the map is built only when a tag is first looked up. For example,
    // "layout/fragment_home_0" gives R.layout.fragment_home, and "layout/unknown_0" gives null.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the int return.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding id back into its name by array index. An id outside the array gives
   * null, not an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check guards the array access. With the one-entry array below, localId 0 passes
    // and 1 or -1 return null.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // For localId 0 this returns "_all", the only name in the table.
    return InnerBrLookup.sKeys[localId];
  }

  /**
   * A static nested holder, so its array is created only on first use by convertBrIdToString. The
   * array index is the binding id, so the order of entries matters.
   */
  private static class InnerBrLookup {
    /**
     * The field is not final, so the reference could in principle be reassigned. The lookup above
     * reads it fresh on each call and checks its length each time.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }

  /**
   * A static nested holder for the tag-to-layout map. The JVM initialises it at most once and
   * lazily, on the first getLayoutId call that gets past the null check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity is only a sizing hint for the 29 entries added below. Lookups stay
     * correct whatever the value.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key must equal, character for character, the tag literal that the matching case in
      // getDataBinder checks. That keeps getLayoutId(tag) and getDataBinder(..., layoutId) inverse
      // to each other: "layout/activity_4s_0" maps to R.layout.activity_4s, which the first case
      // accepts with the same tag.
      sKeys.put("layout/activity_4s_0", com.belrirel.R.layout.activity_4s);
      sKeys.put("layout/activity_dealer_manager_0", com.belrirel.R.layout.activity_dealer_manager);
      sKeys.put("layout/activity_employee_order_0", com.belrirel.R.layout.activity_employee_order);
      sKeys.put("layout/activity_employee_process_0", com.belrirel.R.layout.activity_employee_process);
      sKeys.put("layout/activity_finance_plan_0", com.belrirel.R.layout.activity_finance_plan);
      sKeys.put("layout/activity_login_0", com.belrirel.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.belrirel.R.layout.activity_main);
      sKeys.put("layout/activity_plan_calculator_0", com.belrirel.R.layout.activity_plan_calculator);
      sKeys.put("layout/activity_process_detail_0", com.belrirel.R.layout.activity_process_detail);
      sKeys.put("layout/activity_qrcode_0", com.belrirel.R.layout.activity_qrcode);
      sKeys.put("layout/activity_select_handover_0", com.belrirel.R.layout.activity_select_handover);
      sKeys.put("layout/activity_upload_car_0", com.belrirel.R.layout.activity_upload_car);
      sKeys.put("layout/activity_web_0", com.belrirel.R.layout.activity_web);
      sKeys.put("layout/bottom_bar_0", com.belrirel.R.layout.bottom_bar);
      sKeys.put("layout/fragment_4s_0", com.belrirel.R.layout.fragment_4s);
      sKeys.put("layout/fragment_dealer_manager_0", com.belrirel.R.layout.fragment_dealer_manager);
      sKeys.put("layout/fragment_home_0", com.belrirel.R.layout.fragment_home);
      sKeys.put("layout/fragment_pay_0", com.belrirel.R.layout.fragment_pay);
      sKeys.put("layout/fragment_plan_calculator_0", com.belrirel.R.layout.fragment_plan_calculator);
      sKeys.put("layout/fragment_setting_0", com.belrirel.R.layout.fragment_setting);
      sKeys.put("layout/fragment_upload_new_car_0", com.belrirel.R.layout.fragment_upload_new_car);
      sKeys.put("layout/fragment_upload_second_car_0", com.belrirel.R.layout.fragment_upload_second_car);
      sKeys.put("layout/item_adapter_process_0", com.belrirel.R.layout.item_adapter_process);
      sKeys.put("layout/item_dealer_car_0", com.belrirel.R.layout.item_dealer_car);
      sKeys.put("layout/item_finance_plan_detail_0", com.belrirel.R.layout.item_finance_plan_detail);
      sKeys.put("layout/item_main_0", com.belrirel.R.layout.item_main);
      sKeys.put("layout/item_select_handover_0", com.belrirel.R.layout.item_select_handover);
      sKeys.put("layout/item_setting_0", com.belrirel.R.layout.item_setting);
      // Last entry, matching the final switch case. The map is only written in this static block,
      // so after class initialisation it is only read.
      sKeys.put("layout/toolbar_default_0", com.belrirel.R.layout.toolbar_default);
    }
  }
}
