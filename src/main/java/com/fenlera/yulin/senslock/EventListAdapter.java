/*
 * Supplies SensEvent rows to a list, creating an EventItemView only when the reused view is
 * missing or of another type, then binding it to the event at that position. A null or empty event
 * array is stored as null, so getCount returns 0 and the list shows no rows.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class EventListAdapter extends BaseAdapter
{
	private Context context = null;
	
	private SensEvent[] events = null;
	
	protected EventListAdapter(Context context, SensEvent[] events)
	{
		// Without a context, both fields stay null and the adapter has zero rows.
		if(context == null)
		{
			Log.e("EventListActivity", "Without Context");
		}
		else
		{
			if(events == null || events.length <= 0)
			{
				Log.e("EventListActivity", "Without data");
				events = null;
			}
			this.context = context;
			this.events = events;
		}
	}
	
	public final int getCount()
	{
		return (events != null) ? events.length : 0;
	}
	
	public final Object getItem(int position)
	{
		return (position >= 0 && position < getCount()) ? events[position] : null;
	}
	
	public final long getItemId(int position)
	{
		// The position doubles as the id, and any position out of range gives -1.
		return (position < 0 || position >= getCount()) ? -1 : (long) position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		EventItemView view = null;
		view = ((convertView == null) || !(convertView instanceof EventItemView))?
				(new EventItemView(this.context)):
				((EventItemView) convertView);
		view.bind((SensEvent) getItem(position));
		return view;
	}
}
