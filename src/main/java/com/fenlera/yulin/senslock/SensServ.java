/*
 * Runs an Android background service that listens to the proximity and light sensors and turns
 * their readings into lock and wake actions. When the sensor is covered and then uncovered it
 * locks the device through the device policy manager if the screen is on, or it takes a wake lock
 * if the screen is off. onSensorChanged is the central state machine. It reads and updates shared
 * fields (near, armed, inPocket, nearSince, farSince, suppressUntil, lockState) that
 * DevStatesReceiver also changes on screen, call and activate broadcasts. Every decision is
 * recorded as a SensEvent in a fixed ring buffer through dispatchEvent. A handler receives delayed
 * message 0 (continued dark check) and message 1 (stop vibration).
 */
package com.fenlera.yulin.senslock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as its own SensorEventListener, so every registered light or proximity sensor reports
 * into onSensorChanged; clients reach it through the binder returned by onBind.
 */
public class SensServ extends Service implements SensorEventListener {
	/**
	 * The action strings are built from the class name, so they match only intents built from
	 * these same constants; activateService, deactivateService and DevStatesReceiver all use them.
	 */
	static final String ACTION_ACTIVATE = String.format("%s.SENS_SERV_ACTIVATE", SensServ.class.getName());
	static final String ACTION_INACTIVATE = String.format("%s.SENS_SERV_INACTIVATE", SensServ.class.getName());
	/**
	 * In both patterns the first value is an initial delay and the second an on time. They are
	 * passed with repeat index 0, so the vibration loops until handler message 1 cancels it.
	 */
	private static final long[] UNLOCK_VIBRATE_PATTERN = new long[] {25, 50};
	private static final long[] BEEP_VIBRATE_PATTERN = new long[] {25, 25};
	/** Device policy service */
	private DevicePolicyManager devicePolicyManager = null;
	/** Power service */
	private PowerManager powerManager = null;
	/** Sensor service */
	private SensorManager sensorManager = null;
	/** Activity service, for foreground app analysis */
	private ActivityManager activityManager = null;
	/** Vibrate feedback */
	Vibrator vibrator = null;
	/** List of light sensors */
	private List<Sensor> lightSensors = null;
	/** List of proximity sensors */
	private List<Sensor> proximitySensors = null;
	/** Device state receiver */
	private DevStatesReceiver devStatesReceiver = null;
	/** Handler for member function calling */
	SensServHandler handler = new SensServHandler(this);
	/** Parameter settings */
	SensVal5 settings = null;
	/**
	 * Event queue
	 */
	SensEvent[] events = new SensEvent[0x100];
	/** Eventual index to the event queue */
	int eventIndex = 0;
	/** Currently selected light sensor */
	private int lightSensorIndex = -1;
	/** Currently selected proximity sensor */
	private int proximitySensorIndex = -1;
	/** Current lock state: 0 none, 1 long press lock, 2 lock disabled */
	private int lockState = 0;
	/** Sensor actions are suppressed until this time */
	private long suppressUntil = Long.MIN_VALUE;
	/** Current screen ON/OFF status */
	boolean screenOn = true;
	/** Current phone in call status */
	boolean inCall = false;
	/** Current near status */
	boolean near = false;
	/** Current armed status */
	boolean armed = false;
	/** Since when near */
	private long nearSince = -1;
	/** Since when far from near */
	private long farSince = -1;
	/** Current light value */
	private float lightLevel = Float.MAX_VALUE;
	/** Device administration active */
	boolean adminActive = false;
	/** Service requested */
	boolean serviceRequested = false;
	/** Current landscape */
	private boolean  landscape = false;
	/** Device is in pocket */
	boolean inPocket = false;
	/** Current Foreground App */
	private String[] currentPackage = new String[1];

	/**
	 * Service connection for external
	 */
	private final SensServiceStub binder = new SensServBinder(this);
	
