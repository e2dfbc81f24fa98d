/*
 * Rebuilds SensEvent objects from a parcel by filling a new instance through
 * SensEvent.readFromParcel, and creates typed arrays for unparcelling lists of events.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;

final class SensEventCreator implements Parcelable.Creator
{
	public final Object createFromParcel(Parcel src)
	{
		SensEvent e = new SensEvent();
		SensEvent.readFromParcel(e, src);
		return e;
	}
	public final Object[] newArray(int size)
	{
		return new SensEvent[size];
	}
}
