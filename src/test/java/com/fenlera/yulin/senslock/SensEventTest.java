/*
 * Compares getActString and getExtInfoString of events from each SensEvent factory with fixed
 * texts, covering the ext classes behind them. Further tests check follow-up text, time formats
 * and the category of each action code, and a round trip through a Parcel and CREATOR. The sens
 * helper fixes several factory arguments, so its expected texts depend on those choices.
 */
package com.fenlera.yulin.senslock;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import static org.junit.Assert.*;

/** The event log's factories, texts, categories and parcels. */
@RunWith(RobolectricTestRunner.class)
public class SensEventTest
{
	/**
	 * Passes false as the fifth flag, the near value for both near and covered, false for pocket,
	 * and 700 as the last argument.
	 */
	private static SensEvent sens(int action, int sensor, float value, String pkg, boolean on, boolean near, long time)
	{
		return SensEvent.createEventForSens(action, sensor, value, pkg, false, on, near, near, false, time, 700);
	}

	private static void assertTexts(String action, String ext, SensEvent e)
	{
		assertEquals(action, e.getActString());
		assertEquals(ext, e.getExtInfoString());
	}

	@Test
	public void factoriesKeepTheirActionsAndExtras()
	{
		assertTexts("Sens covered", "Proxy. 0.0: on,near,covered", sens(0x202, Sensor.TYPE_PROXIMITY, 0, null, true, true, 0));
		assertTexts("Sens released", "Light. 5.0: without flag", sens(0x203, Sensor.TYPE_LIGHT, 5, null, false, false, 0));
		// A null package prints as "None", and at 0x20D a TYPE_ALL sensor falls to the "Unknow. "
		// prefix.
		assertTexts("Sens release ignored by AP", "Proxy. 0.0: None", sens(0x205, Sensor.TYPE_PROXIMITY, 0, null, true, false, 0));
		assertTexts("Lock function not activated by AP", "Unknow. 1.0: com.example.a", sens(0x20D, Sensor.TYPE_ALL, 1, "com.example.a", true, false, 0));
		// At 0x204 the helper's fixed 700 is printed as the invalid period.
		assertTexts("Sens release ignored on dark", "Light. 3.0: \nInvalid period: 700", sens(0x204, Sensor.TYPE_LIGHT, 3, null, true, false, 0));
		assertTexts("Event under tel", "Light. 3.0: ", sens(0x209, Sensor.TYPE_LIGHT, 3, null, true, false, 0));
		// At 0x20A the period printed is the event's own time minus the time argument, here 100.
		final SensEvent unava = sens(0x20A, Sensor.TYPE_LIGHT, 3, null, true, false, 100);
		assertEquals("Light. 3.0: \nInvalid period: " + (unava.m_lTime - 100), unava.getExtInfoString());
		assertEquals(Sensor.TYPE_LIGHT, unava.getSensType());
		// Actions outside each factory's range
		assertTexts("Unknown event", null, sens(0x100, Sensor.TYPE_LIGHT, 3, null, true, false, 0));
		// Out-of-range codes give action -1 from these two factories but a null event from the
		// delayed-message factory.
		assertEquals(-1, SensEvent.createEventForServProc(SensEvent.ACT_SERV_LOCK).m_iAct);
		assertEquals(-1, SensEvent.createEventForDevStatus(0x804).m_iAct);
		assertNull(SensEvent.createEventForDelayedMsg(0x1001));
		assertTexts("Long-pressed time arrived", null, SensEvent.createEventForDelayedMsg(0x1000));
		assertTexts("Tel stop", null, SensEvent.createEventForDevStatus(0x803));
		assertTexts("Save parameters", null, SensEvent.createEventForServProc(0x106));

		// The three cases reach each ServActExtInfo state: a launched setting page wins over
		// missing parameters, and neither gives no ext text.
		assertTexts("Serv activated", "Setting page launched", SensEvent.createEventForServAct(true, true, false));
		assertTexts("Serv inactivated", "Without valid parameters", SensEvent.createEventForServAct(false, false, false));
		assertTexts("Serv activated", null, SensEvent.createEventForServAct(true, false, true));
		assertTexts("Setting launched", "Conflicted", SensEvent.createEventForSet(true, true, false));
		assertTexts("Setting finished", "Conflicted", SensEvent.createEventForSet(false, false, true));
		assertTexts("Setting canceled", null, SensEvent.createEventForSet(false, true, false));
		assertTexts("Lock device", null, SensEvent.createEventForLock(true, true, true));
		assertTexts("Unlock device", "Component not ready", SensEvent.createEventForLock(false, false, true));
		assertTexts("Lock device", "Service inactived", SensEvent.createEventForLock(true, true, false));
		final SensEvent reg = SensEvent.createEventForSensReg(true, Sensor.TYPE_LIGHT, TSensRegRes.ESensReg_Success);
		assertTexts("Register sens", "Light", reg);
		// Although the registration names the light sensor, getSensType gives -1 for this event.
		assertEquals(-1, reg.getSensType());
		// ESensReg_UnReg's ordinal selects the last stateTexts entry, appended after "All, ".
		assertTexts("Unregister sens", "All, Without registered sensor",
			SensEvent.createEventForSensReg(false, Sensor.TYPE_ALL, TSensRegRes.ESensReg_UnReg));
		assertTexts("Register sens", "Proximity, Sensor not found",
			SensEvent.createEventForSensReg(true, Sensor.TYPE_PROXIMITY, TSensRegRes.ESensReg_NotFound));
	}

