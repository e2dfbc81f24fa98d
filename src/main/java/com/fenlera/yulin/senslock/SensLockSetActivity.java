/*
 * Runs the settings screen for the sensor lock service. onCreate starts and binds the service, and
 * the shared SensVal5 in settings is fetched from it in onStart. onPostResume copies that object
 * into preference widgets, and onPreferenceChange writes each user edit back into it. When the
 * screen finishes, onStop, or failing that onDestroy, passes either the object or null (when the
 * user cancelled) to setSensVal and clears the field. Widgets are looked up lazily and kept in
 * fields, and UiHandler is sent numbered messages that coalesce repeated requests.
 */
package com.fenlera.yulin.senslock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.fenlera.yulin.utility.DlgPreference;
import com.fenlera.yulin.utility.DlgPreferenceCallback;
import com.fenlera.yulin.utility.HockedPreferenceListView;

import java.util.ArrayList;
import java.util.Arrays;

public class SensLockSetActivity extends PreferenceActivity
	implements Preference.OnPreferenceChangeListener, View.OnClickListener, com.google.ads.c, DlgPreferenceCallback
{
	//*** for service
	ISensService sensService = null;

	//*** sensor and status
	private SensorManager sensorManager = null;
	/**
	 * Queried in onCreate and consulted only to check whether adminComponent is an active device
	 * admin; a null manager just skips the highlight updates.
	 */
	private DevicePolicyManager devicePolicyManager = null;
	/**
	 * Identifies DevAdminReceiver so isAdminActive can tell whether the user has granted admin
	 * rights; the admin preference is highlighted while it is not active.
	 */
	private ComponentName adminComponent = null;
	/**
	 * Fetched in onStart and handed to its info preference in onPostResume; stays null on devices
	 * without a light sensor, and then the info preference is left alone.
	 */
	private Sensor lightSensor = null;
	/**
	 * Same as lightSensor but for the proximity sensor and its own info preference.
	 */
	private Sensor proxySensor = null;
	/**
	 * Working copy of the service's settings. It is null until fetched, is edited in place by
	 * onPreferenceChange, and is set back to null once it has been passed to setSensVal.
	 */
	SensVal5 settings = null;

	//*** UI operation
	UiHandler handler = new UiHandler(this);

	//*** on screen resources
	private HockedPreferenceListView listView = null;
	/**
	 * Cache filled on first call to getPreferenceAdapter; stays null if no BaseAdapter could be
	 * found, so later calls retry.
	 */
	BaseAdapter adapter = null;
	/**
	 * Shown by onPostResume whenever the service is not yet connected, and dismissed in onPause so
	 * it doesn't outlive the window.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Their list values are parsed as ints into m_iLock and m_iLock_Land, and the same ints are
	 * reused as list indexes when the widgets are refreshed.
	 */
	LockCatePreference lockCatePref = null, lockCateLandPref = null;
	/**
	 * Holds the per-application lock preferences; if it is missing, the app list loader is never
	 * started, and updateEnabledStates would dereference it.
	 */
	PreferenceScreen apScreen = null;
	CheckBoxPreference beepDiscreetDarkPref = null;
	ListPreference coDarkPref = null;
	CheckBoxPreference unlockEnablePref = null;
	ListPreference unlockScreenOnPeriodPref = null;
	/**
	 * Opens the system device admin settings instead of a dialog; it is highlighted while this
	 * app's admin component is inactive.
	 */
	private DlgPreference devAdminPref = null;
	ListPreference pressReleasePeriodPref = null;
	ListPreference pressReleaseUnlockPref = null;
	ListPreference holdAfterSwitchPref = null;
	ListPreference pocketPeriodPref = null;
	/**
	 * Only enabled and selectable while m_lPeriod_Pocket is above zero, which each place that sets
	 * the pocket period re-applies.
	 */
	CheckBoxPreference pocketAutoUnlockPref = null;
	CheckBoxPreference vibLockPref = null, vibUnlockPref = null;
	/**
	 * Opens EventListActivity instead of a dialog.
	 */
	private DlgPreference eventListPref = null;

	//*** working resources
	AppListLoader dataThread = null;
	/**
	 * Copied into the settings as sorted arrays when saving, and an empty list becomes null rather
	 * than an empty array. Both start with capacity 8 and grow as needed.
	 */
	ArrayList<String> lockedPackages = new ArrayList<String>(8), noLockPackages = new ArrayList<String>(8);
	/**
	 * Chooses what setSensVal receives: the settings when true, null when false. It is set true by
	 * the OK menu item or onClick, and false by the cancel item.
	 */
	boolean saveOnExit = false;
	/**
	 * Set by any preference change, even a rejected value; when true, Back shows confirmation
	 * dialog 0 instead of finishing at once.
	 */
	boolean settingsChanged = false;

	//*** internal status
	private boolean awaitingAdminReturn = false;
	/**
	 * True only if bindService succeeded, so onDestroy never calls unbindService for a bind that
	 * failed.
	 */
	private boolean bound = false;

	/**
	 * Sets up the screen, starts the background loader and binds to the service; the settings
	 * themselves arrive later, in onStart or from the connection object.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Static resources are prepared before super.onCreate and before
		// addPreferencesFromResource inflates the preference XML below.
		SensVal.setPackage(this);
		DlgPreference.loadDialogStyle();
		SensInfoPreference.loadPrivateResources();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		addPreferencesFromResource(R.xml.pref_set);
		// The cast requires R.layout.main to supply a HockedPreferenceListView as its list; any
		// other list type throws ClassCastException here.
		listView = (HockedPreferenceListView)getListView();

		// The ad view is optional in the layout; when it is absent, no ad request is made and ad
		// callbacks never fire.
		final AdView adView = (AdView)findViewById(R.id.ad);
		if (adView != null)
		{
			adView.setAdListener(this);
			adView.a(new AdRequest());
		}

		// A missing sensor manager is only logged; onStart then skips both sensor lookups and the
		// info preferences stay without a sensor.
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null)
			Log.e("SensSet", "Unable to get sensor manager");

		devicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (devicePolicyManager == null)
			Log.e("SensSet", "Unable to get device administration manager");

		adminComponent = new ComponentName(this, DevAdminReceiver.class);

		// The loader thread is given this activity and started only when the per-app screen
		// exists, so nothing is loaded for a layout without it.
		apScreen = (PreferenceScreen)findPreference("ap_lock_set_preference");
		if (apScreen == null)
			Log.e("SensSet", String.format("Unable to get preference: %s", "ap_lock_set_preference"));
		else
		{
			dataThread = new AppListLoader(this);
			dataThread.start();
		}

		//*** starting service
		SensServ.activateService(this);
		//*** and bind to backend service
		final Intent intent = new Intent(this, SensServ.class);
		// The result is stored, not just tested, so onDestroy knows whether an unbind is owed.
		if (!(bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)))
			Log.e("SensSet", "Bind with sensor service failed");
	}

	/**
	 * Built at field initialisation, before onCreate runs, so bindService already has a connection
	 * object and onDestroy unbinds the same instance.
	 */
	private ServiceConnection serviceConnection = new SensLockSetConnection(this);

	/**
	 * Settings are handed off before unbinding, and unbinding happens whenever the bind succeeded,
	 * connected or not.
	 */
	@Override
	protected void onDestroy()
	{
		//*** first, save settings if need
		if ((sensService != null) && (settings != null))
		{
			try
			{
				// When the user cancelled (saveOnExit false), null is sent instead of the edited
				// object. The field is cleared only after a successful call, so a RemoteException
				// leaves it set.
				sensService.setSensVal(saveOnExit ? settings : null);
				settings = null;
			}
			catch (RemoteException e)
			{
				Log.e("SensSet", "Communicates with sensor service failed", e);
			}
		}

		//*** and then unbind the service
		if (bound)
			unbindService(serviceConnection);

		super.onDestroy();
	}

	/**
	 * Has two paths. Coming back from the device admin settings, it only re-checks the admin
	 * highlight and clears the flag. Otherwise it looks up both sensors and, if the service is
	 * connected and nothing is loaded yet, fetches the settings and asks the handler to act on
	 * them.
	 */
	@Override
	protected void onStart()
	{
		if (!awaitingAdminReturn)
		{
			if (sensorManager != null)
			{
				if ((lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)) == null)
					Log.e("SensSet", "Get light sensor failed");
			}
			if (sensorManager != null)
			{
				if ((proxySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)) == null)
					Log.e("SensSet", "Get proximity sensor failed");
			}
			if (sensService != null)
			{
				// The null check and the fetch are done while holding the service object's lock,
				// so they happen as one step for any other code that locks the same object.
				synchronized (sensService)
				{
					if (settings == null)
					{
						settings = SensLockSetActivity.querySettings(sensService);
						// The hasMessages check keeps message 3 from being queued twice when
						// onStart runs again before the handler has taken the first one.
						if (!handler.hasMessages(3))
							handler.sendEmptyMessage(3);
					}
				}
			}
		}
		else
		{
			if ((devAdminPref != null) && (devicePolicyManager != null))
			{
				listView.setPreferenceHighlighted(devAdminPref,
					!devicePolicyManager.isAdminActive(adminComponent));
			}

			// Cleared here so that the next onStop and onStart go back to normal saving and
			// loading.
			awaitingAdminReturn = false;
		}
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// Skipped unless finishing, e.g. while another screen is on top. Otherwise onStop would hand
		// settings to the service and null them, and onStart would reload them, dropping unsaved edits.
		if (!awaitingAdminReturn && isFinishing())
		{
			//*** save the status if needed
			if ((sensService != null) && saveOnExit && (settings != null))
			{
				// An empty list is stored as null rather than a zero-length array.
				if (lockedPackages.isEmpty())
					settings.m_szPkg_LPressLock = null;
				else
				{
					// The array is presized so toArray fills it in place; sorting means that, for
					// example, a list of b then a is saved as a, b.
					settings.m_szPkg_LPressLock = new String[lockedPackages.size()];
					settings.m_szPkg_LPressLock = lockedPackages.toArray(settings.m_szPkg_LPressLock);
					Arrays.sort(settings.m_szPkg_LPressLock);
				}

				if (noLockPackages.isEmpty())
					settings.m_szPkg_NoLock = null;
				else
				{
					settings.m_szPkg_NoLock = new String[noLockPackages.size()];
					settings.m_szPkg_NoLock= noLockPackages.toArray(settings.m_szPkg_NoLock);
					Arrays.sort(settings.m_szPkg_NoLock);
				}
			}

			// Runs even when saveOnExit is false, so a cancelled session still sends null and
			// releases the settings.
			if (sensService != null)
			{
				try
				{
					sensService.setSensVal(saveOnExit ? settings : null);
					settings = null;
				}
				catch (RemoteException e)
				{
					Log.e("SensSet", "Communicates with sensor service failed", e);
				}
			}
		}
		super.onStop();
	}

	/**
	 * Attaches sensors to their info preferences, shows the wait dialog until the service is
	 * connected, then finds each preference widget once, registers this activity as its listener
	 * and, when settings are loaded, copies the value in. Fields that are already set are skipped,
	 * so the lookups happen only on the first resume that finds them.
	 */
	@Override
	public void onPostResume()
	{
		if (lightSensor != null)
		{
			SensInfoPreference p =
				(SensInfoPreference)findPreference("light_sens_info_preference");
			if (p != null)
				p.setSensor(lightSensor);
		}

		if (proxySensor != null)
		{
			SensInfoPreference p =
				(SensInfoPreference)findPreference("proxy_sens_info_preference");
			if (p != null)
				p.setSensor(proxySensor);
		}

		if (sensService == null)
		{
			// A new dialog is shown on every resume while the service is still null; onPause
			// dismisses it each time.
			progressDialog = ProgressDialog.show(this, null,
				getString(R.string.msg_wait_conn));
		}
		else if (settings == null)
			Log.w("SensSet", "Without data");

		//*** setup other resources on demand
		if (lockCatePref == null)
		{
			lockCatePref = (LockCatePreference)findPreference("lock_cate");
			if (lockCatePref != null)
			{
				lockCatePref.setOnPreferenceChangeListener(this);
				if (settings != null)
					lockCatePref.setValueIndex(settings.m_iLock);
			}
		}
		if (lockCateLandPref == null)
		{
			lockCateLandPref = (LockCatePreference)findPreference("lock_cate_land");
			if (lockCateLandPref != null)
			{
				lockCateLandPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					lockCateLandPref.setValueIndex(settings.m_iLock_Land);
			}
		}
		if (beepDiscreetDarkPref == null)
		{
			beepDiscreetDarkPref =
				(CheckBoxPreference)findPreference("lock_beep_discreet_dark");
			if (beepDiscreetDarkPref != null)
			{
				beepDiscreetDarkPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					beepDiscreetDarkPref.setChecked(settings.m_bBeepOnApproxDarkNotLock);
			}
		}
		if (coDarkPref == null)
		{
			coDarkPref = (ListPreference)findPreference("lock_co_dark");
			if (coDarkPref != null)
			{
				coDarkPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					coDarkPref.setValue(String.valueOf(settings.m_lPeriod_CoDark));
			}
		}
		if (unlockEnablePref == null)
		{
			unlockEnablePref =
				(CheckBoxPreference)findPreference("unlock_enable");
			if (unlockEnablePref != null)
			{
				unlockEnablePref.setOnPreferenceChangeListener(this);
				if (settings != null)
					unlockEnablePref.setChecked(settings.m_bUnlock);
			}
		}
		if (unlockScreenOnPeriodPref == null)
		{
			unlockScreenOnPeriodPref =
				(ListPreference)findPreference("unlock_screen_on_period");
			if (unlockScreenOnPeriodPref != null)
			{
				unlockScreenOnPeriodPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					unlockScreenOnPeriodPref.setValue(String.valueOf(settings.m_lPeriod_Unlock));
			}
		}
		if (pocketPeriodPref == null)
		{
			pocketPeriodPref =
				(ListPreference)findPreference("pocket_period");
			if (pocketPeriodPref != null)
			{
				pocketPeriodPref.setOnPreferenceChangeListener(this);
				if (settings != null)
				{
					pocketPeriodPref.setValue(String.valueOf(settings.m_lPeriod_Pocket));
					// On the first pass pocketAutoUnlockPref is still null at this point, so its
					// states are set by the lookup just below instead.
					if (pocketAutoUnlockPref != null)
					{
						// A period of 0 or -1 disables the auto-unlock box; any positive period,
						// such as 5, enables it.
						pocketAutoUnlockPref.setEnabled(settings.m_lPeriod_Pocket > 0);
						pocketAutoUnlockPref.setSelectable(settings.m_lPeriod_Pocket > 0);
					}
				}
			}
		}
		if (pocketAutoUnlockPref == null)
		{
			pocketAutoUnlockPref =
				(CheckBoxPreference)findPreference("pocket_auto_unlock");
			if (pocketAutoUnlockPref != null)
			{
				pocketAutoUnlockPref.setOnPreferenceChangeListener(this);
				if (settings != null)
				{
					pocketAutoUnlockPref.setChecked(settings.m_bAutoOn_LiPocket);
					pocketAutoUnlockPref.setEnabled(settings.m_lPeriod_Pocket > 0);
					pocketAutoUnlockPref.setSelectable(settings.m_lPeriod_Pocket > 0);
				}
			}
		}
		if (devAdminPref == null)
		{
			devAdminPref = (DlgPreference)findPreference("sys_dev_admin");
			if (devAdminPref != null)
			{
				devAdminPref.setListener(this);
				// The dialog is disabled because clicks are handled in onPreferenceClick, which
				// leaves for another screen.
				devAdminPref.disableDialog();
				if (devicePolicyManager != null)
				{
					listView.setPreferenceHighlighted(devAdminPref,
						!devicePolicyManager.isAdminActive(adminComponent));
				}
			}
		}
		if (pressReleasePeriodPref == null)
		{
			pressReleasePeriodPref =
				(ListPreference)findPreference("press_and_release_period");
			if (pressReleasePeriodPref != null)
			{
				pressReleasePeriodPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					pressReleasePeriodPref.setValue(String.valueOf(settings.m_lPeriod_P2p));
			}
		}
		if (pressReleaseUnlockPref == null)
		{
			pressReleaseUnlockPref =
				(ListPreference)findPreference("press_and_release_period_unlock");
			if (pressReleaseUnlockPref != null)
			{
				pressReleaseUnlockPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					pressReleaseUnlockPref.setValue(String.valueOf(settings.m_lPeriod_P2p_Unlock));
			}
		}
		if (holdAfterSwitchPref == null)
		{
			holdAfterSwitchPref =
				(ListPreference)findPreference("hold_after_switch_period");
			if (holdAfterSwitchPref != null)
			{
				holdAfterSwitchPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					holdAfterSwitchPref.setValue(String.valueOf(settings.m_lPeriod_ActAfterLockChanged));
			}
		}
		if (vibLockPref == null)
		{
			vibLockPref =
				(CheckBoxPreference)findPreference("vib_lock");
			if (vibLockPref != null)
			{
				vibLockPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					vibLockPref.setChecked(settings.m_bVibWhenLock);
			}
		}
		if (vibUnlockPref == null)
		{
			vibUnlockPref =
				(CheckBoxPreference)findPreference("vib_unlock");
			if (vibUnlockPref != null)
			{
				vibUnlockPref.setOnPreferenceChangeListener(this);
				if (settings != null)
					vibUnlockPref.setChecked(settings.m_bVibWhenUnlock);
			}
		}
		if ((eventListPref == null))
		{
			eventListPref = (DlgPreference)findPreference("event_list");
			if (eventListPref != null)
			{
				eventListPref.setListener(this);
				eventListPref.disableDialog();
			}
		}

		//*** ok, all resources had been held
		if (settings != null)
			updateEnabledStates();

		super.onPostResume();
	}

	/**
	 * Dismissing here keeps the progress dialog from remaining attached to a paused window.
	 */
	@Override
	protected void onPause()
	{
		if ((progressDialog != null) && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onPause();
	}

	/**
	 * With no change made, Back simply finishes and onStop sends null because saveOnExit is false;
	 * after any change, dialog 0 asks for confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		if (!settingsChanged)
			finish();
		else
			showDialog(0);
	}

	/**
	 * Only id 0 is known: a confirmation dialog whose OK and Cancel buttons both go to one
	 * SensLockSetClickListener. Any other id returns null.
	 */
	@Override protected Dialog onCreateDialog(int id)
	{
		Dialog res = null;
		switch (id)
		{
		case 0:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final SensLockSetClickListener clickListener = new SensLockSetClickListener(this);
			builder.setTitle(R.string.tit_conf);
			builder.setMessage(R.string.msg_conf);
			builder.setPositiveButton(android.R.string.ok, clickListener);
			builder.setNegativeButton(android.R.string.cancel, clickListener);
			res = builder.create();
			break;
		}
		return res;
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The menu is cleared so that only these three items appear: id 0 saves, id 1 cancels and
		// id 2 opens the about screen.
		menu.clear();
		MenuItem item = menu.add(0, 0, 0, android.R.string.ok);
		item.setIcon(android.R.drawable.ic_menu_save);
		item = menu.add(0, 1, 0, android.R.string.cancel);
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		item = menu.add(0, 2, 0, R.string.menu_about);
		item.setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		final int id = item.getItemId();
		switch (id)
		{
		case 0:
		case 1:
			// Item 0 (OK) sets saveOnExit true and item 1 (Cancel) sets it false; both finish, so
			// onStop then sends the settings or null.
			saveOnExit = id == 0;
			finish();
			break;
		case 2:
			final Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		}
		return true;
	}

	//*** reload all preferences from the current settings
	void refreshPreferences()
	{
		// Unlike onPostResume, this doesn't check settings for null, so it must only be called
		// once settings are loaded.
		if (lockCatePref != null)
			lockCatePref.setValueIndex(settings.m_iLock);
		if (lockCateLandPref != null)
			lockCateLandPref.setValueIndex(settings.m_iLock_Land);

		boolean beepChanged = false;
		if (beepDiscreetDarkPref != null)
		{
			// The old checkbox state is read before it is overwritten; for example, if it was
			// checked and the loaded value is false, beepChanged becomes true.
			beepChanged = beepDiscreetDarkPref.isChecked() != settings.m_bBeepOnApproxDarkNotLock;
			beepDiscreetDarkPref.setChecked(settings.m_bBeepOnApproxDarkNotLock);
		}
		if (coDarkPref != null)
			coDarkPref.setValue(String.valueOf(settings.m_lPeriod_CoDark));
		if (unlockEnablePref != null)
			unlockEnablePref.setChecked(settings.m_bUnlock);
		if (unlockScreenOnPeriodPref != null)
			unlockScreenOnPeriodPref.setValue(String.valueOf(settings.m_lPeriod_Unlock));
		if (pocketPeriodPref != null)
			pocketPeriodPref.setValue(String.valueOf(settings.m_lPeriod_Pocket));
		if (pocketAutoUnlockPref != null)
		{
			pocketAutoUnlockPref.setChecked(settings.m_bAutoOn_LiPocket);
			pocketAutoUnlockPref.setEnabled(settings.m_lPeriod_Pocket > 0);
			pocketAutoUnlockPref.setSelectable(settings.m_lPeriod_Pocket > 0);
		}
		if (pressReleasePeriodPref != null)
			pressReleasePeriodPref.setValue(String.valueOf(settings.m_lPeriod_P2p));
		if (pressReleaseUnlockPref != null)
			pressReleaseUnlockPref.setValue(String.valueOf(settings.m_lPeriod_P2p_Unlock));
		if (holdAfterSwitchPref != null)
			holdAfterSwitchPref.setValue(String.valueOf(settings.m_lPeriod_ActAfterLockChanged));
		if (vibLockPref != null)
			vibLockPref.setChecked(settings.m_bVibWhenLock);
		if (vibUnlockPref != null)
			vibUnlockPref.setChecked(settings.m_bVibWhenUnlock);

		// Message 1 is queued only if neither message 1 nor message 0 is already pending, so a
		// burst of refreshes queues at most one.
		if (beepChanged && !handler.hasMessages(1) && !handler.hasMessages(0))
			handler.sendEmptyMessage(1);

		updateEnabledStates();
	}

	/**
	 * Returns the service's current settings, or null when the service is null or the remote call
	 * throws RemoteException, which is logged.
	 */
	static SensVal5 querySettings(final ISensService service)
	{
		if (service != null)
		{
			try
			{
				return service.getSensVal();
			}
			catch (RemoteException e)
			{
				Log.e("SensSet", "Query data from sensor service failed", e);
			}
		}
		return null;
	}

	//*** find the adapter behind the preference list
	BaseAdapter getPreferenceAdapter()
	{
		// The list view's own adapter is tried first, then the activity's list adapter; a
		// non-BaseAdapter in either place is skipped, and if both fail null is returned and the
		// lookup is retried on the next call.
		if (adapter == null)
		{
			final ListView list = getListView();
			ListAdapter listAdapter;
			if ((list != null) && ((listAdapter = list.getAdapter()) != null)
				&& (listAdapter instanceof BaseAdapter))
			{
				adapter = BaseAdapter.class.cast(listAdapter);
			}
			else
			{
				listAdapter = getListAdapter();
				if ((listAdapter != null) && (listAdapter instanceof BaseAdapter))
					adapter = BaseAdapter.class.cast(listAdapter);
				else
					Log.e("SensSet", "Without adapter");
			}
		}
		return adapter;
	}

	/**
	 * Enables widgets from the two lock categories. Category 2 in both orientations disables the
	 * per-app screen, the beep option and the dark period. The press-and-release period needs
	 * category 0 in at least one orientation. For example, m_iLock 0 with m_iLock_Land 2 enables
	 * all four.
	 */
	final void updateEnabledStates()
	{
		apScreen.setSelectable(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));
		apScreen.setEnabled(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));
		pressReleasePeriodPref.setSelectable(
			(settings.m_iLock == 0) || (settings.m_iLock_Land == 0));
		pressReleasePeriodPref.setEnabled(
			(settings.m_iLock == 0) || (settings.m_iLock_Land == 0));
		beepDiscreetDarkPref.setSelectable(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));
		beepDiscreetDarkPref.setEnabled(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));
		coDarkPref.setSelectable(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));
		coDarkPref.setEnabled(
			(settings.m_iLock != 2) || (settings.m_iLock_Land != 2));

		// Only ApPreference children get the lock categories; any other child preference is left
		// unchanged.
		for (int i = apScreen.getPreferenceCount() - 1; i >= 0; --i)
		{
			final Preference p = apScreen.getPreference(i);
			if ((p != null) && (p instanceof ApPreference))
				((ApPreference)p).applyLockStates(
					settings.m_iLock, settings.m_iLock_Land);
		}

		// The press-and-release unlock period is usable only while unlocking is enabled.
		pressReleaseUnlockPref.setSelectable(settings.m_bUnlock);
		pressReleaseUnlockPref.setEnabled(settings.m_bUnlock);
	}

	@Override
	public void onClick(View v)
	{
		// Any click routed here counts as a save: saveOnExit is set before finish so that onStop
		// passes the settings to the service.
		saveOnExit = true;
		Toast.makeText(this, getString(R.string.msg_ad_click), Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// Set before the value is checked, so even a rejected value marks the screen as changed
		// and Back then asks for confirmation.
		settingsChanged = true;
		if (preference.equals(lockCatePref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_iLock = Integer.parseInt(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					lockCatePref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
			if (settings != null)
			{
				// The widget is reset from settings rather than trusting newValue, and the enabled
				// states are recomputed because the lock category drives them.
				lockCatePref.setValueIndex(settings.m_iLock);
				updateEnabledStates();
			}
		}
		else if (preference.equals(lockCateLandPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_iLock_Land = Integer.parseInt(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					lockCateLandPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
			if (settings != null)
			{
				lockCateLandPref.setValueIndex(settings.m_iLock_Land);
				updateEnabledStates();
			}
		}
		else if (preference.equals(beepDiscreetDarkPref))
		{
			if ((newValue != null) && (newValue instanceof Boolean))
			{
				if (settings != null)
					settings.m_bBeepOnApproxDarkNotLock = Boolean.class.cast(newValue);
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					beepDiscreetDarkPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(coDarkPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_lPeriod_CoDark = Long.parseLong(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					coDarkPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(unlockEnablePref))
		{
			if ((newValue != null) && (newValue instanceof Boolean))
			{
				if (settings != null)
					settings.m_bUnlock = Boolean.class.cast(newValue);
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					unlockEnablePref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}

			// Toggling unlock changes whether the press-and-release unlock period is usable.
			if (settings != null)
				updateEnabledStates();
		}
		else if (preference.equals(unlockScreenOnPeriodPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_lPeriod_Unlock = Long.parseLong(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					unlockScreenOnPeriodPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(pocketPeriodPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
				{
					final String value = newValue.toString();
					try
					{
						// Text that is not a number becomes -1, which, like 0, disables the
						// auto-unlock box below.
						settings.m_lPeriod_Pocket = Long.parseLong(value);
					}
					catch (NumberFormatException e)
					{
						settings.m_lPeriod_Pocket = -1;
					}

					pocketAutoUnlockPref.setEnabled(settings.m_lPeriod_Pocket > 0);
					pocketAutoUnlockPref.setSelectable(settings.m_lPeriod_Pocket > 0);
				}
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					pocketPeriodPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(pocketAutoUnlockPref))
		{
			if ((newValue != null) && (newValue instanceof Boolean))
			{
				if (settings != null)
					settings.m_bAutoOn_LiPocket = Boolean.class.cast(newValue);
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					pocketAutoUnlockPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(pressReleasePeriodPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_lPeriod_P2p = Long.parseLong(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					pressReleasePeriodPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(pressReleaseUnlockPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_lPeriod_P2p_Unlock = Long.parseLong(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					pressReleaseUnlockPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(holdAfterSwitchPref))
		{
			if ((newValue != null) && (newValue instanceof String))
			{
				if (settings != null)
					settings.m_lPeriod_ActAfterLockChanged = Long.parseLong(newValue.toString());
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					holdAfterSwitchPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(vibLockPref))
		{
			if ((newValue != null) && (newValue instanceof Boolean))
			{
				if (settings != null)
					settings.m_bVibWhenLock = Boolean.class.cast(newValue);
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					vibLockPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference.equals(vibUnlockPref))
		{
			if ((newValue != null) && (newValue instanceof Boolean))
			{
				if (settings != null)
					settings.m_bVibWhenUnlock = Boolean.class.cast(newValue);
			}
			else
			{
				Log.e("SensSet", String.format("%s value is %s",
					vibUnlockPref.getKey(),
					(newValue == null ? "null" : newValue.getClass().getName())));
			}
		}
		else if (preference instanceof ApPreference)
		{
			// Per-app changes are forwarded to the handler as message 4 carrying the preference,
			// delayed by 50 ms.
			handler.sendMessageDelayed(handler.obtainMessage(4, preference), 50);
		}

		// After every change, message 1 is queued unless message 1 or message 0 is already
		// pending.
		if (!handler.hasMessages(1)
			&& !handler.hasMessages(0))
		{
			handler.sendEmptyMessage(1);
		}
		// Returning true makes each change accept the new value, including those rejected and
		// logged above.
		return true;
	}

	@Override
	public final void onBind(DlgPreference preference)
	{
		// Both preferences that open other screens have their image view hidden when they are
		// bound.
		if (preference.equals(devAdminPref))
			listView.setImageViewVisible(devAdminPref, false);

		if (preference.equals(eventListPref))
			listView.setImageViewVisible(eventListPref, false);
	}

	@Override
	public final void onPreferenceClick(DlgPreference preference)
	{
		if (preference.equals(devAdminPref))
		{
			//*** call system security settings activity
			final Intent intent = new Intent();
			// Launches the device admin list of the system settings app by explicit component.
			intent.setComponent(new ComponentName("com.android.settings",
				"com.android.settings.DeviceAdminSettings"));
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The flag is set before leaving so that onStop skips saving and onStart only
			// refreshes the admin highlight on return.
			awaitingAdminReturn = true;
			startActivity(intent);
		}

		// awaitingAdminReturn is not set for the event list. Leaving for it doesn't finish this
		// screen, so onStop keeps the settings, and onStart finds them loaded and keeps the edits.
		if (preference.equals(eventListPref))
		{
			//*** call event list activity
			final Intent intent = new Intent(this, EventListActivity.class);
			startActivity(intent);
		}
	}

	//*** ad listener callback
	@Override
	public final void a()
	{
		// Shows the same message as onClick, but does not save or finish.
		Toast.makeText(this, getString(R.string.msg_ad_click), Toast.LENGTH_LONG).show();
	}
}