	/**
	 * Collects system services, loads settings, registers the first light and proximity sensor,
	 * takes an initial snapshot of orientation, screen and call state, and only then registers the
	 * broadcast receiver.
	 */
	@Override
	public void onCreate() {
		// Recorded first, so the event buffer shows creation before any registration events that
		// follow.
		dispatchEvent(SensEvent.createEventForServProc(SensEvent.ACT_SERV_CREATED));
		// Set running package name
		SensVal.setPackage(this);
		// Build intent filter for system event
		IntentFilter intentFilter = new IntentFilter();
		// Construct component for proximity detecting
		devicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (devicePolicyManager == null) {
			Log.e(SensServ.class.getSimpleName(), "Unable to get device administration manager");
		}
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		if (powerManager == null) {
			Log.e(SensServ.class.getSimpleName(), "Unable to get power manager");
		}
		// Use to get running activity
		activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		if (activityManager == null) {
			Log.e(SensServ.class.getSimpleName(), "Unable to get activity manager");
		}
		// Settings must be loaded before onSensorChanged can run, because nearly every branch
		// there reads thresholds from them.
		settings = SensVal5.loadFromFile(this);
		sensorManager  = (SensorManager)getSystemService(SENSOR_SERVICE);
		if (sensorManager == null) {
			Log.e(SensServ.class.getSimpleName(), "Unable to get sensor manager");
			// Empty lists so later lookups do not fail
			lightSensors = new ArrayList<Sensor>();
			proximitySensors = new ArrayList<Sensor>();
		}
		else {
			// Retrieve default light sensor
			lightSensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
			if(lightSensors != null && !lightSensors.isEmpty()) {
				// Index 0 selects the first sensor of the type; registerSensor also queries
				// whether device administration is active, because adminActive still starts false
				// here.
				registerSensor(Sensor.TYPE_LIGHT, 0);
			}
			else {
				// For some special cases
				Log.w(SensServ.class.getSimpleName(), "Unable to get list of light sensor");
			}

			// Retrieve default proximity sensor
			proximitySensors = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
			if(proximitySensors != null && !proximitySensors.isEmpty()) {
				registerSensor(Sensor.TYPE_PROXIMITY, 0);
			}
			else {
				// For some special cases
				Log.w(SensServ.class.getSimpleName(), "Unable to get list of proximity sensor");
			}
		}
		// Get system vibrator
		vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator == null) {
			Log.e(SensServ.class.getSimpleName(), "Unable to get vibrator");
		}
		// Remember current orientation
		Configuration config = this.getResources().getConfiguration();
		// Picks which lock setting applies later: m_iLock_Land in landscape, m_iLock otherwise.
		landscape =  (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Create new device states receiver and assign service reference to it for service controlling
		devStatesReceiver = new DevStatesReceiver(this);
		// Get current on screen status
		screenOn = (powerManager != null ? powerManager.isScreenOn() : true);
		// Get current phone state
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Any call state other than idle, ringing included, counts as in call, which makes
		// onSensorChanged ignore sensor actions.
		inCall = (telManager != null ? (telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) : false);

		// Tell the system about which action we handle.
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intentFilter.addAction(ACTION_ACTIVATE);
		intentFilter.addAction(ACTION_INACTIVATE);
		// Registered only after all fields are set, so a broadcast arriving at once sees valid
		// state; onDestroy unregisters it.
		registerReceiver(devStatesReceiver, intentFilter);
		super.onCreate();
	}

	/**
	 * Passing -1 to unregisterSensor drops every sensor listener before the receiver goes away, so
	 * no callbacks reach a destroyed service.
	 */
	@Override
	public void onDestroy() {
		dispatchEvent(SensEvent.createEventForServProc(SensEvent.ACT_SERV_DESTROY));
		unregisterSensor(-1);
		unregisterReceiver(devStatesReceiver);
		super.onDestroy();
	}
	
