/*
 * Starts SensServ by explicit component once the boot-completed broadcast arrives. Any other
 * intent is only logged.
 */
package com.fenlera.yulin.senslock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** This class will be called after system boot-complete */
public class BootReceiver extends BroadcastReceiver
{
	public BootReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String act = intent.getAction();
		// Only the data URI's host is logged, and it is null when the intent carries no data.
		final String data = (intent.getData() != null)? intent.getData().getHost() : null;
		
		if (Intent.ACTION_BOOT_COMPLETED.equals(act))
		{
			// Start the sensor service
			Intent i = new Intent();
			
			i.setComponent(new ComponentName(context, SensServ.class));
			context.startService(i);
			Log.w("BootReceiver", "Boot completed");
		} else {
			Log.w("BootReceiver", String.format("Unhandlable Intent: {Act: %s, Data: %s}", act, data));
		}
	}
}
