/*
 * Ties SensServ to device-admin status: enabling admin activates the service, and disabling
 * deactivates it. A disable request returns a notice string.
 */
package com.fenlera.yulin.senslock;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receiver for Device Administrator */
public class DevAdminReceiver extends DeviceAdminReceiver
{

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent)
	{
		return context.getString(R.string.device_admin_disable_notify);
	}

	@Override
	public void onDisabled(Context context, Intent intent)
	{
		Log.w("DevAdminReceiver", "SensServ Disabled");
		SensServ.deactivateService(context);
	}

	@Override
	public void onEnabled(Context context, Intent intent)
	{
		Log.w("DevAdminReceiver", "SensServ Enabled");
		SensServ.activateService(context);
	}

}
