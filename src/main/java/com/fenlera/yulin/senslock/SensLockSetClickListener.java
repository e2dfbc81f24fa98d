/*
 * Handles the settings dialog's buttons: the positive button sets saveOnExit to true and any other
 * button sets it to false. In every case the dialog is dismissed and the activity finished, and
 * the flag is set before finish is called.
 */
package com.fenlera.yulin.senslock;

import android.content.DialogInterface;

final class SensLockSetClickListener implements DialogInterface.OnClickListener
{
	private SensLockSetActivity activity = null;
	
	SensLockSetClickListener(SensLockSetActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.saveOnExit = which == DialogInterface.BUTTON_POSITIVE;
		dialog.dismiss();
		activity.finish();
	}
}
