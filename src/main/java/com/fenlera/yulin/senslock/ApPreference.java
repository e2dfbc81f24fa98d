package com.fenlera.yulin.senslock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/** This class implement customized ListPreference, include Preference row view */
public class ApPreference extends ListPreference
	implements Comparable<Preference>
{
	// Associate lock mode index and index of entries
	static final int[] detailResIds = {
		R.string.cate_lock_norm, R.string.cate_lock_longpress, R.string.cate_lock_none
	};

	static String[] detailStrings = new String[3];

	// Indicates disable mode
	private static boolean portraitDisabled = false;
	private static boolean landscapeDisabled = false;

	private Context context = null;
	private Drawable icon = null;
	private int lockIndex = 0; // Current lock index
	/**
	 * 1 when every activity is fixed to portrait and 0 when every one is fixed to landscape; -1
	 * matches neither, so applyLockStates leaves selectable and enabled untouched.
	 */
	private int mode = -1; // Indicate which mode is present

	/** Construction is used to create a set preference items */
	public ApPreference(Context context, CharSequence key, Drawable iconImg, CharSequence value)
	{
		super(context);

		this.context = context;
		// Null key or title becomes an empty string rather than failing.
		this.setKey((key != null)? key.toString() : "");
		this.icon = iconImg;
		this.setTitle((value != null)? value.toString() : "");
		this.setEntries(R.array.lock_label);
		this.setEntryValues(R.array.lock_val);
		this.setValueIndex(0);
	}

	/**
	 * Get or update preference row view
	 */
	@Override
	public View getView(View preferRow, ViewGroup parent)
	{
		// Only rows of our own PreferenceRowView type are reused; any other recycled view is
		// replaced with a new row.
		return super.getView(
				((preferRow != null) && (preferRow instanceof PreferenceRowView))? preferRow : this.onCreateView(parent),
				parent);
	}

	/**
	 * Create new preference row view
	 */
	@Override
	protected View onCreateView(ViewGroup parent)
	{
		return new PreferenceRowView(this.context);
	}

	/**
	 * Update preference row view
	 */
	@Override
	protected void onBindView(View preferRow)
	{
		super.onBindView(preferRow);
		
		if (preferRow instanceof PreferenceRowView)
		{
			PreferenceRowView prdv = (PreferenceRowView)preferRow;

			// When this row's mode is globally disabled it shows index 2, the "none" label,
			// instead of the stored lock index.
			PreferenceRowView.setContent(prdv, this.getTitle(), this.icon,
				(((ApPreference.portraitDisabled) && (this.mode == 1)) ||
				((ApPreference.landscapeDisabled) && (this.mode == 0)))?
					2 : this.lockIndex);
			prdv.setEnabled(this.isEnabled() && this.isSelectable());
		}
	}

	/**
	 * Called when the preference value is about to be changed
	 */
	@Override
	protected boolean callChangeListener(Object newVal)
	{
		// getValue() still holds the old value here, so the comparison detects a real change.
		boolean ret = super.callChangeListener(newVal);

		if (!(this.getValue().equals(newVal)))
		{
			try {
				// An unparsable value keeps the old lockIndex, but the change is still notified
				// and accepted.
				this.lockIndex = Integer.parseInt(newVal.toString());
			} catch (NumberFormatException e) {
				Log.w("ApPreference", "Translate format fail", e);
			}

			this.notifyChanged();
			// Any differing value is accepted, even if the listener returned false.
			ret = true;
		}

		return ret;
	}

	/**
	 * Sort ApPreference items by title, others by default order
	 */
	@Override
	public int compareTo(Preference another)
	{
		int comRet = 0;

		// A non-ApPreference falls back to the default Preference ordering.
		if ((another != null) && (another instanceof ApPreference))
		{
			// another is never null here
			ApPreference ap = (ApPreference)another;
			String thisName = this.getTitle().toString();

			if (thisName != null)
			{
				comRet =
					thisName.compareToIgnoreCase(ap.getTitle().toString());
			} else {
				// This one has null title, sort first
				if (ap.getTitle() != null) comRet = -1;
				// otherwise, they are all null title, then set equal
			}
		} else {
			comRet = super.compareTo(another);
		}

		return comRet;
	}

	/** Set current mode as portrait only */
	protected final void setModePortrait() { this.mode = 1; }
	/** Set current mode as landscape only */
	protected final void setModeLandscape() { this.mode = 0; }
	/**
	 * Set the single lock to disable
	 * @param portraitLock Lock category in portrait, disabled when it is 2
	 * @param landscapeLock Lock category in landscape, disabled when it is 2
	 */
	protected final void applyLockStates(int portraitLock, int landscapeLock)
	{
		// These flags are static, so the latest call decides the state for every ApPreference row;
		// 2 means disabled.
		ApPreference.portraitDisabled = (portraitLock == 2);
		ApPreference.landscapeDisabled = (landscapeLock == 2);
		
		if (this.mode == 1)
		{
			this.setSelectable(!ApPreference.portraitDisabled);
			this.setEnabled(!ApPreference.portraitDisabled);
		} else if (this.mode == 0) {
			this.setSelectable(!ApPreference.landscapeDisabled);
			this.setEnabled(!ApPreference.landscapeDisabled);
		}
	}

	/**
	 * Set current preference index, but do not notify to listener
	 * @param index Lock index, from 0 to 2
	 */
	protected final void setLockIndex(int index)
	{
		// Values outside 0..2 are ignored silently; setValueIndex stores the value without going
		// through callChangeListener.
		if ((index >= 0) && (index <= 2))
		{
			this.lockIndex = index;
			this.setValueIndex(index);
		}
	}

	/**
	 * Get current preference index, applied safety check
	 * @return Index of current lock. 0 if value is invalid
	 */
	protected final int getLockIndex() {
		String val;
		int retVal = 0;

		val = this.getValue();

		if (val != null)
		{
			// A value not among the entry values gives -1, so getLockIndex falls back to 0.
			int valIndex = this.findIndexOfValue(val);

			if ((valIndex >= 0) && (valIndex <= 2))
			{
				retVal = valIndex;
			}
		}

		return retVal;
	}
}
