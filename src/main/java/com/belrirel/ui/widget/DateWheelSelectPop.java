/*
 * A full-width popup with three wheels for year, month and day whose entries carry the 年, 月 and 日
 * suffixes. The constructor inflates the layout and wires the cancel and confirm buttons, then
 * fills the wheels and links them: the year wheel forwards to the month listener, which rebuilds
 * the day list for the chosen month. On confirm the popup reads the three selected entries and
 * reports them, suffixes stripped, to the DateSelectListener with the type set by setType.
 */
package com.belrirel.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belrirel.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择pop
 *
 */
public class DateWheelSelectPop extends PopupWindow {

	private View contentView;
	private DateSelectListener dateSelectListener;
	/**
	 * Passed back unchanged as the first argument of dateSelect.
	 */
	private int type;
	private ArrayList<String> mYearArray = new ArrayList<>();
	private ArrayList<String> mMonthArray = new ArrayList<>();
	private ArrayList<String> mDayArray = new ArrayList<>();


	TextView tvCancel, tvConfirm;
	WheelPicker wheelLeft;
	WheelPicker wheelCenter;
	WheelPicker wheelRight;
	// Rebuilds the day list for the shown year and month.
	private WheelPicker.OnWheelChangeListener monthChangeListener;


	public DateWheelSelectPop(Activity context) {
		super();

		initPopupWindow(context);
		initDateSelector();
	}

	public void setType(int type){
		this.type = type;
	}
	/**
	 * 初始化popuwindow
	 */
	private void initPopupWindow(Activity context) {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_date_wheel_select, null);
		
		tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
		wheelLeft = (WheelPicker) contentView.findViewById(R.id.wheel_left);
		wheelCenter = (WheelPicker) contentView.findViewById(R.id.wheel_center);
		wheelRight = (WheelPicker) contentView.findViewById(R.id.wheel_right);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before validation, so an invalid selection closes it
				// without any callback.
				dismiss();
				if(dateSelectListener != null){
					int left = wheelLeft.getCurrentItemPosition();
					int center = wheelCenter.getCurrentItemPosition();
					int right = wheelRight.getCurrentItemPosition();

					// Each position must fall inside its wheel's current list before it is read;
					// otherwise nothing is reported.
					if(left < wheelLeft.getData().size()
							&& center < wheelCenter.getData().size()
							&& right < wheelRight.getData().size()) {
						String leftText = (String) wheelLeft.getData().get(left);
						String centerText = (String) wheelCenter.getData().get(center);
						String rightText = (String) wheelRight.getData().get(right);
						if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(centerText) || TextUtils.isEmpty(rightText)) return;
						String yearText = leftText.replace("年", "");
						String monthText = centerText.replace("月", "");
						String dayText = rightText.replace("日", "");
						// The full date is the three entries joined with their suffixes; the
						// separate parts lose only the suffix and keep leading zeros, so a month
						// entry "03月" arrives as "03".
						dateSelectListener.dateSelect(type, leftText + centerText + rightText, yearText, monthText, dayText);
					}
				}
			}
		});

		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);

		this.setOutsideTouchable(true);

		this.setBackgroundDrawable(null);

		this.setClippingEnabled(true);
	}

	//年份从今年开始
	public void setYearOnlyFromNow(){
		// Replaces the year list in place with the current year and the nine after it, so index 0
		// is the current year; the month listener reads this same list.
		mYearArray.clear();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = year; i < year + 10; i ++){
			mYearArray.add(i + "年");
		}
		wheelLeft.setData(mYearArray);
		int index = 0;
		if (mYearArray.contains(year + "年")){
			index =  mYearArray.indexOf(year + "年");
		}
		wheelLeft.setSelectedItemPosition(index);
	}
	private void initDateSelector() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);


		// Thirty years: twenty before the current year through nine after it.
		for (int i = year - 20; i < year + 10; i ++){
			mYearArray.add(i + "年");
		}
		for (int i = 1; i <= 12; i ++){
			if (i < 10){
				// Values below 10 get a leading zero so every entry has two digits, e.g. "03月".
				mMonthArray.add("0" + i + "月");
			}else {
				mMonthArray.add( i + "月");
			}
		}
		// The initial day list has 31 entries, as the month wheel starts on January. It is rebuilt
		// for the real month length whenever the month or year wheel fires.
		for (int i = 1; i <= 31; i ++){
			if (i < 10){
				mDayArray.add("0" + i + "日");
			}else {
				mDayArray.add( i + "日");
			}
		}
		wheelLeft.setData(mYearArray);
		wheelCenter.setData(mMonthArray);
		wheelRight.setData(mDayArray);
		int index = 0;
		if (mYearArray.contains(year + "年")){
			index = mYearArray.indexOf(year + "年");
		}
		// Only the year wheel is positioned on the current year here.
		wheelLeft.setSelectedItemPosition(index);

		wheelLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolled(int offset) {

			}

			@Override
			public void onWheelSelected(int position) {
				// Reacts only when both year and day wheels are shown. Choosing the current year
				// also moves the month back to the first entry; either way the day list is rebuilt
				// for the month in that year, e.g. 28 days for February of a non-leap year.
				if (wheelLeft.getVisibility() == View.VISIBLE && wheelRight.getVisibility() == View.VISIBLE) {

					if (mYearArray.get(position).equals(year + "年")){
						wheelCenter.setData(mMonthArray);

						wheelCenter.setSelectedItemPosition(0);
					}else {
						wheelCenter.setData(mMonthArray);
					}
					// monthChangeListener is assigned further down in this method, before any user
					// scroll can fire this callback.
					monthChangeListener.onWheelSelected(wheelCenter.getCurrentItemPosition());
				}
			}

			@Override
			public void onWheelScrollStateChanged(int state) {

			}
		});

		wheelCenter.setOnWheelChangeListener(monthChangeListener = new WheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolled(int offset) {

			}

			@Override
			public void onWheelSelected(int position) {
				// Positions are read from the wheels rather than from the argument, so the year
				// callback can reuse this method.
				String yearStr = mYearArray.get(wheelLeft.getCurrentItemPosition());
				String monthStr = mMonthArray.get(wheelCenter.getCurrentItemPosition());
				yearStr =  yearStr.replace("年", "");
				monthStr =  monthStr.replace("月", "");
				cal.set(Calendar.YEAR, Integer.valueOf( yearStr));
				cal.set(Calendar.MONTH, Integer.valueOf(monthStr) - 1);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// Rolling day 1 back by one wraps to the last day of the same month without
				// changing the month, e.g. "02月" gives 28, or 29 in a leap year; the shared cal is
				// changed on every call.
				cal.roll(Calendar.DAY_OF_MONTH, -1);
				int maxDays = cal.get(Calendar.DAY_OF_MONTH);
				mDayArray.clear();
				for (int i = 1; i <= maxDays; i ++){
					if (i < 10){
						mDayArray.add("0" + i + "日");
					}else {
						mDayArray.add(i + "日");
					}
				}
				wheelRight.setData(mDayArray);
				// The day wheel is reset to its first entry, so any earlier day choice is lost on
				// each month or year change.
				wheelRight.setSelectedItemPosition(0);

			}

			@Override
			public void onWheelScrollStateChanged(int state) {

			}
		});




	}



	public interface DateSelectListener {
		public void dateSelect(int type, String date, String year, String month, String day);
	}

	public void setDateSelectListener(DateSelectListener dateSelectListener){
		this.dateSelectListener = dateSelectListener;
	}



}
