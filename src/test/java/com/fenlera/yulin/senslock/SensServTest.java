/*
 * Drives SensServ under Robolectric as the app would run it, with each test setting fields of
 * service.settings directly and then acting on the device. Sensor readings go to every registered
 * listener, broadcasts and looper time are run by hand so that receivers and posted work finish
 * before each check, and the decision the service made is read back from its event ring. Results
 * are then checked through the shadows of the keyguard, power manager, vibrator, foreground
 * notification, sensor manager and started services.
 */
package com.fenlera.yulin.senslock;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The service's jobs: locking, unlocking, device states, its remote interface, boot and admin. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the service's clock is the one the main looper advances
@Config(instrumentedPackages = "com.fenlera.yulin.senslock")
public class SensServTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SensorManager sensorManager = (SensorManager)app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * Shadow-built sensors; the SensorManager knows them only after sensors() adds them, which
	 * happens before any test creates the service.
	 */
	private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
	private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
	private final ComponentName admin = new ComponentName(app, DevAdminReceiver.class);
	/**
	 * Set by startWithAdmin or by the test itself; lastAction reads its event ring.
	 */
	private SensServ service;

	/**
	 * Runs before each test, so a service created later in the test can find and register on both
	 * sensors.
	 */
	@Before
	public void sensors()
	{
		shadowOf(sensorManager).addSensor(light);
		shadowOf(sensorManager).addSensor(proximity);
	}

	/**
	 * Marks the admin component active before the service is created, so the service starts with
	 * device administration already granted.
	 */
	private SensServ startWithAdmin()
	{
		shadowOf((DevicePolicyManager)app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		return service = SensLockStart.hostService();
	}

	/**
	 * Delivers a one-value event to every registered listener; the sensor set on the event is what
	 * tells proximity from light apart. In these tests proximity 0 is covered and 5 is released,
	 * light 0 is dark and 40 is bright.
	 */
	private void sense(Sensor sensor, float value)
	{
		shadowOf(sensorManager).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value}).build());
	}

	/**
	 * Advances the main looper's clock by millis and runs whatever is due; since the package is
	 * instrumented, the service's own timing follows this clock.
	 */
	private static void pass(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Idles the main looper after sending, so every receiver has handled the intent before the
	 * next line checks state.
	 */
	private void broadcast(Intent intent)
	{
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The ring holds 256 entries and eventIndex points past the newest, so & 0xFF wraps a negative
	 * position: eventIndex 3 with back 4 gives (3 - 1 - 4) & 0xFF = 254.
	 */
	private int lastAction(int back)
	{
		return service.events[(service.eventIndex - 1 - back) & 0xFF].m_iAct;
	}

	/** Covers, waits, releases; returns whether the device got locked, and unlocks it again. */
	private boolean coverAndRelease(long heldMillis)
	{
		final KeyguardManager keyguard = (KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE);
		sense(proximity, 0);
		pass(heldMillis);
		sense(proximity, 5);
		// Read before the keyguard is cleared, so the result reports this cover alone and the next
		// call starts unlocked.
		final boolean locked = keyguard.isKeyguardLocked();
		shadowOf(keyguard).setKeyguardLocked(false);
		// A further second of looper time lets the service handle the release before the caller
		// reads lastAction.
		pass(1000);
		return locked;
	}

	/**
	 * Category 0 locks on a release after m_lPeriod_P2p and vibrates for 100 ms, while a release
	 * 100 ms short is logged as invalid. Category 2 only logs the release and does not lock. A
	 * package in the no-lock list, an off-hook call and the hold period after a lock each stop the
	 * lock.
	 */
	@Test
	public void coverAndReleaseLocksByCategory()
	{
		startWithAdmin();
		final SensVal5 settings = service.settings;
		settings.m_iLock = 0;
		settings.m_bVibWhenLock = true;
		assertTrue(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SERV_LOCK, lastAction(0));
		assertEquals(100, shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Released too soon
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p - 100));
		assertEquals(SensEvent.ACT_SENS_VAL_RELEASE_INV, lastAction(0));

		// Category 1 ignores the release and locks only once dark for the continued-dark period
		settings.m_iLock = 1;
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SENS_VAL_RELEASE_4AP, lastAction(0));
		assertTrue(coverAndRelease(settings.m_lPeriod_CoDark));
		// The long-press entry is the third newest, since two more entries are logged after it by
		// the time the release has been handled.
		assertEquals(SensEvent.ACT_TIME_LONG_PRESS, lastAction(2));

		settings.m_iLock = 2;
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SENS_VAL_UNACT_LOCK, lastAction(0));

		// The app on top is in the no-lock list
		settings.m_iLock = 0;
		settings.m_szPkg_NoLock = new String[] {"com.example.reader"};
		final ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.id = 7;
		task.baseIntent = new Intent().setComponent(new ComponentName("com.example.reader", "com.example.reader.Main"));
		// A single recent task whose base component is in the no-lock list is what puts that
		// package on top here.
		shadowOf((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SENS_VAL_UNACT_LOCK_4AP, lastAction(0));
		// Cleared so that the later cases are not stopped by the list.
		settings.m_szPkg_NoLock = null;

		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SENS_VAL_ONTEL, lastAction(0));
		// Back to idle, so the in-call state does not also stop the hold-period case.
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));

		// Within the hold period after a lock
		settings.m_lPeriod_ActAfterLockChanged = 5000;
		assertTrue(coverAndRelease(settings.m_lPeriod_P2p));
		// The second release comes 1000 ms plus m_lPeriod_P2p after the first lock, which the test
		// expects to fall inside the 5000 ms hold.
		assertFalse(coverAndRelease(settings.m_lPeriod_P2p));
		assertEquals(SensEvent.ACT_SENS_VAL_UNAVA, lastAction(0));
	}

	/**
	 * With the screen off, a cover-and-release for m_lPeriod_P2p_Unlock takes a wake lock and
	 * vibrates the 25, 50 pattern, and the wake lock is released after m_lPeriod_Unlock. Staying
	 * near for m_lPeriod_Pocket and then reading dark enters pocket mode. In pocket mode a new
	 * cover is only logged and light rising to 40 wakes the device. With m_bUnlock false, the same
	 * gesture only logs and takes no wake lock.
	 */
	@Test
	public void coverAndReleaseWakesScreenOffDevice()
	{
		startWithAdmin();
		final SensVal5 settings = service.settings;
		settings.m_bVibWhenUnlock = true;
		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		coverAndRelease(settings.m_lPeriod_P2p_Unlock);
		final PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		assertEquals(SensEvent.ACT_SERV_UNLOCK, lastAction(0));
		assertArrayEquals(new long[] {25, 50}, shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		pass(settings.m_lPeriod_Unlock);
		assertFalse(wakeLock.isHeld());

		// Near for the pocket period: pocket mode, where only rising light wakes
		ShadowPowerManager.clearWakeLocks();
		sense(proximity, 0);
		pass(settings.m_lPeriod_Pocket);
		sense(light, 0);
		assertEquals(SensEvent.ACT_SENS_VAL_POCKET, lastAction(0));
		assertTrue(service.inPocket);
		sense(proximity, 0);
		assertEquals(SensEvent.ACT_SENS_VAL_UNACT_POCKET, lastAction(0));
		sense(light, 40);
		assertEquals(SensEvent.ACT_SERV_UNLOCK, lastAction(0));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		ShadowPowerManager.clearWakeLocks();
		pass(settings.m_lPeriod_Unlock);
		settings.m_bUnlock = false;
		coverAndRelease(settings.m_lPeriod_P2p_Unlock);
		assertEquals(SensEvent.ACT_SENS_VAL_UNACT_UNLOCK, lastAction(0));
		// Null because the wake locks were cleared just before, so no lock was taken for this
		// release.
		assertNull(ShadowPowerManager.getLatestWakeLock());
	}

	/**
	 * Checks the following states in turn. Without admin the service registers no sensor listener.
	 * Screen off starts the foreground with id 0x123 and the notify_view layout, and screen on
	 * stops it and leaves pocket mode. The phone state sets and clears inCall. ACTIVATE with admin
	 * granted registers both sensors. A service created without a proximity sensor still registers
	 * the light sensor and unregisters it on destroy.
	 */
	@Test
	public void deviceStatesDriveTheService()
	{
		service = SensLockStart.hostService();
		assertFalse(shadowOf(sensorManager).hasListener(service));

		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(service.screenOn);
		final Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(0x123, shadowOf(service).getLastForegroundNotificationId());
		assertEquals(R.layout.notify_view, notification.contentView.getLayoutId());
		// Set by hand so that the screen-on check shows the broadcast clears it.
		service.inPocket = true;
		broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(service.screenOn);
		assertFalse(service.inPocket);
		assertTrue(shadowOf(service).isForegroundStopped());

		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(service.inCall);
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		assertFalse(service.inCall);

		// Device administration granted: ACTIVATE registers both sensors
		shadowOf((DevicePolicyManager)app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		broadcast(new Intent(SensServ.ACTION_ACTIVATE));
		assertTrue(shadowOf(sensorManager).hasListener(service, light));
		assertTrue(shadowOf(sensorManager).hasListener(service, proximity));
		broadcast(new Intent(SensServ.ACTION_INACTIVATE));
		assertFalse(service.adminActive);
		assertEquals(SensEvent.ACT_SERV_INACTIVATE, lastAction(0));

		// Without a proximity sensor, the light sensor's listener still goes with the service
		shadowOf(sensorManager).removeSensor(proximity);
		// Created after removeSensor, so it sees only the light sensor; the admin set active above
		// is still active in the policy manager shadow.
		final ServiceController<SensServ> lightOnly = Robolectric.buildService(SensServ.class).create();
		assertTrue(shadowOf(sensorManager).hasListener(lightOnly.get(), light));
		lightOnly.destroy();
		assertFalse(shadowOf(sensorManager).hasListener(lightOnly.get()));
	}

	/**
	 * Checks four things through SensServiceProxy around the service's binder. getSensVal returns
	 * a separate object with equal bytes. setSensVal after a get replaces and saves the service's
	 * settings. A set with no get before it does nothing. getEvents returns the newest 256 of 300
	 * dispatched events, oldest first.
	 */
	@Test
	public void remoteInterfaceCarriesSettingsAndEvents() throws Exception
	{
		service = SensLockStart.hostService();
		final ISensService remote = new SensServiceProxy(service.onBind(new Intent(app, SensServ.class)));
		final SensVal5 settings = remote.getSensVal();
		assertNotSame(service.settings, settings);
		assertArrayEquals(SensVal5.exportToBytes(service.settings), SensVal5.exportToBytes(settings));

		settings.m_lPeriod_CoDark = 1234;
		settings.m_szPkg_LPressLock = new String[] {"com.example.a", "com.example.b"};
		remote.setSensVal(settings);
		// Runs the work posted for the set, with no time passing, before the service's settings
		// are compared.
		pass(0);
		assertArrayEquals(SensVal5.exportToBytes(settings), SensVal5.exportToBytes(service.settings));
		assertArrayEquals(settings.m_szPkg_LPressLock, SensVal5.loadFromFile(service).m_szPkg_LPressLock);

		// A set needs a get before it, and a null set closes the request
		settings.m_lPeriod_CoDark = 99;
		remote.setSensVal(settings);
		remote.getSensVal();
		remote.setSensVal(null);
		remote.setSensVal(settings);
		// 99 was sent twice, first with no get since the last set and then after the null set;
		// both were dropped, so 1234 remains.
		assertEquals(1234, service.settings.m_lPeriod_CoDark);

		final SensEvent[] mine = new SensEvent[300];
		for (int i = 0; i < mine.length; i++)
		{
			pass(1);
			// pass(1) puts each event one millisecond apart, and i & 3 cycles through four
			// consecutive device-status actions starting at ACT_DEV_SCREEN_ON.
			service.dispatchEvent(mine[i] = SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_ON + (i & 3)));
		}
		final SensEvent[] events = remote.getEvents();
		// 300 events in a 256-entry ring leave the last 256, which are mine[44] to mine[299]
		// because 300 - 256 = 44.
		assertEquals(256, events.length);
		for (int i = 0; i < events.length; i++)
		{
			assertEquals(mine[44 + i].m_lTime, events[i].m_lTime);
			assertEquals(mine[44 + i].getActString(), events[i].getActString());
		}
	}

	/**
	 * BOOT_COMPLETED makes BootReceiver start SensServ, and another action starts nothing.
	 */
	@Test
	public void bootStartsTheService()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		pass(0);
		assertEquals(new ComponentName(app, SensServ.class), shadowOf(app).getNextStartedService().getComponent());
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_MAIN));
		// getNextStartedService takes each intent off the queue, so null means the ACTION_MAIN
		// call started no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	/**
	 * While the service is not listed as running, enabling admin starts it. Once ActivityManager
	 * lists it as running, enable and disable go to the running service, and the disable request
	 * returns the app's warning text.
	 */
	@Test
	public void deviceAdminReceiverActivatesAndInactivates()
	{
		final DevAdminReceiver receiver = new DevAdminReceiver();
		receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertEquals(new ComponentName(app, SensServ.class), shadowOf(app).getNextStartedService().getComponent());

		// With the service running, the service is asked to activate or inactivate instead
		startWithAdmin();
		final ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, SensServ.class);
		// Listing the service among the running services is what makes the receiver treat it as
		// running; hostService alone does not.
		shadowOf((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		pass(0);
		assertNull(shadowOf(app).getNextStartedService());
		// Four more entries are logged after the activate entry by the time the looper has idled.
		assertEquals(SensEvent.ACT_SERV_ACTIVATE, lastAction(4));
		receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		pass(0);
		assertFalse(service.adminActive);
		assertEquals(app.getString(R.string.device_admin_disable_notify), receiver.onDisableRequested(app, new Intent()));
	}
}
