/*
 * Shows one sensor's details (name with version, vendor, range, resolution and power) in a dialog,
 * and puts an icon on the preference row. loadPrivateResources fills static resource ids by
 * reflection on the platform's internal R classes. The three-argument constructor uses these ids
 * as its default dialog style, and onBindView uses them for the icon, so loading must happen
 * before instances are built or bound. The preference starts disabled, and setSensor enables it
 * only for a non-null sensor.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.hardware.Sensor;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SensInfoPreference extends DialogPreference {

	/**
	 * Shared by all instances; zero means "not loaded", and every failed reflective lookup leaves
	 * the value at zero.
	 */
	private static int dialogStyleRes = 0;
	private static int buttonBackgroundRes = 0;
	/**
	 * Passed to setImageResource even when it is still zero.
	 */
	private static int buttonImageRes = 0;

	private Context context = null;
	private Sensor sensor = null;
	
	public SensInfoPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// Stays disabled until setSensor supplies a sensor.
		this.setEnabled(false);
	}
	
	public SensInfoPreference(Context context, AttributeSet attrs, int defStyle) {
		// A zero defStyle is replaced by the loaded dialog style id, which is itself zero if
		// loading never ran or failed.
		super(context, attrs, (defStyle == 0) ? dialogStyleRes : defStyle);
		
		this.context = context;
		this.setEnabled(false);
	}

	@Override
	protected void onBindView(View view) {
		ViewGroup container = null;
		ImageView imageLayout = null;
		int index, size;

		super.onBindView(view);
		container = ViewGroup.class.cast(view);
		if (container != null) {
			ArrayList<ViewGroup> layouts = new ArrayList<ViewGroup>(2);

			layouts.add(container);
			size = 1;
			// Breadth-first search for the first ImageView in the preference layout
			for (index = 0; (index < size) && (imageLayout == null); index++) {
				ViewGroup layout = layouts.get(index);
				int count = layout.getChildCount();

				// Children are scanned last to first, so within one group the last ImageView is
				// the one chosen.
				for (count--; count >= 0; count--) {
					View childView = layout.getChildAt(count);

					if ((childView != null) && ImageView.class.isInstance(childView)) {
						imageLayout = ImageView.class.cast(childView);
						break;
					} else if ((childView != null) && (childView instanceof ViewGroup)) {
						layouts.add(ViewGroup.class.cast(childView));
						size++;
					}
				}
			}
		}
		if (imageLayout != null) {
			// The background is applied only when an id was loaded; the fallback icon path resets
			// it to zero.
			if (buttonBackgroundRes != 0)
				imageLayout.setBackgroundResource(buttonBackgroundRes);
			imageLayout.setImageResource(buttonImageRes);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		int index = 0;

		final int[] ids = new int[] {
			R.id.tit_name, R.id.tit_vend, R.id.tit_val,
			R.id.tit_res, R.id.tit_pwr
		};

		super.onBindDialogView(view);
		// Labels get the medium text style on one line, while the value views below get the small
		// style.
		index = ids.length;
		for (index--; index >= 0; index--) {
			TextView textView = TextView.class.cast(view.findViewById(ids[index]));

			if (textView != null) {
				textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
				textView.setSingleLine();
			}
		}
		TextView nameView = TextView.class.cast(view.findViewById(R.id.val_name));
		if (nameView != null) {
			nameView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			nameView.setMaxLines(2);
			// For a sensor named "X" with version 3, this shows "X (3)".
			nameView.setText((sensor != null) ? String.format("%s (%d)", sensor.getName(), sensor.getVersion()) : "not available");
		}
		TextView vendView = TextView.class.cast(view.findViewById(R.id.val_vend));
		if (vendView != null) {
			vendView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			vendView.setMaxLines(2);
			vendView.setText((sensor != null) ? sensor.getVendor() : "not available");
		}
		TextView valView = TextView.class.cast(view.findViewById(R.id.val_val));
		if (valView != null) {
			valView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			valView.setSingleLine();
			// A maximum range of 19.6 gives "0.0 ~ 19.6", formatted with the default locale's
			// decimal separator.
			valView.setText((sensor != null) ? String.format("0.0 ~ %.1f", sensor.getMaximumRange()) : "not available");
		}
		TextView resView = TextView.class.cast(view.findViewById(R.id.val_res));
		if (resView != null) {
			resView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			resView.setSingleLine();
			resView.setText((sensor != null) ? String.valueOf(sensor.getResolution()) : "not available");
		}
		TextView pwrView = TextView.class.cast(view.findViewById(R.id.val_pwr));
		if (pwrView != null) {
			pwrView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			pwrView.setSingleLine();
			// Sensor.getPower reports milliamperes, printed with one decimal.
			pwrView.setText((sensor != null) ? String.format("%.1f mA", sensor.getPower()) : "not available");
		}
	}

	/**
	 * Each lookup is wrapped separately, so a missing class or field is logged and leaves the
	 * matching id at its earlier value.
	 */
	protected static void loadPrivateResources() {
		Class<?> cAttr = null;
		Class<?> cDrawable = null;
		
		try {
			cAttr = Class.forName("com.android.internal.R$attr");
			cDrawable = Class.forName("com.android.internal.R$drawable");
		} catch (ClassNotFoundException e) {
			Log.e("SensInfoPref", "Load private class failed", e);
		}
		if (cAttr != null) {
			try {
				Field fPrefStyle = cAttr.getDeclaredField("dialogPreferenceStyle");

				dialogStyleRes = fPrefStyle.getInt(null);
			} catch (Exception e) {
				Log.w("SensInfoPref", "Load private field failed", e);
			}
		}
		if (cDrawable != null) {
			try {
				Field fRndBack = cDrawable.getDeclaredField("btn_circle");
				Field fRndImage = cDrawable.getDeclaredField("ic_btn_round_more");

				buttonBackgroundRes = fRndBack.getInt(null);
				buttonImageRes = fRndImage.getInt(null);
			} catch (Exception e) {
				Log.w("SensInfoPref", "Load private field failed", e);
			}
			// When the round icon is unavailable, the plain menu icon is tried instead. The
			// finally block clears the circle background either way, so the plain icon is never
			// drawn on it.
			if (buttonImageRes == 0) {
				try {
					Field fBigImage = cDrawable.getDeclaredField("ic_menu_more");

					buttonImageRes = fBigImage.getInt(null);
				} catch (Exception e) {
					Log.w("SensInfoPref", "Load private field failed", e);
				} finally {
					buttonBackgroundRes = 0;
				}
			}
		}
	}

	protected final void setSensor(Sensor s) {
		
		sensor = s;
		// Enabling follows the sensor, so a null sensor disables the preference again; callers
		// must set the sensor before the dialog binds to show real values.
		setEnabled(sensor != null);
	}
}
