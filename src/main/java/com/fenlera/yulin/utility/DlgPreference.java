/*
 * A DialogPreference that stays disabled until a callback is attached. It tells that callback when
 * its row is bound and when it is clicked. Its dialog can be switched off, after which showDialog
 * opens nothing and getDialog returns null. loadDialogStyle has to run before the two-argument
 * constructor is used, because that constructor passes the static style attribute, which stays 0
 * until then.
 */
package com.fenlera.yulin.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class DlgPreference extends DialogPreference {

	/**
	 * Default style attribute for the two-argument constructor; it is set by loadDialogStyle and
	 * stays 0 if that lookup fails.
	 */
	private static int dialogStyleAttr = 0; 
	
	private DlgPreferenceCallback listener = null;
	private View view = null;
	private boolean dialogEnabled = true;
	
	public DlgPreference(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		
		// Starts disabled; setListener enables it once a callback is present.
		setEnabled(false);
	}
	
	public DlgPreference(Context context, AttributeSet attrs) {

		this(context, attrs, dialogStyleAttr);
	}

	@Override
	public Dialog getDialog() {
		
		// While the dialog is disabled this reports no dialog, even if the superclass holds one.
		return (dialogEnabled ? super.getDialog() : null);
	}

	@Override
	protected void onBindView(View view) {
		
		// Keeps the row view and mirrors the enabled state onto it before the listener sees the
		// bind; the superclass then binds the title and summary.
		this.view = view; 
		this.view.setEnabled(isEnabled());
		
		if (listener != null)
			listener.onBind(this);
		
		super.onBindView(this.view);
	}
	
	@Override
	protected void onBindDialogView(View view) {
		
		super.onBindDialogView(view);
	}
	
	@Override
	protected void onClick() {

		// super.onClick opens the dialog through showDialog, so with the dialog disabled only the
		// listener reacts.
		super.onClick();
		
		if (listener != null)
			listener.onPreferenceClick(this);
	}

	@Override
	public void onClick(DialogInterface di, int which) {

		super.onClick(di, which);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {

		super.onDismiss(dialog);
	}

	@Override
	public void notifyChanged() {
		
		super.notifyChanged();
	}

	@Override
	protected void showDialog(Bundle state) {
		
		if (dialogEnabled)
			super.showDialog(state);
	}

	public final void disableDialog() {
		
		this.dialogEnabled = false;
	}
	
	public static void loadDialogStyle() {

		try {
				
			final String cls = "com.android.internal.R$attr";
			final String fld = "dialogPreferenceStyle";
			// Reads a static int field of the platform's internal attribute class by reflection;
			// any failure is logged and leaves the value unchanged.
			dialogStyleAttr = Class.forName(cls).getDeclaredField(fld).getInt(null);
		}
		catch (ClassNotFoundException ce) {

			Log.e("DlgPref", "Load class failed", ce);
		}
		catch (Exception ee) {

			Log.e("DlgPref", "Load field failed", ee);
		}
	}
	
	public final void setListener(DlgPreferenceCallback cb) {

		this.listener = cb;
		
		// Setting a null callback disables the preference again.
		setEnabled(listener != null);
	}
}
