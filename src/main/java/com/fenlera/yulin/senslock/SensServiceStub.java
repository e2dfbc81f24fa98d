/*
 * Server side of the service binder, meant to be extended with implementations of the three
 * ISensService methods. The constructor registers this object under the interface name, so
 * asInterface returns the object itself when caller and service share a process, and wraps the
 * binder in a SensServiceProxy otherwise. onTransact decodes each incoming code, checks the
 * interface token, calls the matching method, and writes a no-exception marker followed by the
 * result, in the layout the proxy reads.
 */
package com.fenlera.yulin.senslock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder stub of ISensService
 */
public abstract class SensServiceStub extends Binder implements ISensService
{
	/*
	 * Override
	 */
	
	public SensServiceStub()
	{
		super();
		this.attachInterface(this, "com.fenlera.yulin.senslock.ISensService");
	}
	
	/*
	 * Methods
	 */
	
	public static ISensService asInterface(IBinder b)
	{
		ISensService result = null;
		
		IInterface iface = null;
		
		// A null binder gives null rather than a proxy.
		if(b == null)
		{
			result = null;
		}
		else
		{
			iface = b.queryLocalInterface("com.fenlera.yulin.senslock.ISensService");
			if(iface == null || !(iface instanceof ISensService))
			{
				result = new SensServiceProxy(b);
			}
			else
			{
				result = (ISensService) iface;
			}
		}
		return result;
	}
	
	public IBinder asBinder()
	{
		return this;
	}
	
	public boolean onTransact(int code, final Parcel data, Parcel reply, int flags)
	throws RemoteException
	{
		boolean result = false;
		SensVal5 val5 = null;
		SensEvent[] events = null;
		
		switch(code)
		{
		// This is the framework's descriptor query; the reply is the interface name.
		case (INTERFACE_TRANSACTION):
			reply.writeString("com.fenlera.yulin.senslock.ISensService");
			result = true;
			break;
			
		case (1):
			// getSensVal
			data.enforceInterface("com.fenlera.yulin.senslock.ISensService");
			val5 = getSensVal();
			reply.writeNoException();
			// The 0/1 flag tells the proxy whether a parcelled value follows.
			if(val5 == null)
			{
				reply.writeInt(0);
			}
			else
			{
				reply.writeInt(1);
				val5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			result = true;
			break;
			
		case (2):
			// setSensVal
			data.enforceInterface("com.fenlera.yulin.senslock.ISensService");
			val5 = null;
			// A 0 flag passes null to setSensVal.
			if(data.readInt() != 0)
			{
				val5 = (SensVal5) SensVal5.CREATOR.createFromParcel(data);
			}
			setSensVal(val5);
			reply.writeNoException();
			result = true;
			break;
		
		case (3):
			// getEvents
			data.enforceInterface("com.fenlera.yulin.senslock.ISensService");
			events = getEvents();
			reply.writeNoException();
			reply.writeTypedArray(events, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			result = true;
			break;
		
		default:
			// Other codes go to Binder's own handling.
			result = super.onTransact(code, data, reply, flags);
			break;
		}
		return result;
	}
}
