/*
 * Rebuilds a SensVal from a parcel by filling a new empty instance, and makes typed arrays of it.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;

final class SensValCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in){
		 SensVal s	=	new SensVal();
		 s.readFromParcel(in);
		 return s;
	}

	@Override
	public Object[] newArray(int siz){
		return new SensVal[siz];
	}
}
