/*
 * A reusable row view that inflates base_item_cell into itself, keeps its title, subtitle, arrow
 * and image views, and applies the BaseItemCell XML attributes to them in the two-argument
 * constructor. Unless showLine is false, it then appends a thin colored line pinned to the bottom
 * and lifts the inflated content by the line's height. Callers change text afterwards through the
 * setters, or reach the views through the getters.
 */
package com.belrirel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.utils.Tools;

/**
 * 
 * Cell项通用样式
 * 
 */

public class BaseItemCell extends RelativeLayout {

	private TextView titleTextView;
	private TextView subtitleTextView;
	private ImageView arrowView;
	/**
	 * Image beside the title; the constructor only touches it when titleImage is set, and then
	 * also makes it visible.
	 */
	private ImageView imageView;
	
	public TextView getSubtitleTextView()
	{
		return subtitleTextView;
	}
	
	public TextView getTitleTextView()
	{
		return this.titleTextView;
	}

	
	public ImageView getArrowView()
	{
		return arrowView;
	}
	
	public BaseItemCell(Context context) {
		// With null attrs no styled attribute is found, so this path keeps the layout's texts and
		// still adds the bottom line in gray_line.
		this(context, null);

	}

	public BaseItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		// attachToRoot is true, so the returned view is this cell itself and the inflated content
		// becomes its first child.
		View v = LayoutInflater.from(context)
				.inflate(R.layout.base_item_cell,this,true);
		
		titleTextView = (TextView) v
				.findViewById(R.id.cell_title);
		
		subtitleTextView = (TextView) v.
				findViewById(R.id.cell_subtitle);
		
		arrowView = (ImageView) v
				.findViewById(R.id.cell_arrow);
		
		imageView = (ImageView) v
				.findViewById(R.id.cell_image_view);
		
		int color = getResources().getColor(R.color.gray_line);
		boolean hasLine = true;
		
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.BaseItemCell, 0, 0);
		// getIndexCount covers only attributes that have values, so anything not set in XML keeps
		// the layout's own defaults.
		int len = typedArray.getIndexCount();
		for (int i = 0; i < len; i++) {
			int attr = typedArray.getIndex(i);

			switch (attr) {
			case R.styleable.BaseItemCell_subtitleText:
				
				subtitleTextView.setText(typedArray
						.getText(attr));
				break;

			case R.styleable.BaseItemCell_subtitleColor:
				subtitleTextView.setTextColor(typedArray.getColor(attr,
						Color.BLACK));
				break;

			case R.styleable.BaseItemCell_subtitleSize:
				// getDimensionPixelSize already yields pixels, hence COMPLEX_UNIT_PX; the fallback
				// is 16sp converted with the display metrics.
				subtitleTextView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						typedArray.getDimensionPixelSize(
								attr,
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_SP,
										16,
										getResources()
												.getDisplayMetrics())));
				break;

			case R.styleable.BaseItemCell_titleText:
				titleTextView.setText(typedArray
						.getText(attr));
				break;

			case R.styleable.BaseItemCell_titleColor:
				titleTextView.setTextColor(typedArray.getColor(attr,
						Color.BLACK));
				break;

			case R.styleable.BaseItemCell_titleSize:
				titleTextView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						typedArray.getDimensionPixelSize(
								attr,
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_SP,
										16,
										getResources()
												.getDisplayMetrics())));
				break;

			case R.styleable.BaseItemCell_showArrow:
				// False removes the arrow from layout with GONE rather than leaving its space
				// empty.
				arrowView.setVisibility(typedArray
						.getBoolean(attr,true)?VISIBLE:GONE);
				break;

			case R.styleable.BaseItemCell_titleImage:
				imageView.setImageDrawable(typedArray
						.getDrawable(attr));
				imageView.setVisibility(VISIBLE);

				break;

			case R.styleable.BaseItemCell_arrowImage:
				arrowView.setImageDrawable(typedArray
						.getDrawable(attr));
				break;
			
			case R.styleable.BaseItemCell_lineColor:
				// Only stored here; it is applied after the loop when the bottom line is created.
				color = typedArray.getColor(attr,color);
				break;
				
			case R.styleable.BaseItemCell_showLine:
				hasLine = typedArray.getBoolean(attr, true);
				break;
			default:
				break;

			}
		}
		typedArray.recycle();
		
		if(hasLine)
		{
			int lineHeight = Tools.dip2px(context, 0.5f);
			
			View line = new View(context);
			line.setBackgroundColor(color);
			
			RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, lineHeight);
			// Pins the line to the bottom of this RelativeLayout.
			ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			line.setLayoutParams(ps);
			
			// Added after inflation, so the line comes last and index 0 below still refers to the
			// inflated content.
			addView(line);
			
			try{
				//把BaseCell里面的布局往上移一下，才能和下面的线紧凑
				//需要BaseCell的根布局是RelativeLayout
				RelativeLayout.LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
				
				// The margin equals the line height, keeping the content directly above the line;
				// if the cast or lookup throws, the line stays but the content is not moved.
				lp.bottomMargin = lineHeight;
				getChildAt(0).setLayoutParams(lp);
			}catch(Exception e)
			{
				
			}
			
		}		
	}

	public void setTitleText(CharSequence text)
	{
		titleTextView.setText(text);
	}
	
	public void setSubtitleText(CharSequence text)
	{
		subtitleTextView.setText(text);
	}
}
