/*
 * Builds one row of the event list: a horizontal layout whose left side stacks an action line over
 * an extra-info block and whose right side shows a two-line timestamp. The padding sizes are
 * converted to pixels once and kept in static fields shared by all rows, so later rows skip the
 * conversion. bind fills the three text views from a SensEvent, hides any view whose text is null
 * or empty, and colours the action by the event's category, so a reused row can be bound to any
 * event.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

class EventItemView extends LinearLayout
{
	/*
	 * Color constants
	 */
	
	private static final int COLOR_LOCKER = Color.rgb(88, 172, 250);	// Blue
	private static final int COLOR_UNLOCKER = Color.rgb(250, 88, 172);	// Pink
	private static final int COLOR_UNDEF = Color.rgb(164, 164, 164);
	
	/**
	 * Indexed by the event category in bind: indexes 0 and 4 give the locker blue, 1 and 5 the
	 * unlocker pink, and 2 and 3 grey; bind falls back to Color.GRAY for any category outside
	 * 0..5.
	 */
	private static final int[] categoryColors = new int[]
	{
		COLOR_LOCKER,
		COLOR_UNLOCKER,
		COLOR_UNDEF,
		COLOR_UNDEF,
		COLOR_LOCKER,
		COLOR_UNLOCKER
	};
	
	/*
	 * Variables
	 */
	
	private static int paddingLeft = -1;
	/**
	 * As with paddingLeft, -1 means not yet converted; the constructor replaces each negative
	 * value with a pixel size the first time a row is built, and later rows reuse it.
	 */
	private static int paddingRight = -1;
	private static int paddingTop = -1;
	private static int paddingBottom = -1;
	
	private static int textPaddingRight = -1;
	private static int textPaddingTop = -1;
	private static int textPaddingLeft = -1;
	
	/**
	 * Hours, minutes and seconds go on the first line and milliseconds on the second, which
	 * matches the two lines given to timeView.
	 */
	private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss\nSSS");
	
	/*
	 * Fields
	 */
	
	private TextView timeView = null;
	private TextView actView = null;
	private TextView extInfoView = null;
	
	/*
	 * Constructor
	 */
	
	protected EventItemView(Context context)
	{
		super(context);
		
		// Each entry is {value, unit}, in the same order as the static padding fields;
		// applyDimension takes the unit first, so index 1 is passed before index 0. For example, 5
		// sp at a scaled density of 1.5 gives 7.5, which rounds to 8 pixels.
		final int[][] dim_arr = new int[][]
		{
			new int[] {5, TypedValue.COMPLEX_UNIT_SP},	// paddingLeft
			new int[] {10, TypedValue.COMPLEX_UNIT_SP},	// paddingRight
			new int[] {0, TypedValue.COMPLEX_UNIT_SP},	// paddingTop
			new int[] {0, TypedValue.COMPLEX_UNIT_SP},	// paddingBottom
			new int[] {5, TypedValue.COMPLEX_UNIT_SP},	// textPaddingRight
			new int[] {3, TypedValue.COMPLEX_UNIT_SP},	// textPaddingTop
			new int[] {5, TypedValue.COMPLEX_UNIT_SP},	// textPaddingLeft
		};
		
		// The conversion uses the system display metrics rather than the context's, and it runs
		// only while the field is still negative.
		if(paddingLeft < 0)
		{
			paddingLeft =
					Math.round(
							TypedValue.applyDimension(dim_arr[0][1], dim_arr[0][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(paddingRight < 0)
		{
			paddingRight =
					Math.round(
							TypedValue.applyDimension(dim_arr[1][1], dim_arr[1][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(paddingTop < 0)
		{
			paddingTop =
					Math.round(
							TypedValue.applyDimension(dim_arr[2][1], dim_arr[2][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(paddingBottom < 0)
		{
			paddingBottom =
					Math.round(
							TypedValue.applyDimension(dim_arr[3][1], dim_arr[3][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(textPaddingRight < 0)
		{
			textPaddingRight =
					Math.round(
							TypedValue.applyDimension(dim_arr[4][1], dim_arr[4][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(textPaddingTop < 0)
		{
			textPaddingTop =
					Math.round(
							TypedValue.applyDimension(dim_arr[5][1], dim_arr[5][0], Resources.getSystem().getDisplayMetrics()));
		}
		if(textPaddingLeft < 0)
		{
			textPaddingLeft =
					Math.round(
							TypedValue.applyDimension(dim_arr[6][1], dim_arr[6][0], Resources.getSystem().getDisplayMetrics()));
		}
		
		setOrientation(LinearLayout.HORIZONTAL);
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		timeView = new TextView(context);
		timeView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		timeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		timeView.setLines(2);
		// Setting the widest digits lets the view measure a stable width before bind sets a real
		// time or hides the view.
		timeView.setText("88:88:88\n888");	// Evaluate approximate size
		
		actView = new TextView(context);
		actView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		actView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		actView.setMaxLines(2);
		actView.setPadding(0, 0, textPaddingRight, 0);
		
		extInfoView = new TextView(context);
		extInfoView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		extInfoView.setGravity(Gravity.LEFT | Gravity.TOP);
		extInfoView.setMaxLines(3);
		extInfoView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, 0);
		
		// Layout
		LinearLayout leftPanel = null;
		LinearLayout.LayoutParams lp = null;
		
		leftPanel = new LinearLayout(context);
		leftPanel.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leftPanel.addView(actView, lp);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		// Weight 1 gives the extra-info view the panel height left under the action line.
		leftPanel.addView(extInfoView, lp);
		
		// Weight 1 lets the left panel take the width left over after the time column, which wraps
		// its content.
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1.0f);
		addView(leftPanel, lp);
		
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(timeView, lp);
	}
	
	/*
	 * Methods
	 */
	
	protected final void bind(SensEvent event)
	{
		int category = 0;
		String strTime = null;
		String strAct = null;
		String strExt = null;
		
		// A null event hides all three views, so the row shows nothing.
		strTime = (event == null)? null: event.getTimeString(timeFormat);
		if(strTime != null && strTime.length() > 0)
		{
			timeView.setText(strTime);
			timeView.setVisibility(View.VISIBLE);
		}
		else
		{
			timeView.setVisibility(View.GONE);
		}
		
		strAct = (event == null)? null: event.getActString();
		if(strAct != null && strAct.length() > 0)
		{
			// The category is read only when there is action text to colour; a value out of range
			// gives grey.
			category = event.getCategory();
			actView.setVisibility(View.VISIBLE);
			actView.setTextColor((category >= 0 && category < categoryColors.length)?
					categoryColors[category]:
					Color.GRAY);
			actView.setText(strAct);
		}
		else
		{
			actView.setVisibility(View.GONE);
		}
		
		strExt = (event == null)? null: event.getExtInfoString();
		if(strExt != null && strExt.length() > 0)
		{
			extInfoView.setText(strExt);
			extInfoView.setVisibility(View.VISIBLE);
		}
		else
		{
			extInfoView.setVisibility(View.GONE);
		}
	}
}
