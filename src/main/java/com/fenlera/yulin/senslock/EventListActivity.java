/*
 * Shows the event log kept by SensServ. On create it activates the service and binds to it with
 * auto-create. The refresh menu item calls loadEvents, which asks ISensService for its events and
 * posts the result to EventListHandler. Message 0 carries the event array and message 1 carries a
 * failure text. While the service field is null, only the failure message is sent.
 */
package com.fenlera.yulin.senslock;

import android.app.ListActivity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/** Show event logs of SensLock */
public class EventListActivity extends ListActivity
{
	private EventListHandler handler = new EventListHandler(this);
	ISensService service = null;
	private ServiceConnection connection = new EventListConnection(this);
	private boolean bound = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		SensServ.activateService(this);
		
		// The bind result is kept so onDestroy unbinds only a binding that was made.
		if (!(bound = bindService(new Intent(this, SensServ.class), connection, BIND_AUTO_CREATE)))
		{
			Log.e("EventListActivity", "Bind with sensor service failed");
		}

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy()
	{
		if (bound)
		{
			this.unbindService(connection);
		}

		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		menu.clear();
		// Item id 0 is the refresh item matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, 0, R.string.menu_refresh).setIcon(android.R.drawable.ic_menu_rotate);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		boolean ret = true;

		switch (mi.getItemId())
		{
		case 0: {
			this.loadEvents();
			break;
		}

		default:
			ret = false;
		}

		return ret;
	}

	final int loadEvents()
	{
		int ret = -1;

		if (this.service == null)
		{
			Log.e("EventListActivity", "Without connected service");
			// Message 1: loading failed
			handler.sendMessage(handler.obtainMessage(
				1, this.getString(R.string.event_failed)));
		} else {
			SensEvent[] events = null;

			// Locking on the shared service object serializes calls made through it.
			synchronized (this.service)
			{
				try {
					events = this.service.getEvents();
					// ret becomes the event count returned to the caller; it stays -1 on failure.
					ret = events.length;
				} catch (RemoteException e)
				{
					Log.e("EventListActivity", "Communicates with service failed", e);
					handler.sendMessage(handler.obtainMessage(
						1, this.getString(R.string.event_failed)));
					// Returning here skips the update message, so the shown list is kept after a
					// failed call.
					return ret;
				}
			}

			// Message 0: event list updated
			if (handler.hasMessages(0)) handler.removeMessages(0);
			// Any pending update was removed just above, so only this newest array is handled.
			handler.sendMessage(
				handler.obtainMessage(0, events));
		}

		return ret;
	}
}
