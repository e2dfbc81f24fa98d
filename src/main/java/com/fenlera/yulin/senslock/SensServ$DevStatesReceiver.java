package com.fenlera.yulin.senslock;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

/**
 * Listens for screen, phone state and service control broadcasts
 */
public class SensServ$DevStatesReceiver extends BroadcastReceiver {
	private SensServ service = null;
	
	protected SensServ$DevStatesReceiver(SensServ serv) {
		// Keep reference to the service
		service = serv;

	}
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
					Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_DEFAULT);
				}
				catch (Exception e) {
					Log.d(SensServ.class.getSimpleName(), "Raise priority failed", e);
				}
				service.stopForeground(true);
			}
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			service.screenOn = false;
			service.dispatchEvent(SensEvent.createEventForDevStatus(SensEvent.ACT_DEV_SCREEN_OFF));
			if (service.settings != null) {
				try {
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
			service.inCall = (state != null && !TelephonyManager.EXTRA_STATE_IDLE.equals(state));
			service.dispatchEvent(SensEvent.createEventForDevStatus((service.inCall ? SensEvent.ACT_DEV_TEL_WORK : SensEvent.ACT_DEV_TEL_REST)));
		}
		// Got service message from built-in app
		else if (SensServ.ACTION_ACTIVATE.equals(action)) {
			service.dispatchEvent(SensEvent.createEventForServAct(true, service.serviceRequested, service.settings != null));
			if (service.settings != null) {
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
			service.adminActive = false;
		}
	}
}
