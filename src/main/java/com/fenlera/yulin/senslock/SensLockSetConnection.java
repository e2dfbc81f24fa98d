/*
 * Binding callbacks for the lock settings screen. On connect it stores the service interface and,
 * if the activity has no settings yet, loads them from the service and queues handler message 3
 * unless one is already pending; it then always sends message 0. On disconnect it only clears the
 * service reference.
 */
package com.fenlera.yulin.senslock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class SensLockSetConnection implements ServiceConnection
{
	private SensLockSetActivity activity = null;
	
	SensLockSetConnection(SensLockSetActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		Log.i("SensSet", String.format("Connected with %s", name.getClassName()));
		activity.sensService = SensServiceStub.asInterface(binder);
		// Locks on the service object just assigned, so other code that locks the same object
		// cannot run between the null check and the assignment of settings.
		synchronized (activity.sensService)
		{
			if(activity.settings == null)
			{
				activity.settings = SensLockSetActivity.querySettings(activity.sensService);
				// The hasMessages check stops a second message 3 from being queued while one is
				// still waiting.
				if(!activity.handler.hasMessages(3))
				{
					activity.handler.sendEmptyMessage(3);
				}
			}
		}
		activity.handler.sendMessage(
				activity.handler.obtainMessage(0)
				);
	}
	
	public final void onServiceDisconnected(ComponentName name)
	{
		Log.i("SensSet", String.format("Lost connection with %s", name.getClassName()));
		activity.sensService = null;
	}
}
