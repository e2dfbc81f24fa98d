package com.fenlera.yulin.senslock;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** List preference that shows the selected lock category as its summary */
public class LockCatePreference extends ListPreference
{
	private static final int[] lockLabelIds = {
		R.string.cate_lock_norm, R.string.cate_lock_longpress, R.string.cate_lock_none
	};

	public LockCatePreference(Context context)
	{
		super(context);
		// Selects the first entry so the summary is set as soon as the preference exists.
		this.setValueIndex(0);
	}

	public LockCatePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setValueIndex(0);
	}

	// setValueIndex, the dialog's pick and a restored value all set the value through here.
	@Override
	public void setValue(String value)
	{
		super.setValue(value);

		// Only indexes 0..2 update the summary; other indexes keep the previous summary.
		final int index = findIndexOfValue(value);
		if ((index >= 0) && (index < lockLabelIds.length))
		{
			this.setSummary(lockLabelIds[index]);
		}
	}
}
