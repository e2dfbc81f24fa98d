/*
 * Extends the SensVal3 settings with a pocket period and an automatic-on flag, with its own load,
 * save and byte conversion for the same SensLck.dat file. Parcels carry the SensVal3 fields
 * followed by the two new ones. loadFromFile_2 first decodes the bytes as SensVal4, then as
 * SensVal3 through the SensVal4 overload of importFromBytesWithEarlyData, then as the SensVal2 and
 * SensVal formats through the SensVal3 path. The new fields keep their defaults whenever older
 * data is used. The static importFromBytes and loadFromFile hide the SensVal3 versions rather than
 * override them, so which one runs depends on the class named at the call.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class SensVal4 extends SensVal3 implements Parcelable, Serializable {

	private static final long serialVersionUID = 4671761126090141788L;

	/**
	 * Hides SensVal3.CREATOR, so a lookup of CREATOR on SensVal4 finds this creator.
	 */
	public static final Parcelable.Creator CREATOR = new SensVal4Creator();

	protected long m_lPeriod_Pocket = 5000L;
	protected boolean m_bAutoOn_LiPocket = true;

	/**
	 * Static, so this hides SensVal3.importFromBytes. The declared type is SensVal3, but a
	 * non-null result is always a SensVal4.
	 */
	protected static SensVal3 importFromBytes(byte[] aby) {
		return importFromBytes_2(aby);
	}

	/**
	 * Hides SensVal3.loadFromFile in the same way; calls made through SensVal4 get a SensVal4 that
	 * has fallen back through all the older formats.
	 */
	protected static SensVal3 loadFromFile(SensServ serv) {
		return loadFromFile_2(serv);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		boolean[] abTmp = new boolean[]{
			m_bAutoOn_LiPocket
		};
		// The SensVal3 fields go first, then the period and a one-entry boolean array;
		// readFromParcel reads them back in this same order after the SensVal3 part.
		super.writeToParcel(dest, flags);
		dest.writeLong(m_lPeriod_Pocket);
		dest.writeBooleanArray(abTmp);
	}

	@Override
	protected void readFromParcel(Parcel source) {
		// Sized to one to match the array written by writeToParcel.
		boolean[] abTmp = new boolean[1];
		super.readFromParcel(source);
		m_lPeriod_Pocket = source.readLong();
		source.readBooleanArray(abTmp);
		m_bAutoOn_LiPocket = abTmp[0];
	}

	/**
	 * This is an overload, not an override of copyFromInstance(SensVal). Pocket fields keep their
	 * defaults. A null inst leaves this object unchanged.
	 */
	protected void copyFromInstance(SensVal3 inst) {
		// The package arrays are assigned by reference, so this object shares them with inst. Only
		// the no-lock list is replaced, by ensurePkgNotLock, and only when it lacks PKG_NAME.
		if (null != inst) {
			m_lPeriod_Unlock = inst.m_lPeriod_Unlock;
			m_lPeriod_CoDark = inst.m_lPeriod_CoDark;
			m_lPeriod_ActAfterLockChanged = inst.m_lPeriod_ActAfterLockChanged;
			m_lPeriod_P2p = inst.m_lPeriod_P2p;
			m_lPeriod_P2p_Unlock = inst.m_lPeriod_P2p_Unlock;
			m_iLock = inst.m_iLock;
			m_iLock_Land = inst.m_iLock_Land;
			m_bUnlock = inst.m_bUnlock;
			m_bBeepOnApproxDarkNotLock = inst.m_bBeepOnApproxDarkNotLock;
			m_bVibWhenLock = inst.m_bVibWhenLock;
			m_bVibWhenUnlock = inst.m_bVibWhenUnlock;
			m_szPkg_NoLock = inst.m_szPkg_NoLock;
			m_szPkg_LPressLock = inst.m_szPkg_LPressLock;
			SensVal3.ensurePkgNotLock(this);
		}
	}

	/**
	 * Tries the SensVal3 serialized form first and, only if that fails, the SensVal2 and SensVal
	 * formats through the SensVal3 method. Java picks this overload whenever the second argument
	 * is typed SensVal4, as it is in loadFromFile_2.
	 */
	protected boolean importFromBytesWithEarlyData(byte[] aby, SensVal4 inst4) {
		boolean bRet = true;
		if (null == inst4) {
			bRet = false;
			Log.e("SensVal4", "Without valid instance");
		}
		SensVal3 inst3 = SensVal3.importFromBytes(aby);
		if (null != inst3) {
			inst4.copyFromInstance(inst3);
		}
		else {
			// Not stored as SensVal3; try the older formats
			bRet = super.importFromBytesWithEarlyData(aby, inst4);
		}
		return bRet;
	}

	/**
	 * Works like SensVal3.loadFromFile but decodes as SensVal4 first. It always returns an
	 * instance, with defaults on any failure.
	 */
	protected static SensVal4 loadFromFile_2(SensServ serv) {
		SensVal4 inst = null;
		FileInputStream fis = null;
		if (null != serv) {
			int iLen = 0;
			try {
				fis = serv.openFileInput(FILE_NAME);
				iLen = fis.available();
			}
			catch (IOException e) {
				Log.w("SensVal4", "[loadFromFile] Open file for reading failed", e);
				iLen = 0;
			}
			if (0 < iLen) {
				byte[] abTmp = new byte[iLen];
				Arrays.fill(abTmp, (byte)0);
				try {
					fis.read(abTmp);
					// A file holding only SensVal3 data fails the SensVal4 cast, is logged and
					// yields null, which sends it to the fallback below.
					inst = importFromBytes_2(abTmp);
					if (null == inst) {
						// Not stored as SensVal4; try the older formats
						SensVal4 inst2 = new SensVal4();
						if (!inst2.importFromBytesWithEarlyData(abTmp, inst2)) {
							inst2 = null;
						}
						inst = inst2;
					}
					abTmp = null;
				}
				catch (IOException e) {
					Log.e("SensVal4", "[loadFromFile] Read data from file failed", e);
					inst = null;
				}
			}
			else if (null != fis) {
				Log.e("SensVal4", "[loadFromFile] File is empty");
			}
		}
		if (null == inst) inst = new SensVal4();
		if (null != fis) {
			try {
				fis.close();
			}
			catch (IOException e) {
				Log.e("SensVal4", "[loadFromFile] Close file failed", e);
			}
			fis = null;
		}
		return inst;
	}

	@Override
	protected boolean saveIntoFile(SensServ serv) {
		FileOutputStream fos = null;
		boolean bRet = false;
		if (null != serv) {
			try {
				fos = serv.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			}
			catch (FileNotFoundException e) {
				Log.e("SensVal4", "[saveIntoFile] Open file for writing failed", e);
				return false;
			}
			byte[] aby = exportToBytes(this);
			if (null != aby) {
				try {
					fos.write(aby);
					bRet = true;
				}
				catch (IOException e) {
					Log.e("SensVal4", "[saveIntoFile] Write data into file failed", e);
					bRet = false;
				}
				aby = null;
			}
		}
		if (null != fos) {
			try {
				fos.flush();
				fos.close();
				fos = null;
			}
			catch (IOException e) {
				Log.e("SensVal4", "[saveIntoFile] Close file failed", e);
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Returns null for null input, unreadable bytes, or a stored object that is not a SensVal4,
	 * including plain SensVal3 data.
	 */
	protected static SensVal4 importFromBytes_2(byte[] aby) {
		SensVal4 object = null;
		ObjectInputStream ois = null;
		if (null != aby) {
			ByteArrayInputStream bais = new ByteArrayInputStream(aby);
			try {
				ois = new ObjectInputStream(bais);
			}
			catch (IOException e) {
				Log.e("SensVal4", "[importFromBytes] Create ObjectInputStream failed", e);
				ois = null;
			}
		}
		if (null != ois) {
			try {
				object = (SensVal4)ois.readObject();
			}
			catch (Exception e) {
				Log.e("SensVal4", "[importFromBytes] Read from ObjectInputStream failed", e);
				object = null;
			}
			try {
				ois.close();
			}
			catch (IOException e) {
				Log.w("SensVal4", "[importFromBytes] Close ObjectInputStream failed", e);
			}
			ois = null;
		}
		return object;
	}

	/**
	 * Returns null for a null inst or when writing fails; like the SensVal3 version, it holds
	 * inst's monitor while writing.
	 */
	protected static final byte[] exportToBytes(SensVal4 inst) {
		byte[] aby = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		if (null != inst) {
			try {
				oos = new ObjectOutputStream(baos);
			}
			catch (IOException e) {
				Log.e("SensVal4", "[exportToBytes] Create ObjectOutputStream failed", e);
				oos = null;
			}
		}
		if (null != oos) {
			boolean bSuccess = true;
			synchronized (inst) {
				try {
					oos.writeObject(inst);
				}
				catch (IOException e) {
					bSuccess = false;
					Log.w("SensVal4", "[exportToBytes] Write into ObjectOutputStream failed", e);
				}
			}
			if (bSuccess) aby = baos.toByteArray();
			try {
				oos.close();
			}
			catch (IOException e) {
				Log.w("SensVal4", "[exportToBytes] Close ObjectOutputStream failed", e);
			}
			oos = null;
		}
		return aby;
	}
}
