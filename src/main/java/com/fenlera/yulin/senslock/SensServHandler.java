/*
 * Runs the service's delayed work: message 0 locks the device after a long press, 1 stops the
 * vibrator, and 2 saves the settings to a file.
 */
package com.fenlera.yulin.senslock;

import android.os.Handler;
import android.os.Message;

final class SensServHandler extends Handler {
	private SensServ	service;

	SensServHandler(SensServ service){
		this.service	=	service;
	}

	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
		case 0:
			// Locks only if still armed and near when the delay ends; both are then cleared so one
			// press locks once.
			if(service.armed && service.near){
				service.dispatchEvent(SensEvent.createEventForDelayedMsg(SensEvent.ACT_TIME_LONG_PRESS));
				service.lockDevice();
				service.near = false;
				service.armed = false;
			}
			break;
		case 1:
			if(null != service.vibrator){
				service.vibrator.cancel();
			}
			break;
		case 2:
			if(null != service.settings){
				service.dispatchEvent(SensEvent.createEventForServProc(SensEvent.ACT_SERV_PARAM_SAVE));
				service.settings.saveIntoFile(service);
			}
			break;
		default:
			break;
		}
	}
}
