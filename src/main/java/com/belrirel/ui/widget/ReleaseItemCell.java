/*
 * A form row made of a title, an editable content field and a trailing "more" label with an
 * optional drawable. The row is inflated into this RelativeLayout and configured from XML
 * attributes, and a thin divider is added along the bottom by default. Whether the content field
 * takes touches depends on isCanChange: when it is false, onInterceptTouchEvent claims every
 * gesture at ACTION_DOWN, so the child views never receive it and the touch goes to this layout's
 * own handling. The getters expose the three child views so callers can fill them in or read them.
 * Only the attribute constructor builds the views; the single-argument constructor leaves all
 * three null.
 */
package com.belrirel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.utils.Tools;

public class ReleaseItemCell extends RelativeLayout {

    private TextView itemTitle;
    private EditText itemContent;
    private TextView itemMore;

    /**
     * This is set only by the isCanChange attribute, so it stays false when the attribute is
     * absent or when the one-argument constructor is used.
     */
    private boolean isCanChange;

    public ReleaseItemCell(Context context) {
        super(context);
    }

    public ReleaseItemCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, inflate returns this layout. The inflated views are added
        // before the divider, so getChildAt(0) below refers to the first of them.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_release_cell, this, true);

        itemTitle = v.findViewById(R.id.item_title);
        itemContent = v.findViewById(R.id.item_content);
        itemMore = v.findViewById(R.id.item_more);

        boolean showDivider = true;
        Resources.Theme theme = context.getTheme();
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ReleaseItemCell, 0, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);

            // attr is an index into R.styleable.ReleaseItemCell
            switch (attr) {
                // This holds the raw android:inputType flag value, applied as is to the content
                // field.
                case R.styleable.ReleaseItemCell_android_inputType:
                    int type = array.getInt(attr, 0);
                    itemContent.setInputType(type);
                    break;

                // Because isCanChange defaults to false, a cell that omits this attribute still
                // intercepts every touch. If inputType comes after this one, it sets the input type
                // again and overrides TYPE_NULL.
                case R.styleable.ReleaseItemCell_isCanChange:
                    // When the attribute is false, TYPE_NULL stops a soft keyboard from opening
                    // for the field. Together with touch interception, this makes the row
                    // read-only.
                    this.isCanChange = array.getBoolean(attr, true);
                    if (!this.isCanChange) {
                        itemContent.setInputType(InputType.TYPE_NULL);
                    } else {
                        itemContent.setFocusable(true);
                        itemContent.setFocusableInTouchMode(true);
                    }
                    break;

                case R.styleable.ReleaseItemCell_contentText:
                    CharSequence text = array.getString(attr);
                    itemContent.setText(text);
                    break;

                case R.styleable.ReleaseItemCell_contentHint:
                    CharSequence hint = array.getString(attr);
                    itemContent.setHint(hint);
                    break;

                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first. The drawable goes in the right-hand slot,
                // after the text.
                case R.styleable.ReleaseItemCell_moreImage:
                    if (array.getDrawable(attr) != null) {
                        Drawable moreDrawable = array.getDrawable(attr);
                        moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
                        itemMore.setCompoundDrawables(null, null, moreDrawable, null);
                    }
                    break;
                case R.styleable.ReleaseItemCell_moreText:
                    // If the attribute yields no string, the text from the inflated layout is
                    // kept.
                    if (array.getString(attr) != null) {
                        itemMore.setText(array.getString(attr));
                    }
                    break;
                case R.styleable.ReleaseItemCell_showDivider:
                    showDivider = array.getBoolean(attr, true);
                    break;
                case R.styleable.ReleaseItemCell_cellTitle:
                    itemTitle.setText(array.getString(attr));
                    break;
                default:

                    break;
            }
        }
        array.recycle();

        if (showDivider) {
            // The divider is 0.5dp high, converted to pixels, with 19dp side margins. For example,
            // at a density of 2.0 that gives a 1px line inset 38px on each side.
            int dividerHeight = Tools.dip2px(context, 0.5f);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(Color.parseColor("#ebeced"));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
            lp.setMargins(Tools.dip2px(getContext(), 19), 0, Tools.dip2px(getContext(), 19), 0);
            // Pins the divider to the bottom edge.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            dividerView.setLayoutParams(lp);

            addView(dividerView);

            // The content child gets a bottom margin equal to the divider's height so the divider
            // does not overlap it. Any exception here, such as a missing child or another params
            // type, is ignored, and the margin is left unchanged.
            try {
                LayoutParams lp2 = (LayoutParams) getChildAt(0).getLayoutParams();
                lp2.bottomMargin = dividerHeight;
                getChildAt(0).setLayoutParams(lp2);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returning true on ACTION_DOWN takes the whole gesture from the children; for example, with
     * isCanChange false, tapping the EditText never focuses it. When isCanChange is true, the
     * default RelativeLayout behaviour applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return !isCanChange;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    /**
     * When isCanChange is false, callers can still set text here in code, because only touch and
     * keyboard input are blocked.
     */
    public EditText getItemContent() {
        return itemContent;
    }


    public TextView getItemMore() {
        return itemMore;
    }


}
