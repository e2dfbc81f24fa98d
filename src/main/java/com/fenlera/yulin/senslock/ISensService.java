/*
 * Declares the service's three remote calls: read the lock values, write them, and fetch the event
 * list; each can fail with RemoteException.
 */
package com.fenlera.yulin.senslock;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISensService extends IInterface
{
	public SensVal5 getSensVal()
	throws RemoteException;
	public void setSensVal(SensVal5 s)
	throws RemoteException;
	public SensEvent[] getEvents()
	throws RemoteException;
}
