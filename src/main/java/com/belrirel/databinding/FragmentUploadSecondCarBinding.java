/*
 * Maps the fragment_upload_second_car layout into typed view fields in one pass over the inflated
 * tree. The fields cover a RelativeLayout root, a ScrollView, two LinearLayouts, a second
 * RelativeLayout, a photo RecyclerView, two EditTexts, a FrameLayout with an ImageView, six
 * TextViews, thirteen ReleaseItemCell rows and a confirm button. Nothing in the layout is bound to
 * variables or watched, so the object's state is the view references plus one dirty bit.
 * invalidateAll sets that bit and requests a rebind, and executeBindings clears it without
 * touching any view. Instances come from inflate or bind, which reject a root without this
 * layout's tag.
 */
package com.belrirel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.ui.widget.ReleaseItemCell;

public class FragmentUploadSecondCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText editRemark;
    @NonNull
    public final EditText edtVinInput;
    @NonNull
    public final FrameLayout flVinTakePhoto;
    @NonNull
    public final ImageView imgVinTakePhoto;
    @NonNull
    public final LinearLayout llCarContent;
    @NonNull
    public final LinearLayout llYongtu;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView rcPhoto;
    @NonNull
    public final ReleaseItemCell ricBrand;
    @NonNull
    public final ReleaseItemCell ricColor;
    @NonNull
    public final ReleaseItemCell ricCucishangpai;
    @NonNull
    public final ReleaseItemCell ricGuohucishu;
    @NonNull
    public final ReleaseItemCell ricJiaoqiangxian;
    @NonNull
    public final ReleaseItemCell ricKance;
    @NonNull
    public final ReleaseItemCell ricLicheng;
    @NonNull
    public final ReleaseItemCell ricNianjian;
    @NonNull
    public final ReleaseItemCell ricPailiang;
    @NonNull
    public final ReleaseItemCell ricRetailPrice;
    @NonNull
    public final ReleaseItemCell ricShangpai;
    @NonNull
    public final ReleaseItemCell ricShangyexian;
    @NonNull
    public final ReleaseItemCell ricWholePrice;
    @NonNull
    public final RelativeLayout rlReleaseCarBar;
    @NonNull
    public final ScrollView slvContent;
    @NonNull
    public final TextView tvVinTip;
    @NonNull
    public final TextView txtCancel;
    @NonNull
    public final TextView txtNoYingyun;
    @NonNull
    public final TextView txtYingyun;
    @NonNull
    public final TextView txtZhuanfeiyingyun;
    @NonNull
    public final TextView txtZulin;
    /**
     * Starts at -1 with all bits set, and the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Slots run 1 to 29 in the order the ids are put here, with the root at slot 0. The
        // constructor reads each field from its id's slot: edt_vin_input is 7, so edtVinInput
        // comes from bindings[7], and ric_wholePrice is 27. A new id needs a new slot here, a
        // larger count in mapBindings and a matching read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slv_content, 1);
        sViewsWithIds.put(R.id.ll_car_content, 2);
        sViewsWithIds.put(R.id.rl_release_car_bar, 3);
        sViewsWithIds.put(R.id.txt_cancel, 4);
        sViewsWithIds.put(R.id.rc_photo, 5);
        sViewsWithIds.put(R.id.tv_vin_tip, 6);
        sViewsWithIds.put(R.id.edt_vin_input, 7);
        sViewsWithIds.put(R.id.fl_vin_take_photo, 8);
        sViewsWithIds.put(R.id.img_vin_take_photo, 9);
        sViewsWithIds.put(R.id.ric_brand, 10);
        sViewsWithIds.put(R.id.ric_kance, 11);
        sViewsWithIds.put(R.id.ric_shangpai, 12);
        sViewsWithIds.put(R.id.ric_color, 13);
        sViewsWithIds.put(R.id.ric_pailiang, 14);
        sViewsWithIds.put(R.id.ric_cucishangpai, 15);
        sViewsWithIds.put(R.id.ric_nianjian, 16);
        sViewsWithIds.put(R.id.ric_jiaoqiangxian, 17);
        sViewsWithIds.put(R.id.ric_shangyexian, 18);
        sViewsWithIds.put(R.id.ric_guohucishu, 19);
        sViewsWithIds.put(R.id.ric_licheng, 20);
        sViewsWithIds.put(R.id.ll_yongtu, 21);
        sViewsWithIds.put(R.id.txt_no_yingyun, 22);
        sViewsWithIds.put(R.id.txt_zulin, 23);
        sViewsWithIds.put(R.id.txt_yingyun, 24);
        sViewsWithIds.put(R.id.txt_zhuanfeiyingyun, 25);
        sViewsWithIds.put(R.id.ric_retailPrice, 26);
        sViewsWithIds.put(R.id.ric_wholePrice, 27);
        sViewsWithIds.put(R.id.edit_remark, 28);
        sViewsWithIds.put(R.id.btn_confirm, 29);
    }

    public FragmentUploadSecondCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observed local fields, so onFieldChange has nothing to route and returns
        // false.
        super(bindingComponent, root, 0);
        // 30 slots: the root plus the 29 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order. Each cast must match the type of the
        // view that carries that id in the layout, or construction fails with a
        // ClassCastException.
        this.btnConfirm = (Button)bindings[29];
        this.editRemark = (EditText)bindings[28];
        this.edtVinInput = (EditText)bindings[7];
        this.flVinTakePhoto = (FrameLayout)bindings[8];
        this.imgVinTakePhoto = (ImageView)bindings[9];
        this.llCarContent = (LinearLayout)bindings[2];
        this.llYongtu = (LinearLayout)bindings[21];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.mboundView0.setTag((Object)null);
        this.rcPhoto = (RecyclerView)bindings[5];
        this.ricBrand = (ReleaseItemCell)bindings[10];
        this.ricColor = (ReleaseItemCell)bindings[13];
        this.ricCucishangpai = (ReleaseItemCell)bindings[15];
        this.ricGuohucishu = (ReleaseItemCell)bindings[19];
        this.ricJiaoqiangxian = (ReleaseItemCell)bindings[17];
        this.ricKance = (ReleaseItemCell)bindings[11];
        this.ricLicheng = (ReleaseItemCell)bindings[20];
        this.ricNianjian = (ReleaseItemCell)bindings[16];
        this.ricPailiang = (ReleaseItemCell)bindings[14];
        this.ricRetailPrice = (ReleaseItemCell)bindings[26];
        this.ricShangpai = (ReleaseItemCell)bindings[12];
        this.ricShangyexian = (ReleaseItemCell)bindings[18];
        this.ricWholePrice = (ReleaseItemCell)bindings[27];
        this.rlReleaseCarBar = (RelativeLayout)bindings[3];
        this.slvContent = (ScrollView)bindings[1];
        this.tvVinTip = (TextView)bindings[6];
        this.txtCancel = (TextView)bindings[4];
        this.txtNoYingyun = (TextView)bindings[22];
        this.txtYingyun = (TextView)bindings[24];
        this.txtZhuanfeiyingyun = (TextView)bindings[25];
        this.txtZulin = (TextView)bindings[23];
        // Attaches this binding to the root so it can be found from the view later.
        this.setRootTag(root);
        // Marks everything dirty and requests the first pass.
        this.invalidateAll();
    }

    /**
     * A single bit (value 1) covers the whole layout, so a full refresh is that bit plus one
     * rebind request.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Pending only while the bit set by invalidateAll has not yet been cleared by executeBindings.
     * It is read under the same lock that guards writes.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so nothing is stored and every id is reported as handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is observed, so no change notice can mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flag under the lock; with no expressions, there is nothing to write
     * to the views.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentUploadSecondCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadSecondCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates with the given parent and attach choice, then builds the
        // binding for this layout.
        return (FragmentUploadSecondCarBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_upload_second_car, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUploadSecondCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadSecondCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_upload_second_car, (ViewGroup)null, false), component);
    }

    @NonNull
    public static FragmentUploadSecondCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadSecondCarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a root tagged for variant 0 of this layout; any other tag, null included,
        // throws a RuntimeException naming the tag it found.
        if(!"layout/fragment_upload_second_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentUploadSecondCarBinding(component, view);
        }
    }
}