	/**
	 * Every bind gets the same binder instance; the bind is only logged in the event buffer.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		dispatchEvent(SensEvent.createEventForServProc(SensEvent.ACT_SERV_BIND));
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// All clients have unbound with unbindService()
		dispatchEvent(SensEvent.createEventForServProc(SensEvent.ACT_SERV_UNBIND));
		super.onUnbind(intent);
		// Returning true asks the system to call onRebind if clients bind again later.
		return true;
	}

	/**
	 * Only orientation is tracked here; the next sensor event picks the matching lock setting.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Remember current orientation
		landscape =  (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Not used
	}

	/**
	 * Turns one sensor reading into at most one recorded event plus side effects. Calls take
	 * priority in this order: in call, then the suppression window after a lock change, then
	 * inactive administration, then screen-off and pocket rules, then cover and uncover timing. An
	 * uncover that follows a long enough cover locks the device or wakes the screen. The method
	 * runs on the thread that delivers the sensor callbacks and shares its fields with
	 * DevStatesReceiver.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		SensEvent sensEvent = null;
		// Decamouflage raw data to more intuitive state
		int sensorType = event.sensor.getType();
		// Any sensor type other than proximity is handled as light, so its first value overwrites
		// lightLevel.
		boolean proximitySensor = (sensorType == Sensor.TYPE_PROXIMITY);
		boolean lightSensor = (sensorType == Sensor.TYPE_LIGHT);
		// Do some backup
		boolean oldScreenStatusOn = screenOn;
		// Kept to detect a rise in light. lightLevel starts at Float.MAX_VALUE, so the first light
		// reading can never count as a rise.
		float oldLightLevel = lightLevel;
		// Update sensor values
		if (proximitySensor){
			// Any value not above zero is NEAR
			near = (event.values[0] <= 0);
		}
		else {
			lightLevel = event.values[0];
		}
		/**
		 * Decide the event to record, whether to lock/unlock
		 * and whether to remove or schedule the continued dark check
		 */
		boolean shouldAddLock = false;
		// removeCoDark cancels a pending continued dark check, shouldAddLock requests the lock or
		// wake step after dispatch, and shouldSchCoDark posts a new dark check.
		boolean removeCoDark = false;
		boolean shouldSchCoDark;
		// During a call the service disarms, and nearSince is set to Long.MAX_VALUE so that any
		// now - nearSince check stays negative and cannot pass until a new cover.
		if (inCall) {
			/**
			 * No turn on/off happened during phone call
			 */
			armed = false;
			removeCoDark = true;
			// Phone is in call
			sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_ONTEL,
													 sensorType, event.values[0],
													 currentPackage[0],
													 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
			// Long.MAX_VALUE marks that no cover is pending; the pocket and release time checks
			// both compare now - nearSince, which is then negative.
			nearSince = Long.MAX_VALUE;
			shouldSchCoDark = false;
		}
		else if (System.currentTimeMillis() <= suppressUntil) {
			// Still within the period after a lock change
			armed = false;
			nearSince = Long.MAX_VALUE;
			sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNAVA,
													 sensorType, event.values[0],
													 currentPackage[0],
													 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
			shouldSchCoDark = false;
		}
		else {
			boolean reconfirm;
			// The per-app lookup only happens with the screen on; with the screen off, lockState
			// falls back to 0 in the else branch below.
			if (screenOn && adminActive) {
				// Update lockState with current running app
				int lock = (landscape ? settings.m_iLock_Land : settings.m_iLock);
				// Locking disabled by settings
				if (lock == 2) {
					armed = false;
					lockState = 0;
					sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT_LOCK,
															 sensorType, event.values[0],
															 currentPackage[0],
															 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					shouldAddLock = false;
					reconfirm = false;
				}
				else {
					// The foreground package is resolved only while covered, because that is when
					// the long-press or no-lock rule must be known before the uncover arrives.
					if (near) {
						String pkg[] = currentPackage;
						String pkgTemp = null;
						lock = 0;
						if (settings != null && activityManager != null) {
							List<ActivityManager.RecentTaskInfo> runningTasks = activityManager.getRecentTasks(1, 0);
							if (runningTasks != null && !runningTasks.isEmpty()) {
								// Get most recent task
								ActivityManager.RecentTaskInfo activity = runningTasks.get(0);
								if (activity != null && activity.id >= 0) {
									if (activity.baseIntent != null) {
										// Get main intent of top task
										ComponentName component = activity.baseIntent.getComponent();
										if (component != null) {
											pkgTemp = component.getPackageName();
											if (pkgTemp != null) {
												// Arrays.binarySearch gives correct results only if
												// both package arrays are sorted in natural String
												// order; an unsorted array can miss a listed
												// package.
												if (settings.m_szPkg_NoLock != null && Arrays.binarySearch(settings.m_szPkg_NoLock, pkgTemp) >= 0) {
													// App never locks
													lock = 2;
												}
												else if (settings.m_szPkg_LPressLock != null && Arrays.binarySearch(settings.m_szPkg_LPressLock, pkgTemp) >= 0) {
													// App locks on long press only
													lock = 1;
												}
											}
										}
									}
								}
							}
						}
						// Save package
						if (pkg != null && pkg.length > 0) {
							pkg[0] = pkgTemp;
						}
						// The stricter of the app rule and the orientation setting wins. Example:
						// global 0 with the app in the long-press list gives 1; global 1 with the
						// app in the no-lock list gives 2.
						lock = Math.max(lock, (landscape ? settings.m_iLock_Land : settings.m_iLock));
						lockState = lock;
					}
					if (lockState == 2) {
						armed = false;
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT_LOCK_4AP,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
						shouldAddLock = false;
						reconfirm = false;
					}
					else {
						shouldAddLock = false;
						reconfirm = true;
					}
				}
			}
			else {
				// Screen off or admin inactive clears any app rule, so a wake from the pocket is
				// never blocked by the last app's setting.
				lockState = 0;
				shouldAddLock = false;
				reconfirm = true;
			}
			// Checked after the lock rules, so with admin inactive the UNACT event replaces any
			// event chosen above.
			if (!adminActive) {
				// Administration component not active
				armed = false;
				sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT,
														 sensorType, event.values[0],
														 currentPackage[0],
														 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
				nearSince = Long.MAX_VALUE;
				shouldSchCoDark = false;
			}
			else {
				// Reached when the screen is on and locking is disabled, either by settings or by
				// the app; the UNACT_LOCK event chosen above is kept and the pending cover is
				// dropped.
				if (screenOn && !reconfirm) {
					/**
					 * Since there are application specified setting
					 * So lockState need to be confirmed again
					 * When screen off, such thing would be suppressed
					 * Near to far move doesn't need to reconfirm
					 */
					nearSince = Long.MAX_VALUE;
					shouldSchCoDark = false;
				}
				else if (!screenOn && !settings.m_bUnlock) {
					// Don't turn on screen
					armed = false;
					sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT_UNLOCK,
															 sensorType, event.values[0],
															 currentPackage[0],
															 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					nearSince = Long.MAX_VALUE;
					shouldSchCoDark = false;
				}
				else if (!screenOn && (lightSensor || !near) && settings.m_lPeriod_Pocket >= 0 && System.currentTimeMillis() - nearSince >= settings.m_lPeriod_Pocket) {
					// Near long enough with screen off, assume in pocket
					sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_POCKET,
															 sensorType, event.values[0],
															 currentPackage[0],
															 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					// Reached when the screen is off, the reading is light or far, and the cover
					// lasted at least m_lPeriod_Pocket. Example: a period of 3000 with nearSince
					// 1000 passes at 4000. A negative period turns pocket detection off.
					inPocket = true;
					shouldSchCoDark = false;
				}
				else if (lightSensor) {
					// A rising light level while in the pocket is treated like an uncover;
					// shouldAddLock then goes down the wake path, because the screen is off.
					if (!screenOn && inPocket && settings.m_bAutoOn_LiPocket && lightLevel > oldLightLevel) {
						// Light rose while in pocket, turn the screen on
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_WORKLIGHT,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
						removeCoDark = true;
						shouldAddLock = true;
					}
					else {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_USELESS_LIGHT,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					}
					// Pocket state survives only while the screen is off and the light has not
					// risen; any rise, or a screen that is on, clears it.
					inPocket = (!screenOn && inPocket && lightLevel <= oldLightLevel);
					shouldSchCoDark = false;
				}
				else if (near) {
					sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_COVER,
															 sensorType, event.values[0],
															 currentPackage[0],
															 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					// nearSince starts the cover timer that the release branch measures; armed
					// lets the following far reading count as a release.
					nearSince = System.currentTimeMillis();
					removeCoDark = true;
					armed = true;
					// The continued dark check is only scheduled while the screen is on and not in
					// the pocket, and it is later cancelled by any release or far reading.
					shouldSchCoDark = (screenOn && !inPocket);
					if (!screenOn && inPocket) {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT_POCKET,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					}
					else if (screenOn && lockState == 1 && settings.m_bBeepOnApproxDarkNotLock && vibrator != null) {
						// Repeating pattern, stopped later by handler message 1
						vibrator.vibrate(BEEP_VIBRATE_PATTERN, 0);
						handler.sendMessageDelayed(handler.obtainMessage(1), 100);
					}
					// A cover arriving at least 1000 ms after the last release clears the pocket
					// flag; an earlier one keeps it. farSince is Long.MAX_VALUE between releases,
					// which makes the difference negative.
					if (inPocket && System.currentTimeMillis() - farSince >= 1000) {
						// At least one second since the last far move
						inPocket = false;
					}
					// Reset so that only a real release can later satisfy the one-second check
					// above.
					farSince = Long.MAX_VALUE;
				}
				// Far away
				else if (!near && armed && (System.currentTimeMillis() - nearSince >= (screenOn ? settings.m_lPeriod_P2p : settings.m_lPeriod_P2p_Unlock))) {
					// Release after a long enough cover. Example: with the screen on and
					// m_lPeriod_P2p of 500, a cover at 1000 and an uncover at 1600 gives 600 >=
					// 500 and locks. With the screen off, m_lPeriod_P2p_Unlock sets the threshold
					// instead. With lockState 1 the release is only recorded, because that mode
					// locks on long press only.
					if (screenOn && lockState == 1) {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_RELEASE_4AP,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
						shouldAddLock = false;
					}
					else if (!screenOn && inPocket) {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_UNACT_POCKET,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					}
					else {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_RELEASE,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
						// Only this branch and the light-rise branch set shouldAddLock; it means
						// lock when the screen is on and wake when it is off.
						shouldAddLock = true;
					}
					removeCoDark = true;
					armed = false;
					nearSince = Long.MAX_VALUE;
					// The release time feeds the one-second pocket check in the next cover branch.
					farSince = System.currentTimeMillis();
					shouldSchCoDark = false;
				}
				// Far away
				else if (!near) {
					// Since last near timestamp fewer than timeout threshold
					sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_RELEASE_INV,
															 sensorType, event.values[0],
															 currentPackage[0],
															 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
					// Uncovered too soon, or never armed. Example: cover at 1000, uncover at 1300,
					// threshold 500 gives 300 and only disarms.
					removeCoDark = true;
					armed = false;
					nearSince = Long.MAX_VALUE;
					shouldSchCoDark = false;
				}
				else {
					// Keeps any event already chosen above, such as UNACT_LOCK_4AP, and records
					// INV only if none was chosen.
					if (sensEvent == null) {
						sensEvent = SensEvent.createEventForSens(SensEvent.ACT_SENS_VAL_INV,
																 sensorType, event.values[0],
																 currentPackage[0],
																 adminActive, screenOn, near, armed, inPocket, suppressUntil, suppressUntil);
						nearSince = Long.MAX_VALUE;
					}
					shouldSchCoDark = false;
				}
			}
		}
		// Raise on current action
		dispatchEvent(sensEvent);
		// Message 0 is the continued dark check
		if (removeCoDark && handler.hasMessages(0)) {
			// Message 0 is the continued dark check; removing it stops a stale check from firing
			// after a release, a call or a light-triggered wake.
			handler.removeMessages(0);
		}
		// The dark check is cancelled before the lock or wake step, so a check that is still
		// pending cannot run after the state has changed.
		if (shouldAddLock) {
			// If screenOn changed while this method ran, no action is taken; the follow-up note is
			// added to the event that was already dispatched.
			if (oldScreenStatusOn != screenOn) {
				sensEvent.addFollowUpInfo("Screen on status changed");
			}
			else {
				if (screenOn) {
					lockDevice();
				}
				else {
					// Administration status is queried again right before waking, and the
					// refreshed value is cached for later events.
					adminActive = (devicePolicyManager != null && devicePolicyManager.isAdminActive(new ComponentName(this, DevAdminReceiver.class)));
					dispatchEvent(SensEvent.createEventForLock(false, (devicePolicyManager != null && powerManager != null), adminActive));
					if (powerManager != null) {
						if (!adminActive) {
							Log.w(SensServ.class.getSimpleName(), "Administration component not activated");
						}
						else {
							// Get wake lock as quickly as possible
							PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
												 | PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getClass().getSimpleName());
							// The timed acquire releases the wake lock after m_lPeriod_Unlock
							// milliseconds, so it never has to be released by hand.
							wakeLock.acquire(settings.m_lPeriod_Unlock);
							Log.d(SensServ.class.getSimpleName(), "Device unlocked");
							// Opens the window in which onSensorChanged records UNAVA and ignores
							// readings, so the same cover cannot trigger again at once.
							suppressUntil = System.currentTimeMillis() + settings.m_lPeriod_ActAfterLockChanged;
							if (vibrator != null && settings.m_bVibWhenUnlock) {
								vibrator.vibrate(UNLOCK_VIBRATE_PATTERN, 0);
								handler.sendMessageDelayed(handler.obtainMessage(1), Math.min(150, settings.m_lPeriod_Unlock));
							}
						}
					}
				}
			}
			// Runs after every lock or wake attempt, even one that was skipped, so the next action
			// needs a fresh cover.
			armed = false;
			near = false;
		}
		// A false result from sendMessageDelayed means the message was not queued, usually because
		// the handler's looper is exiting.
		if (shouldSchCoDark && !handler.sendMessageDelayed(handler.obtainMessage(0), settings.m_lPeriod_CoDark)) {
			Log.w(SensServ.class.getSimpleName(), "Raise MSG_CO_DARK message failed");
		}
	}
	
	/**
	 * Returns true when the service was already running and has been sent ACTION_ACTIVATE, or when
	 * startService returned a component. Returns false for a null context or when startService
	 * returned null.
	 */
	protected static boolean activateService(Context context) {
		// Start the service, or ask the running one to activate
		boolean result = false;
		if (context != null) {
			boolean running = isServiceRunning(context);
			if (running) {
				// Request service for parameter update
				context.sendBroadcast(new Intent(ACTION_ACTIVATE));
				result = running;
			}
			else {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(context, SensServ.class));
				// startService returns null when the service cannot be found, so result stays
				// false in that case.
				if (context.startService(intent) != null) {
					result = true;
				}
			}
		}
		else {
			Log.e(SensServ.class.getSimpleName(), "[startService] Invalid Context");
		}
		return result;
	}
	
	/**
	 * Sends ACTION_INACTIVATE only when the service is running, and limits the broadcast to this
	 * app's package; the service keeps running and only stops acting.
	 */
	protected static void deactivateService(Context context) {
		if (context != null) {
			if (isServiceRunning(context)) {
				Intent intent = new Intent(ACTION_INACTIVATE);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
		else {
			Log.e(SensServ.class.getSimpleName(), "[startService] Invalid Context");
		}
	}
	
	/**
	 * Looks for this service's component in the running services list that ActivityManager
	 * returns. An empty or missing list is logged and counts as not running.
	 */
	private static boolean isServiceRunning(Context context) {
		boolean result = false;
		if (context != null) {
			ActivityManager manager = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> runningServices = (manager != null ? manager.getRunningServices(0x100) : null);
			if (runningServices != null && !runningServices.isEmpty()) {
				// Component of this service
				ComponentName component = new ComponentName(context, SensServ.class);
				// The loop stops at the first match, because result is part of its condition.
				for (Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator(); !result && iterator.hasNext(); ){
					ActivityManager.RunningServiceInfo info= iterator.next();
					result = (info != null && component.equals(info.service));
				}
			}
			else {
				Log.e(SensServ.class.getSimpleName(), "[isSensServExist] Unable to get running service list");
			}
		}
		return result;
	}

	/*
	 *  Convenient method
	 */
	void dispatchEvent(SensEvent event) {
		// Null events are dropped. The lock on the array makes writes from the sensor and receiver
		// callbacks and reads through the binder take turns.
		if (event != null) {
			synchronized (events) {
				/**
				 * Store event in the ring buffer
				 * If event list is full, just override it
				 */
				int index = (eventIndex >= events.length ? (eventIndex & (events.length - 1)) : eventIndex);
				// eventIndex keeps counting past the array length, and masking with length - 1
				// wraps it into place, which works because the length is a power of two. Example:
				// with a length of 256, index 300 & 255 = 44, which overwrites the oldest slot.
				events[index] = event;
				eventIndex++;
			}			
		}
	}
	/**
	 * Returns true only when the sensor manager accepted the listener. Every outcome, whether
	 * success, not ready, not found, failed, invalid type or inactive admin, is recorded as one
	 * registration event.
	 */
	final boolean registerSensor(int type, int index) {
		boolean result = false;
		boolean lightSensor = (type == Sensor.TYPE_LIGHT);
		boolean proximitySensor = (type == Sensor.TYPE_PROXIMITY);
		TSensRegRes regRes = TSensRegRes.ESensReg_Success;
		/**
		 * Do admin check again before check component
		 */
		if (devicePolicyManager == null) {
			regRes = TSensRegRes.ESensReg_Comp_NotReady;
		}
		else if (adminActive || (adminActive = devicePolicyManager.isAdminActive(new ComponentName(this, DevAdminReceiver.class)))){
			// Reached only when admin is active. The assignment inside the condition queries the
			// policy manager only when the cached flag is false, and then keeps the result.
			if (lightSensor) {
				// Kill from previous
				unregisterSensor(type);
				// Any previous listener of this type has already been removed, so a failure here
				// leaves that type with no sensor.
				if (sensorManager == null || lightSensors == null || lightSensors.isEmpty()) {
					regRes = TSensRegRes.ESensReg_Comp_NotReady;
				}
				else if (index < 0 || index >= lightSensors.size()) {
					regRes = TSensRegRes.ESensReg_NotFound;
					Log.e(SensServ.class.getSimpleName(), String.format("Invalid light sensor index %d at (0 to %d)", index, lightSensors.size()));
				}
				else {
					Sensor sensor = lightSensors.get(index);
					if (sensor == null) {
						regRes = TSensRegRes.ESensReg_NotFound;
						Log.e(SensServ.class.getSimpleName(), String.format("Target light sensor is null: %d", index));
					}
					else {
						// SENSOR_DELAY_FASTEST asks for the highest rate the sensor supports, so
						// onSensorChanged sees cover and uncover changes as soon as possible.
						result = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST); 
						if (!result) {
							regRes = TSensRegRes.ESensReg_Failed;
							Log.e(SensServ.class.getSimpleName(), String.format("Register light sensor failed: %d", index));
						}
						else {
							Log.d(SensServ.class.getSimpleName(), String.format("Register light sensor: %s(%d), Made by %s, From 0.0 to %f, resolution %f", sensor.getName(), sensor.getVersion(), sensor.getVendor(), sensor.getMaximumRange(), sensor.getResolution()));
							// The stored index is what unregisterSensor later uses to find the
							// sensor to release; -1 means none is registered.
							lightSensorIndex = index;
						}
					}
				}
			}
			else if (proximitySensor) {
				// Kill from previous
				unregisterSensor(type);
				if (sensorManager == null || proximitySensors == null || proximitySensors.isEmpty()) {
					regRes = TSensRegRes.ESensReg_Comp_NotReady;
				}
				else if (index < 0 || index >= proximitySensors.size()) {
					regRes = TSensRegRes.ESensReg_NotFound;
					Log.e(SensServ.class.getSimpleName(), String.format("Invalid proximity sensor index %d at (0 to %d)", index, proximitySensors.size()));
				}
				else {
					Sensor sensor = proximitySensors.get(index);
					if (sensor == null) {
						regRes = TSensRegRes.ESensReg_NotFound;
						Log.e(SensServ.class.getSimpleName(), String.format("Target proximity sensor is null: %d", index));
					}
					else {
						result = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST); 
						if (!result) {
							regRes = TSensRegRes.ESensReg_Failed;
							Log.e(SensServ.class.getSimpleName(), String.format("Register proximity sensor failed: %d", index));
						}
						else {
							Log.d(SensServ.class.getSimpleName(), String.format("Register proximity sensor: %s(%d), Made by %s, From 0.0 to %f, resolution %f", sensor.getName(), sensor.getVersion(), sensor.getVendor(), sensor.getMaximumRange(), sensor.getResolution()));
							proximitySensorIndex = index;
						}
					}
				}
			}
			else {
				regRes = TSensRegRes.ESensReg_Inv;
			}
		}
		else {
			regRes = TSensRegRes.ESensReg_Serv_Ina;
			Log.w(SensServ.class.getSimpleName(), "Administration component not activated");
		}
		// Recorded for every outcome; true marks it as a registration rather than an
		// unregistration.
		dispatchEvent(SensEvent.createEventForSensReg(true, type, regRes));
		return result;
	}
	/**
	 * Type -1 releases every listener at once, but only when at least one index shows a registered
	 * sensor; a light or proximity type releases only that sensor. Anything else, or a type that
	 * is not registered, is recorded as UnReg.
	 */
	private void unregisterSensor(int type) {
		TSensRegRes regRes = TSensRegRes.ESensReg_Success;
		if (sensorManager != null) {
			// unregisterListener(this) drops all of this listener's sensors, so both indices are
			// reset together.
			if (type == -1 && (proximitySensorIndex >= 0 || lightSensorIndex >= 0)) {
				sensorManager.unregisterListener(this);
				proximitySensorIndex = -1;
				lightSensorIndex = -1;
				Log.d(SensServ.class.getSimpleName(), "Unregister all sensor");
			}
			else if (type == Sensor.TYPE_LIGHT && lightSensorIndex >= 0) {
				Sensor sensor = lightSensors.get(lightSensorIndex);
				if (sensor != null) {
					sensorManager.unregisterListener(this, sensor);
					lightSensorIndex = -1;
					Log.d(SensServ.class.getSimpleName(), "Unregister light sensor");
				}
				else {
					regRes = TSensRegRes.ESensReg_UnReg;
				}
			}
			else if (type == Sensor.TYPE_PROXIMITY && proximitySensorIndex >= 0) {
				Sensor sensor = proximitySensors.get(proximitySensorIndex);
				if (sensor != null) {
					sensorManager.unregisterListener(this, sensor);
					proximitySensorIndex = -1;
					Log.d(SensServ.class.getSimpleName(), "Unregister proximity sensor");
				}
				else {
					regRes = TSensRegRes.ESensReg_UnReg;
				}
			}
			else {
				// Covers an unregistered type or an unknown type; nothing is released, and the
				// result is still recorded.
				regRes = TSensRegRes.ESensReg_UnReg;
			}
		}
		else{
			regRes = TSensRegRes.ESensReg_UnReg;
		}
		// Recorded for every outcome; false marks it as an unregistration.
		dispatchEvent(SensEvent.createEventForSensReg(false, type, regRes));
	}
	/**
	 * Locks only if device administration is active, checked again here and cached. On success it
	 * opens the suppression window and may vibrate, and it returns true only when lockNow was
	 * called.
	 */
	final boolean lockDevice() {
		boolean result = false;
		// Check device administration state
		adminActive = (devicePolicyManager != null && devicePolicyManager.isAdminActive(new ComponentName(this, DevAdminReceiver.class)));
		// The event records whether the policy manager exists and whether admin is active,
		// whatever the outcome.
		dispatchEvent(SensEvent.createEventForLock(true, devicePolicyManager != null, adminActive));
		if (!adminActive) {
			Log.w(SensServ.class.getSimpleName(), "Administration component not activated");
		}
		else {
			// Lock the device
			devicePolicyManager.lockNow();
			Log.d(SensServ.class.getSimpleName(), "Device locked");
			// The same suppression window as the wake path, so readings right after the lock are
			// recorded as UNAVA instead of acting.
			suppressUntil = System.currentTimeMillis() + settings.m_lPeriod_ActAfterLockChanged;
			if (vibrator != null && settings.m_bVibWhenLock) {
				vibrator.vibrate(100);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Listens for screen, phone state and service control broadcasts
	 */
	public static class DevStatesReceiver extends BroadcastReceiver {
		/**
		 * Holds the owning service and writes its fields directly; it is built in onCreate and
		 * registered there for the screen, phone state and two service actions.
		 */
		private SensServ service = null;
	
		protected DevStatesReceiver(SensServ serv) {
			// Keep reference to the service
			service = serv;

		}
		/**
		 * Dispatches on the intent action; each branch updates service state and records a device
		 * status or activation event.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				service.screenOn = true;
				// Turn on screen on behavior also turn off pocket feeling
				service.inPocket = false;
				service.dispatchEvent(SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_ON));
				if (service.settings != null) {
					try {
						// The thread priority goes back to default once the screen is on, undoing
						// the change made on screen off.
						Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_DEFAULT);
					}
					catch (Exception e) {
						Log.d(SensServ.class.getSimpleName(), "Raise priority failed", e);
					}
					// Leaving the foreground lets the system treat the service as a normal
					// background service while the screen is on.
					service.stopForeground(true);
				}
			}
			else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				service.screenOn = false;
				service.dispatchEvent(SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_OFF));
				if (service.settings != null) {
					try {
						// A different priority is set only when screen-off wake is enabled, so
						// sensor events are handled sooner while the screen is off.
						Process.setThreadPriority(Process.myTid(), (service.settings.m_bUnlock ? -1 : Process.THREAD_PRIORITY_DEFAULT));
					}
					catch (Exception e) {
						Log.d(SensServ.class.getSimpleName(), "Raise priority failed", e);
					}
					if (service.settings.m_bUnlock) {
						String appName = service.getString(R.string.app_name);
						Notification notification = new Notification(R.drawable.icon, appName, System.currentTimeMillis());
						notification.contentView = new RemoteViews(service.getPackageName(), R.layout.notify_view);
						notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_FOREGROUND_SERVICE;
						notification.contentIntent = PendingIntent.getService(service.getApplicationContext(), 0, new Intent(service.getApplicationContext(), SensServ.class), PendingIntent.FLAG_ONE_SHOT);
						notification.setLatestEventInfo(service.getApplicationContext(), appName, SensServ.class.getSimpleName(), notification.contentIntent);
						// Running in the foreground with this notification keeps the service alive
						// while the screen is off, so it can still wake the device.
						service.startForeground(0x123, notification);
					}
					else {
						service.stopForeground(true);
					}
				}
			}
			// Phone call state changed
			else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				// A missing state extra counts as not in call; ringing and off-hook both count as
				// in call.
				service.inCall = (state != null && !TelephonyManager.EXTRA_STATE_IDLE.equals(state));
				service.dispatchEvent(SensEvent.createEventForDevStatus((service.inCall ? SensEvent.ACT_DEV_TEL_WORK : SensEvent.ACT_DEV_TEL_REST)));
			}
			// Got service message from built-in app
			else if (SensServ.ACTION_ACTIVATE.equals(action)) {
				service.dispatchEvent(SensEvent.createEventForServAct(true, service.serviceRequested, service.settings != null));
				if (service.settings != null) {
					// The flag is set straight from the broadcast, so registerSensor skips its own
					// admin query; both sensors are registered again at index 0.
					service.adminActive = true;
					// Re-register sensors
					service.registerSensor(Sensor.TYPE_LIGHT, 0);
					service.registerSensor(Sensor.TYPE_PROXIMITY, 0);
				}
				else {
					Log.e(SensServ.class.getSimpleName(), "Without parameters");
				}
			}
			// Got service message from built-in app
			else if (SensServ.ACTION_INACTIVATE.equals(action)) {
				service.dispatchEvent(SensEvent.createEventForServAct(false, service.serviceRequested, service.settings != null));
				// The sensors stay registered; onSensorChanged then takes the
				// inactive-administration branch and only records UNACT events.
				service.adminActive = false;
			}
		}
	}
}
