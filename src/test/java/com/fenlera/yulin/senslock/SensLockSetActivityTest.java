/*
 * Runs the settings screen under Robolectric, launched through SensLockStart.launch() and bound to
 * the service from SensLockStart.hostService(), which each test gets in @Before. Edits are made as
 * a user makes them, by clicking preferences or picking entries in the latest list dialog, then
 * idling the main looper so posted work runs. Saves show in the service's settings file, read back
 * with SensVal5.loadFromFile, or in that file's absence. On this screen menu items 0, 1 and 2
 * save, cancel and open the about screen.
 */
package com.fenlera.yulin.senslock;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs, each started as the launcher starts it, bound to the app's service. */
@RunWith(RobolectricTestRunner.class)
public class SensLockSetActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Its settings and files directory are what saves and cancels are checked against.
	 */
	private SensServ service;
	/**
	 * Kept so close can drive the screen through pause, stop and destroy.
	 */
	private ActivityController<? extends SensLockSetActivity> controller;
	private SensLockSetActivity activity;

	@Before
	public void hostService()
	{
		service = SensLockStart.hostService();
	}

	private void open() throws Exception
	{
		controller = SensLockStart.launch();
		activity = controller.get();
	}

	private void close()
	{
		// Idling after destroy runs whatever the teardown posted to the main thread before the
		// test checks the file or the service.
		controller.pause().stop().destroy();
		idle(0);
	}

	private static void idle(long millis)
	{
		// Advances the main looper's clock by millis and runs each task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private Preference pref(String key)
	{
		return activity.findPreference(key);
	}

	private void click(Preference p)
	{
		p.performClick(activity.getPreferenceScreen());
		idle(0);
	}

	/** Opens a list entry's dialog and picks the entry at index, as a user does. */
	private void choose(Preference p, int index)
	{
		click(p);
		((AlertDialog)ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		// Idles 100 ms after the pick so work it posts within that time runs before the next step.
		idle(100);
	}

	/** Back on an edited screen, then the confirm dialog's button; the screen closes either way. */
	private void backAndAnswer(int button)
	{
		activity.onBackPressed();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		close();
	}

	private File savedFile()
	{
		// The settings file in the service's files directory; its absence shows no save happened.
		return new File(service.getFilesDir(), SensVal.FILE_NAME);
	}

	private void assertEnabled(boolean enabled, String... keys)
	{
		for (String key : keys)
			assertEquals(key, enabled, pref(key).isEnabled());
	}

	@Test
	public void startShowsTheServiceSettings() throws Exception
	{
		// Values set on the service before opening are what the screen shows, e.g. 1000 ms for
		// lock_co_dark summarised as "1 s".
		service.settings.m_iLock = 0;
		service.settings.m_lPeriod_CoDark = 1000;
		service.settings.m_bVibWhenLock = true;
		service.settings.m_bUnlock = false;
		open();
		assertNotNull(activity.sensService);
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(app.getString(R.string.cate_lock_norm), pref("lock_cate").getSummary());
		assertEquals(app.getString(R.string.cate_lock_longpress), pref("lock_cate_land").getSummary());
		assertEquals("1000", ((ListPreference)pref("lock_co_dark")).getValue());
		assertEquals("1 s", pref("lock_co_dark").getSummary());
		// pocket_period was not set here, yet shows 5000.
		assertEquals("5000", ((ListPreference)pref("pocket_period")).getValue());
		assertTrue(((CheckBoxPreference)pref("vib_lock")).isChecked());
		assertFalse(((CheckBoxPreference)pref("unlock_enable")).isChecked());
		// No sensors on this device
		assertEnabled(false, "light_sens_info_preference", "proxy_sens_info_preference");
	}

	@Test
	public void editedSettingsAreSavedWithOk() throws Exception
	{
		open();
		// Entry 0 of lock_co_dark is saved below as 500 ms.
		choose(pref("lock_co_dark"), 0);
		click(pref("vib_lock"));
		// Unsaved edits stay while the event list is on top
		click(pref("event_list"));
		// Pausing, stopping and restarting, as when the event list covers the screen, must keep
		// the unsaved edits.
		controller.pause().stop().restart().resume();
		idle(0);
		// Menu item 0 saves and finishes the screen.
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
		close();
		assertEquals(500, SensVal5.loadFromFile(service).m_lPeriod_CoDark);
		assertTrue(SensVal5.loadFromFile(service).m_bVibWhenLock);

		open();
		assertEquals("500", ((ListPreference)pref("lock_co_dark")).getValue());
		assertTrue(((CheckBoxPreference)pref("vib_lock")).isChecked());
		// Back asks first; its OK saves too
		choose(pref("lock_cate"), 2);
		backAndAnswer(DialogInterface.BUTTON_POSITIVE);
		// Entry 2 of lock_cate is stored as lock value 2.
		assertEquals(2, SensVal5.loadFromFile(service).m_iLock);
	}

	@Test
	public void cancelLeavesTheFile() throws Exception
	{
		open();
		choose(pref("lock_cate_land"), 2);
		// Menu item 1 cancels, so no file is written and the service keeps its landscape value 1.
		shadowOf(activity).clickMenuItem(1);
		close();
		assertFalse(savedFile().exists());
		assertEquals(1, service.settings.m_iLock_Land);

		open();
		// The reopened screen still shows the long-press summary, so the cancelled pick left no
		// trace.
		assertEquals(app.getString(R.string.cate_lock_longpress), pref("lock_cate_land").getSummary());
		choose(pref("lock_co_dark"), 0);
		backAndAnswer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(savedFile().exists());
		// Answering no keeps the service's 3000 ms rather than the 500 ms picked.
		assertEquals(3000, service.settings.m_lPeriod_CoDark);

		// Back with nothing changed closes at once
		open();
		final Dialog last = ShadowDialog.getLatestDialog();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// The latest dialog is the same object, so Back opened no confirm dialog.
		assertSame(last, ShadowDialog.getLatestDialog());
		close();
		assertFalse(savedFile().exists());
	}

	@Test
	public void screenStaysUsableWhenTheServiceFails() throws Exception
	{
		// The service's process is gone, so every call fails
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SensServ.class), new Binder()
		{
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
			{
				// Every binder call fails as if the service process had died.
				throw new DeadObjectException();
			}
		});
		open();
		// The settings could not be fetched, so the screen holds none.
		assertNull(activity.settings);
		choose(pref("lock_cate"), 2);
		// Even without settings, a pick still updates the entry's summary, here to the no-lock
		// text for entry 2.
		assertEquals(app.getString(R.string.cate_lock_none), pref("lock_cate").getSummary());
		shadowOf(activity).clickMenuItem(0);
		close();
		// Saving with menu item 0 writes no file when the service is unreachable.
		assertFalse(savedFile().exists());
	}

	/**
	 * Installs a package with one main activity of the given orientation, or with no activities
	 * when orientation is Integer.MIN_VALUE.
	 */
	private static void install(String pkg, String label, int orientation)
	{
		final PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		if (orientation != Integer.MIN_VALUE)
		{
			final ActivityInfo main = new ActivityInfo();
			main.packageName = pkg;
			main.name = pkg + ".Main";
			main.screenOrientation = orientation;
			main.applicationInfo = info.applicationInfo;
			info.activities = new ActivityInfo[] {main};
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private ApPreference[] appRows()
	{
		final PreferenceScreen apps = (PreferenceScreen)pref("ap_lock_set_preference");
		final ApPreference[] rows = new ApPreference[apps.getPreferenceCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = (ApPreference)apps.getPreference(i);
		return rows;
	}

	@Test
	public void applicationsGetTheirOwnLocks() throws Exception
	{
		install("com.example.zeta", "Zeta", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		install("com.example.alpha", "alpha", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		install("com.example.mid", "Mid", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		install("com.example.service", "Background", Integer.MIN_VALUE);
		open();
		ApPreference[] rows = appRows();
		// The package without activities gets no row while the app's own package gets one, giving
		// four rows.
		assertEquals(4, rows.length);
		// Titles are sorted ignoring case: "alpha" precedes "Mid", which a plain sort would
		// reverse because uppercase letters order first.
		final String[] titles = {"alpha", "Mid", "SensLock", "Zeta"};
		for (int i = 0; i < rows.length; i++)
			assertEquals(titles[i], rows[i].getTitle());
		// The app's own row can't be changed
		assertFalse(rows[2].isEnabled());
		assertTrue(rows[1].isEnabled());
		// Portrait-only and landscape-only apps follow the category of their orientation
		choose(pref("lock_cate"), 2);
		assertFalse(rows[3].isEnabled());
		assertTrue(rows[0].isEnabled());
		choose(pref("lock_cate"), 1);
		choose(pref("lock_cate_land"), 2);
		assertFalse(rows[0].isEnabled());
		assertTrue(rows[3].isEnabled());
		assertTrue(rows[1].isEnabled());
		// Restores landscape to entry 1 so both rows can be edited below.
		choose(pref("lock_cate_land"), 1);

		// alpha goes to entry 1 (long press) and Zeta to entry 2 (no lock), which close saves as
		// the two package lists checked after it.
		choose(rows[0], 1);
		choose(rows[3], 2);
		final TextView detail = ((PreferenceRowView)rows[0].getView(null, activity.getListView())).detailView;
		assertEquals(app.getString(R.string.cate_lock_longpress), detail.getText().toString());
		shadowOf(activity).clickMenuItem(0);
		close();
		assertArrayEquals(new String[] {"com.example.alpha"}, service.settings.m_szPkg_LPressLock);
		// The app's own package is also saved in the no-lock list, after Zeta.
		assertArrayEquals(new String[] {"com.example.zeta", app.getPackageName()}, service.settings.m_szPkg_NoLock);

		open();
		rows = appRows();
		// The reopened rows recover each package's lock index from the saved lists, with Mid at 0.
		assertEquals(1, rows[0].getLockIndex());
		assertEquals(0, rows[1].getLockIndex());
		assertEquals(2, rows[3].getLockIndex());

		// A loader adds its rows to the shown list on the main thread only
		final AppListLoader loader = new AppListLoader(activity);
		loader.start();
		loader.join(500);
		assertEquals(4, appRows().length);
		idle(0);
		loader.join();
	}

	@Test
	public void dependentEntriesFollowTheirSwitches() throws Exception
	{
		open();
		// press_and_release_period is enabled only while lock_cate is at entry 0.
		assertEnabled(false, "press_and_release_period");
		assertEnabled(true, "ap_lock_set_preference", "lock_beep_discreet_dark", "lock_co_dark",
			"press_and_release_period_unlock", "pocket_auto_unlock");
		choose(pref("lock_cate"), 0);
		assertEnabled(true, "press_and_release_period");
		choose(pref("lock_cate"), 2);
		assertEnabled(false, "press_and_release_period");
		// The app list and lock_co_dark stay enabled while landscape still locks; with
		// lock_cate_land also at entry 2 they and the dark beep entry are disabled.
		assertEnabled(true, "ap_lock_set_preference", "lock_co_dark");
		choose(pref("lock_cate_land"), 2);
		assertEnabled(false, "ap_lock_set_preference", "lock_beep_discreet_dark", "lock_co_dark");

		// Clicking unlock_enable off disables its period entry, and clicking again re-enables it.
		click(pref("unlock_enable"));
		assertEnabled(false, "press_and_release_period_unlock");
		click(pref("unlock_enable"));
		assertEnabled(true, "press_and_release_period_unlock");

		choose(pref("pocket_period"), 0);
		// Entry 0 of pocket_period is stored as -1, which disables pocket_auto_unlock.
		assertEquals(-1, activity.settings.m_lPeriod_Pocket);
		assertEnabled(false, "pocket_auto_unlock");
		choose(pref("pocket_period"), 2);
		assertEnabled(true, "pocket_auto_unlock");
	}

	private int titleColor(Preference p)
	{
		final ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == p)
				return ((TextView)list.getAdapter().getView(i, null, list).findViewById(android.R.id.title)).getCurrentTextColor();
		throw new AssertionError(p.getKey() + " is not listed");
	}

	@Test
	public void deviceAdministrationEntryHighlightsUntilActive() throws Exception
	{
		open();
		final Preference entry = pref("sys_dev_admin");
		// The entry is red while the app is not an active device administrator.
		assertEquals(Color.RED, titleColor(entry));

		click(entry);
		final Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"), settings.getComponent());
		// The admin is activated while the screen is stopped, and restart and resume make it
		// recheck, dropping the red.
		controller.pause().stop();
		shadowOf((DevicePolicyManager)app.getSystemService(Context.DEVICE_POLICY_SERVICE))
			.setActiveAdmin(new ComponentName(app, DevAdminReceiver.class));
		controller.restart().resume();
		idle(0);
		assertNotEquals(Color.RED, titleColor(entry));
	}

	private Sensor sensor(int type, String name)
	{
		// Adds a sensor to the shadow SensorManager with vendor, version 3, resolution 0.5 and
		// power 0.23 set by reflection, so the dialog texts can be predicted.
		final Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		shadowOf(sensor).setMaximumRange(19.6f);
		ReflectionHelpers.setField(sensor, "mVendor", "Example Vendor");
		ReflectionHelpers.setField(sensor, "mVersion", 3);
		ReflectionHelpers.setField(sensor, "mResolution", 0.5f);
		ReflectionHelpers.setField(sensor, "mPower", 0.23f);
		shadowOf((SensorManager)app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		return sensor;
	}

	private String dialogText(int id)
	{
		return ((TextView)ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void sensorEntriesShowTheSensors() throws Exception
	{
		sensor(Sensor.TYPE_LIGHT, "Light Meter");
		sensor(Sensor.TYPE_PROXIMITY, "Proximity Eye");
		open();
		assertEnabled(true, "light_sens_info_preference", "proxy_sens_info_preference");
		click(pref("light_sens_info_preference"));
		// The name is followed by the version in brackets.
		assertEquals("Light Meter (3)", dialogText(R.id.val_name));
		assertEquals("Example Vendor", dialogText(R.id.val_vend));
		// The range runs from 0.0 to the maximum range 19.6.
		assertEquals("0.0 ~ 19.6", dialogText(R.id.val_val));
		assertEquals("0.5", dialogText(R.id.val_res));
		// Power 0.23 is shown with one decimal as "0.2 mA".
		assertEquals("0.2 mA", dialogText(R.id.val_pwr));
		ShadowDialog.getLatestDialog().dismiss();
		click(pref("proxy_sens_info_preference"));
		assertEquals("Proximity Eye (3)", dialogText(R.id.val_name));
	}

	@Test
	public void aboutShowsVersionAuthorAndLinks() throws Exception
	{
		open();
		// Menu item 2 starts the about screen.
		shadowOf(activity).clickMenuItem(2);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals("1.0", ((TextView)about.findViewById(R.id.txt_ver)).getText().toString());
		assertEquals(app.getString(R.string.about_auth), ((TextView)about.findViewById(R.id.txt_auth)).getText().toString());
		final TextView mail = about.findViewById(R.id.txt_mail);
		assertEquals("mailto:" + app.getString(R.string.about_mail),
			((Spanned)mail.getText()).getSpans(0, mail.length(), URLSpan.class)[0].getURL());
		final TextView from = about.findViewById(R.id.txt_from);
		assertEquals(app.getString(R.string.url_about_from),
			((Spanned)from.getText()).getSpans(0, from.length(), URLSpan.class)[0].getURL());
		about.findViewById(R.id.ad_about).performClick();
		assertEquals(app.getString(R.string.msg_ad_click), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adClickSavesAndCloses() throws Exception
	{
		open();
		// Entry 4 of hold_after_switch_period is the 5000 ms checked after close, showing the ad
		// click saved before finishing.
		choose(pref("hold_after_switch_period"), 4);
		final View ad = activity.findViewById(R.id.ad);
		ad.performClick();
		assertEquals(app.getString(R.string.msg_ad_click), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		close();
		assertEquals(5000, SensVal5.loadFromFile(service).m_lPeriod_ActAfterLockChanged);
	}
}
