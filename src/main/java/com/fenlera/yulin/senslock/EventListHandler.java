/*
 * Updates the event list screen from messages. Message 0 carries an event array that becomes a new
 * adapter, followed by a toast with the count; message 1 carries text that is shown as a toast. A
 * missing or empty array on message 0 posts message 1 with the empty-list string, so both cases
 * end in a single toast.
 */
package com.fenlera.yulin.senslock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EventListHandler extends Handler
{
	private EventListActivity activity = null;
	
	EventListHandler(EventListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message m)
	{
		SensEvent[] events = null;
		EventListAdapter adapter = null;
		switch(m.what)
		{
		case 0:
			// Refresh event list
			events = (m.obj != null && m.obj instanceof SensEvent[])?
					(SensEvent[]) m.obj:
					null;
			adapter = new EventListAdapter(activity, events);
			activity.getListView().setAdapter(adapter);
			
			if(events == null || events.length <= 0)
			{
				sendMessage(obtainMessage(1, activity.getString(R.string.event_empty)));
			}
			else
			{
				Toast.makeText(
						activity,
						String.format(activity.getString(R.string.event_updated), events.length),
						Toast.LENGTH_LONG)
						.show();
			}
			
			break;
		// Message 1 shows the failure or empty-list text it carries.
		case 1:
			Toast.makeText(activity, (CharSequence) m.obj, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
