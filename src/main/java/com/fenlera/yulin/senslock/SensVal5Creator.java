/*
 * Rebuilds a SensVal5 from a parcel by filling a new empty instance, and makes typed arrays of it.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;

final class SensVal5Creator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in){
		 SensVal5 s	=	new SensVal5();
		 s.readFromParcel(in);
		 return s;
	}

	@Override
	public Object[] newArray(int siz){
		return new SensVal5[siz];
	}
}
