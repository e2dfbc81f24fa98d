/*
 * Checks the event list reached through the settings screen's event_list entry, against the
 * service from SensLockStart.hostService(). Rows are compared with the service's own events and
 * count. Menu item 0 reloads the list, and an emptied log and an unbindable service are each
 * reported by a toast.
 */
package com.fenlera.yulin.senslock;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The event list, opened from the settings screen's entry. */
@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Checks that the intent started by the event_list click targets EventListActivity, then
	 * builds the list from that same intent.
	 */
	private EventListActivity openFromSettings() throws Exception
	{
		final SensLockSetActivity settings = SensLockStart.launch().get();
		settings.findPreference("event_list").performClick(settings.getPreferenceScreen());
		final Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(new ComponentName(app, EventListActivity.class), intent.getComponent());
		final EventListActivity list = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
		// Runs main-thread work posted during setup, so the loaded rows and the toast exist before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** The action, extra or time text of a row, and the action's colour. */
	private static TextView row(EventListActivity list, int position, String part)
	{
		// Builds a fresh row view (no view to reuse) and reads its TextView field named by part,
		// such as actView or extInfoView, by reflection.
		return ReflectionHelpers.getField(list.getListView().getAdapter().getView(position, null, list.getListView()), part);
	}

	@Test
	public void listsTheServiceEventsOldestFirst() throws Exception
	{
		final SensServ service = SensLockStart.hostService();
		// On and near are set and covered and pocket are clear, so the row's extra reads "Proxy.
		// 0.0: on,near" below.
		service.dispatchEvent(SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_COVER, Sensor.TYPE_PROXIMITY, 0f,
			null, true, true, true, false, false, 0, 0));
		final EventListActivity list = openFromSettings();
		final ListAdapter adapter = list.getListView().getAdapter();
		// Every event the service recorded is listed, so the count equals eventIndex and is also
		// the number in the toast.
		assertEquals(service.eventIndex, adapter.getCount());
		assertEquals(app.getString(R.string.event_updated, adapter.getCount()), ShadowToast.getTextOfLatestToast());

		assertEquals("Serv created", row(list, 0, "actView").getText().toString());
		assertEquals(Color.rgb(88, 172, 250), row(list, 0, "actView").getCurrentTextColor());
		assertEquals(service.events[0].getTimeString(new SimpleDateFormat("HH:mm:ss\nSSS")),
			row(list, 0, "timeView").getText().toString());
		// Other events may precede the dispatched cover event, so its row is found by scanning for
		// its action code.
		int cover = 0;
		while (((SensEvent)adapter.getItem(cover)).m_iAct != SensEvent.ACT_SENS_VAL_COVER)
			cover++;
		assertEquals("Sens covered", row(list, cover, "actView").getText().toString());
		assertEquals("Proxy. 0.0: on,near", row(list, cover, "extInfoView").getText().toString());
		assertEquals(Color.rgb(250, 88, 172), row(list, cover, "actView").getCurrentTextColor());

		// Refresh shows what came since
		service.dispatchEvent(SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_OFF));
		// Menu item 0 reloads the events from the service.
		shadowOf(list).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The adapter captured before the refresh still gives the earlier count, so the new list
		// must be exactly one row longer, with the screen-off event last.
		assertEquals(adapter.getCount() + 1, list.getListView().getAdapter().getCount());
		assertEquals("Screen off", row(list, list.getListView().getAdapter().getCount() - 1, "actView").getText().toString());
	}

	@Test
	public void emptyListAndMissingServiceShowTheirTexts() throws Exception
	{
		final SensServ service = SensLockStart.hostService();
		final EventListActivity list = openFromSettings();
		// Zeroing the service's event count makes the next refresh empty the list and show the
		// empty toast.
		service.eventIndex = 0;
		shadowOf(list).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getListView().getAdapter().getCount());
		assertEquals(app.getString(R.string.event_empty), ShadowToast.getTextOfLatestToast());

		// With the service unbindable, a refresh on a list built without the settings intent
		// reports failure by toast.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, SensServ.class));
		final EventListActivity unbound = Robolectric.buildActivity(EventListActivity.class).setup().get();
		shadowOf(unbound).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.event_failed), ShadowToast.getTextOfLatestToast());
	}
}
