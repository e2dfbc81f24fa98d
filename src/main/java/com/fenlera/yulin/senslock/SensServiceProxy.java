/*
 * Client side of the service binder. Each method writes the interface token and any argument into
 * a data parcel, sends it with the transaction code the stub expects (1 reads the values, 2 sets
 * them, 3 fetches events), rethrows any exception the remote side reported, and reads the result
 * from the reply. Both parcels come from the pool and are recycled in finally, so they are
 * returned even when transact or readException throws.
 */
package com.fenlera.yulin.senslock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SensServiceProxy implements ISensService
{
	private IBinder remote = null;
	
	SensServiceProxy(IBinder b)
	{
		this.remote = b;
	}
	
	public final IBinder asBinder()
	{
		return remote;
	}
	
	@Override
	public final SensVal5 getSensVal()
	throws RemoteException
	{
		SensVal5 s = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try
		{
			data.writeInterfaceToken("com.fenlera.yulin.senslock.ISensService");
			remote.transact(1, data, reply, 0);
			reply.readException();
			
			// The stub writes 0 for a null value and 1 before a parcelled one, so a 0 here leaves
			// the result null.
			if(reply.readInt() != 0)
			{
				s = (SensVal5) SensVal5.CREATOR.createFromParcel(reply);
			}
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
		
		return s;
	}
	
	@Override
	public final void setSensVal(SensVal5 s)
	throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try
		{
			data.writeInterfaceToken("com.fenlera.yulin.senslock.ISensService");
			// This matches the stub's read: flag 0 means null, and flag 1 means a SensVal5
			// follows.
			if(s == null)
			{
				data.writeInt(0);
			}
			else
			{
				data.writeInt(1);
				s.writeToParcel(data, 0);
			}
			remote.transact(2, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public final SensEvent[] getEvents()
	throws RemoteException
	{
		SensEvent[] events = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try
		{
			data.writeInterfaceToken("com.fenlera.yulin.senslock.ISensService");
			remote.transact(3, data, reply, 0);
			reply.readException();
			
			// createTypedArray reads the count that writeTypedArray wrote on the stub side, then
			// each element through SensEvent.CREATOR.
			events = (SensEvent[]) reply.createTypedArray(SensEvent.CREATOR);
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
		
		return events;
	}
}
