/*
 * Serves the service's remote calls: a settings read, a settings write that is only taken after a
 * read, and a copy of the recent event log.
 */
package com.fenlera.yulin.senslock;

import android.util.Log;

final class SensServBinder extends SensServiceStub {
	private SensServ	service;

	SensServBinder(SensServ service){
		this.service	=	service;
	}

	@Override
	public final SensVal5 getSensVal(){
		service.dispatchEvent(SensEvent.createEventForSet(true, service.serviceRequested, false));
		service.serviceRequested	=	true;
		return service.settings;
	}

	@Override
	public final void setSensVal(SensVal5 v){
		service.dispatchEvent(SensEvent.createEventForSet(false, service.serviceRequested, null != v));
		// Each read allows one write: the flag is cleared even when v is null, and a pending save
		// (message 2) is dropped so only the newest settings are written.
		if(service.serviceRequested){
			if(null != v){
				if(service.handler.hasMessages(2)){
					service.handler.removeMessages(2);
				}
				service.settings	=	v;
				if(!service.handler.sendMessage(service.handler.obtainMessage(2))){
					Log.w("SensServ", "Raise MSG_SAVE_PARAM message failed");
				}
			}
			service.serviceRequested	=	false;
		}
	}

	/**
	 * Copies the ring buffer of the last 256 events, oldest first.
	 */
	@Override
	public final SensEvent[] getEvents(){
		int intStart, intCount;
		SensEvent[]	events, queue;

		queue	=	service.events;
		synchronized(queue){
			// With eventIndex 300 the oldest entry sits at 300 & 0xFF = 44, so slots 44..255 are
			// copied first and slots 0..43 after them.
			intStart	=	service.eventIndex >= 256 ? service.eventIndex & 0xFF : 0;
			intCount	=	Math.min(service.eventIndex, 256);
			events		=	new SensEvent[intCount];
			System.arraycopy(queue, intStart, events, 0, Math.min(intCount, 256 - intStart));
			if(intStart > 0){
				System.arraycopy(queue, 0, events, 256 - intStart, intStart);
			}
		}
		return events;
	}
}
