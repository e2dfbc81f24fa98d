/*
 * Receives the binding callbacks for the event list screen. On connect it stores the service
 * interface in the activity and then asks it to load events; on disconnect it clears that
 * reference.
 */
package com.fenlera.yulin.senslock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class EventListConnection implements ServiceConnection
{
	private EventListActivity activity = null;
	
	EventListConnection(EventListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		Log.i("EventListActivity", String.format("Connected with %s", name.getClassName()));
		// The service is stored before loadEvents is called, so loading can use it.
		activity.service = SensServiceStub.asInterface(binder);
		activity.loadEvents();
	}
	
	public final void onServiceDisconnected(ComponentName name)
	{
		Log.i("EventListActivity", String.format("Lost connection with %s", name.getClassName()));
		activity.service = null;
	}
}
