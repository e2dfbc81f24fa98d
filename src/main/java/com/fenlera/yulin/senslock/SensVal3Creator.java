/*
 * Rebuilds a SensVal3 from a parcel by filling a new empty instance, and makes typed arrays of it.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;

final class SensVal3Creator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in){
		 SensVal3 s	=	new SensVal3();
		 s.readFromParcel(in);
		 return s;
	}

	@Override
	public Object[] newArray(int siz){
		return new SensVal3[siz];
	}
}