	@Test
	public void followUpTimeAndCategories()
	{
		final SensEvent on = SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_ON);
		on.addFollowUpInfo("a");
		on.addFollowUpInfo("b");
		// Follow-ups join the action with ": " and each other with "; ".
		assertEquals("Screen on: a; b", on.getActString());
		// Adding null clears the follow-up texts.
		on.addFollowUpInfo(null);
		assertEquals("Screen on", on.getActString());
		// toString puts date and time on one line before the action; getTimeString without a
		// pattern splits date and time over two lines, and a null pattern gives null.
		assertEquals(new SimpleDateFormat("MM/dd HH:mm:ss.SSS").format(on.m_lTime) + ". Screen on", on.toString());
		assertEquals(new SimpleDateFormat("MM/dd\nHH:mm:ss.SSS").format(on.m_lTime), on.getTimeString());
		assertNull(on.getTimeString(null));

		// Each pair is an action code and its expected category; the 0x2xx sensor codes fall into
		// both categories 1 and 2, so codes from each group are tried.
		final int[][] categories = {
			{0x100, 0}, {0x108, 0}, {0x202, 1}, {0x206, 1}, {0x204, 2}, {0x211, 2}, {0x401, 3}, {0x803, 4}, {0x1000, 5}
		};
		for (int[] c : categories)
		{
			final SensEvent e = new SensEvent();
			e.m_iAct = c[0];
			assertEquals(Integer.toHexString(c[0]), c[1], e.getCategory());
		}
	}

	private static SensEvent roundTrip(SensEvent e)
	{
		final Parcel parcel = Parcel.obtain();
		e.writeToParcel(parcel, 0);
		// Rewinds the parcel so CREATOR reads from the start of what was written.
		parcel.setDataPosition(0);
		final SensEvent back = (SensEvent)SensEvent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return back;
	}

	@Test
	public void eventsCrossParcelsWhole()
	{
		final SensEvent sent = sens(0x202, Sensor.TYPE_PROXIMITY, 0, null, true, true, 0);
		final SensEvent received = roundTrip(sent);
		assertEquals(sent.m_lTime, received.m_lTime);
		assertEquals(sent.m_iAct, received.m_iAct);
		assertEquals(sent.toString(), received.toString());
		// An event without ext info comes back with a null m_oExt.
		assertNull(roundTrip(SensEvent.createEventForServProc(SensEvent.ACT_SERV_CREATED)).m_oExt);
		// It holds no file descriptors, so an intent may carry it
		assertFalse(new Intent().putExtra("event", (Parcelable)sent).hasFileDescriptors());
	}
}
