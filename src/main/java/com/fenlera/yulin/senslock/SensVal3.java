/*
 * Holds the lock settings (timing periods, lock modes, beep and vibration flags, and two package
 * lists) and moves them between a Parcel, Java serialization bytes and the private file
 * SensLck.dat. loadFromFile first tries to read the file as this class's serialized form. If that
 * fails, it falls back through importFromBytesWithEarlyData to the SensVal2 and SensVal formats
 * and copies their values in with copyFromInstance; on any failure it returns defaults.
 * saveIntoFile writes the exportToBytes result back. The constructor, readFromParcel and
 * copyFromInstance each end with ensurePkgNotLock, so the instances they produce list
 * SensVal.PKG_NAME in m_szPkg_NoLock whenever that name is non-null.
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

public class SensVal3 implements Parcelable, Serializable {

	/**
	 * Part of the serialized form stored in SensLck.dat; changing it makes previously saved
	 * SensVal3 data fail to deserialize in importFromBytes.
	 */
	private static final long serialVersionUID = 134935427263215703L;
	/**
	 * Shared with SensVal4, so both classes read and write the same file.
	 */
	protected static final String FILE_NAME = "SensLck.dat";

	public static final Parcelable.Creator CREATOR = new SensVal3Creator();

	protected long m_lPeriod_Unlock = 2500L;
	protected long m_lPeriod_CoDark = 3000L;
	protected long m_lPeriod_ActAfterLockChanged = 500L;
	protected long m_lPeriod_P2p = 500L;
	protected long m_lPeriod_P2p_Unlock = 1000L;
	/**
	 * copyFromInstance sets this to 1 when the older boolean lock flag is true and 2 when it is
	 * false, and copies the same value into m_iLock_Land.
	 */
	protected int m_iLock = 1;
	protected int m_iLock_Land = 1;
	protected boolean m_bUnlock = true;
	protected boolean m_bBeepOnApproxDarkNotLock = true;
	protected boolean m_bVibWhenLock = false;
	protected boolean m_bVibWhenUnlock = false;
	/**
	 * Null and empty are distinct states here: the parcel format writes -1 for null and the real
	 * length otherwise.
	 */
	protected String[] m_szPkg_NoLock = null;
	protected String[] m_szPkg_LPressLock = null;

	/**
	 * Even a default instance carries a one-entry no-lock list holding SensVal.PKG_NAME, when that
	 * name is non-null.
	 */
	protected SensVal3() {
		ensurePkgNotLock(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel exactly: two ints, five longs, a four-entry
		// boolean array, then each package list as a count (-1 for null) followed by the array.
		boolean[] abTmp = new boolean[]{
			m_bUnlock,
			m_bBeepOnApproxDarkNotLock,
			m_bVibWhenLock,
			m_bVibWhenUnlock
		};
		dest.writeInt(m_iLock);
		dest.writeInt(m_iLock_Land);
		dest.writeLong(m_lPeriod_Unlock);
		dest.writeLong(m_lPeriod_CoDark);
		dest.writeLong(m_lPeriod_ActAfterLockChanged);
		dest.writeLong(m_lPeriod_P2p);
		dest.writeLong(m_lPeriod_P2p_Unlock);
		dest.writeBooleanArray(abTmp);
		// The explicit count lets the reader tell null from empty and size the array before
		// calling readStringArray.
		if (null != m_szPkg_NoLock) {
			dest.writeInt(m_szPkg_NoLock.length);
			dest.writeStringArray(m_szPkg_NoLock);
		}
		else dest.writeInt(-1);
		if (null != m_szPkg_LPressLock) {
			dest.writeInt(m_szPkg_LPressLock.length);
			dest.writeStringArray(m_szPkg_LPressLock);
		}
		else dest.writeInt(-1);
	}

	protected void readFromParcel(Parcel source) {
		// Sized to four to match the array written by writeToParcel, since readBooleanArray fills
		// a presized array.
		boolean[] abTmp = new boolean[4];
		int iStrCount = -1;
		m_iLock = source.readInt();
		m_iLock_Land = source.readInt();
		m_lPeriod_Unlock = source.readLong();
		m_lPeriod_CoDark = source.readLong();
		m_lPeriod_ActAfterLockChanged = source.readLong();
		m_lPeriod_P2p = source.readLong();
		m_lPeriod_P2p_Unlock = source.readLong();
		source.readBooleanArray(abTmp);
		m_bUnlock = abTmp[0];
		m_bBeepOnApproxDarkNotLock = abTmp[1];
		m_bVibWhenLock = abTmp[2];
		m_bVibWhenUnlock = abTmp[3];
		iStrCount = source.readInt();
		// A count of 0 yields an empty array; -1, or any negative count, yields null.
		if (0 <= iStrCount) {
			m_szPkg_NoLock = new String[iStrCount];
			source.readStringArray(m_szPkg_NoLock);
		}
		else m_szPkg_NoLock = null;
		iStrCount = source.readInt();
		if (0 <= iStrCount) {
			m_szPkg_LPressLock = new String[iStrCount];
			source.readStringArray(m_szPkg_LPressLock);
		}
		else m_szPkg_LPressLock = null;
		ensurePkgNotLock(this);
	}

	/**
	 * Converts an older SensVal into this format. The single lock flag becomes both m_iLock and
	 * m_iLock_Land, with true giving 1 and false giving 2. Package lists exist only on SensVal2
	 * and are copied into new arrays; for a plain SensVal the lists keep their current values. A
	 * null inst changes nothing but the final ensurePkgNotLock call.
	 */
	protected void copyFromInstance(SensVal inst) {
		if (null != inst) {
			m_lPeriod_Unlock = inst.m_lPeriod_Unlock;
			m_lPeriod_CoDark = inst.m_lPeriod_CoDark;
			m_lPeriod_ActAfterLockChanged = inst.m_lPeriod_ActAfterLockChanged;
			m_lPeriod_P2p = inst.m_lPeriod_P2p;
			m_lPeriod_P2p_Unlock = m_lPeriod_P2p;
			m_iLock = (inst.m_bLock?1:2);
			m_iLock_Land = m_iLock;
			m_bUnlock = inst.m_bUnlock;
			m_bBeepOnApproxDarkNotLock = inst.m_bBeepOnApproxDarkNotLock;
			m_bVibWhenLock = inst.m_bVibWhenLock;
			m_bVibWhenUnlock = inst.m_bVibWhenUnlock;
			if (SensVal2.class.isInstance(inst)) {
				SensVal2 tmpVal2 = SensVal2.class.cast(inst);
				if (null != tmpVal2.m_szPkg_NoLock) {
					int iLen = tmpVal2.m_szPkg_NoLock.length;
					m_szPkg_NoLock = new String[iLen];
					System.arraycopy(tmpVal2.m_szPkg_NoLock, 0, m_szPkg_NoLock, 0, iLen);
				}
				else m_szPkg_NoLock = null;
				if (null != tmpVal2.m_szPkg_LPressLock) {
					int iLen = tmpVal2.m_szPkg_LPressLock.length;
					m_szPkg_LPressLock = new String[iLen];
					System.arraycopy(tmpVal2.m_szPkg_LPressLock, 0, m_szPkg_LPressLock, 0, iLen);
				}
				else m_szPkg_LPressLock = null;
			}
		}
		ensurePkgNotLock(this);
	}

	// Puts the app's own package at the front of the no-lock list if it is not found there
	protected static void ensurePkgNotLock(SensVal3 inst) {
		// Example: ["a","b"] without PKG_NAME becomes [PKG_NAME,"a","b"], and a null list becomes
		// [PKG_NAME]. A list holding the name at any position is left untouched, and nothing
		// happens when PKG_NAME is null.
		if ((null != inst)&&(null != SensVal.PKG_NAME)) {
			boolean bFound = (null != inst.m_szPkg_NoLock)?
							Arrays.asList(inst.m_szPkg_NoLock).contains(SensVal.PKG_NAME):
							false;
			if (!bFound) {
				int iLen = ((null != inst.m_szPkg_NoLock)?inst.m_szPkg_NoLock.length:0)+1;
				String[] aszTmp = new String[iLen];
				aszTmp[0] = SensVal.PKG_NAME;
				if (null != inst.m_szPkg_NoLock) {
					System.arraycopy(inst.m_szPkg_NoLock, 0, aszTmp, 1, inst.m_szPkg_NoLock.length);
				}
				inst.m_szPkg_NoLock = aszTmp;
			}
		}
	}

	/**
	 * Always returns an instance. It returns defaults when serv is null, the file is missing or
	 * empty, reading fails, or no known format decodes.
	 */
	protected static SensVal3 loadFromFile(SensServ serv) {
		SensVal3 inst = null;
		FileInputStream fis = null;
		if (null != serv) {
			int iLen = 0;
			try {
				fis = serv.openFileInput(FILE_NAME);
				// available() is taken as the whole file size. A missing file raises
				// FileNotFoundException, which is an IOException; this leaves fis null and iLen 0,
				// so the empty-file message is not logged.
				iLen = fis.available();
			}
			catch (IOException e) {
				Log.w("SensVal3", "[loadFromFile] Open file for reading failed", e);
				iLen = 0;
			}
			if (0 < iLen) {
				byte[] abTmp = new byte[iLen];
				Arrays.fill(abTmp, (byte)0);
				try {
					fis.read(abTmp);
					// Succeeds for SensVal3 data and also for SensVal4 data, since a SensVal4
					// object passes the SensVal3 cast.
					inst = importFromBytes(abTmp);
					if (null == inst) {
						// Not stored as SensVal3; try the older formats
						SensVal3 inst2 = new SensVal3();
						if (!inst2.importFromBytesWithEarlyData(abTmp, inst2)) {
							inst2 = null;
						}
						inst = inst2;
					}
					abTmp = null;
				}
				catch (IOException e) {
					Log.e("SensVal3", "[loadFromFile] Read data from file failed", e);
					inst = null;
				}
			}
			else if (null != fis) {
				Log.e("SensVal3", "[loadFromFile] File is empty");
			}
		}
		if (null == inst) inst = new SensVal3();
		if (null != fis) {
			try {
				fis.close();
			}
			catch (IOException e) {
				Log.e("SensVal3", "[loadFromFile] Close file failed", e);
			}
			fis = null;
		}
		return inst;
	}

	/**
	 * MODE_PRIVATE replaces any existing file. Returns true only when the bytes were written and
	 * flush and close also succeeded; returns false when exportToBytes yields null.
	 */
	protected boolean saveIntoFile(SensServ serv) {
		FileOutputStream fos = null;
		boolean bRet = false;
		if (null != serv) {
			try {
				fos = serv.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			}
			catch (FileNotFoundException e) {
				Log.e("SensVal3", "[saveIntoFile] Open file for writing failed", e);
				return false;
			}
			byte[] aby = exportToBytes(this);
			if (null != aby) {
				try {
					fos.write(aby);
					bRet = true;
				}
				catch (IOException e) {
					Log.e("SensVal3", "[saveIntoFile] Write data into file failed", e);
					bRet = false;
				}
				aby = null;
			}
		}
		// Closed even when serialization failed, because the stream was already opened above.
		if (null != fos) {
			try {
				fos.flush();
				fos.close();
				fos = null;
			}
			catch (IOException e) {
				Log.e("SensVal3", "[saveIntoFile] Close file failed", e);
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Tries the SensVal2 format first, then plain SensVal, and copies whichever decodes into inst3
	 * rather than into this object; loadFromFile passes the same object for both. Returns false
	 * when inst3 is null or neither format decodes; in the second case inst3 is left unchanged.
	 */
	protected boolean importFromBytesWithEarlyData(byte[] aby, SensVal3 inst3) {
		boolean bRet = true;
		if (null == inst3) {
			bRet = false;
			Log.e("SensVal3", "Without valid instance");
		}
		else {
			SensVal instEarly = SensVal2.importFromBytes_2(aby);
			if (null == instEarly) {
				instEarly = SensVal.importFromBytes(aby);
				if (null == instEarly) return false;
			}
			inst3.copyFromInstance(instEarly);
		}
		return bRet;
	}

	/**
	 * Returns null for null input, bytes that are not a serialized stream, or an object that is
	 * not a SensVal3. The ClassCastException in that last case is caught by the generic handler
	 * along with other read failures.
	 */
	protected static SensVal3 importFromBytes(byte[] aby) {
		SensVal3 object = null;
		ObjectInputStream ois = null;
		if (null != aby) {
			ByteArrayInputStream bais = new ByteArrayInputStream(aby);
			try {
				ois = new ObjectInputStream(bais);
			}
			catch (IOException e) {
				Log.e("SensVal3", "[importFromBytes] Create ObjectInputStream failed", e);
				ois = null;
			}
		}
		if (null != ois) {
			try {
				object = (SensVal3)ois.readObject();
			}
			catch (Exception e) {
				Log.e("SensVal3", "[importFromBytes] Read from ObjectInputStream failed", e);
				object = null;
			}
			try {
				ois.close();
			}
			catch (IOException e) {
				Log.w("SensVal3", "[importFromBytes] Close ObjectInputStream failed", e);
			}
			ois = null;
		}
		return object;
	}

	/**
	 * Returns null for a null inst or when writeObject fails.
	 */
	protected static final byte[] exportToBytes(SensVal3 inst) {
		byte[] aby = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		if (null != inst) {
			try {
				oos = new ObjectOutputStream(baos);
			}
			catch (IOException e) {
				Log.e("SensVal3", "[exportToBytes] Create ObjectOutputStream failed", e);
				oos = null;
			}
		}
		if (null != oos) {
			boolean bSuccess = true;
			// Holds inst's monitor during writeObject, so blocks synchronized on the same instance
			// cannot run while its fields are written.
			synchronized (inst) {
				try {
					oos.writeObject(inst);
				}
				catch (IOException e) {
					bSuccess = false;
					Log.w("SensVal3", "[exportToBytes] Write into ObjectOutputStream failed", e);
				}
			}
			if (bSuccess) aby = baos.toByteArray();
			try {
				oos.close();
			}
			catch (IOException e) {
				Log.w("SensVal3", "[exportToBytes] Close ObjectOutputStream failed", e);
			}
			oos = null;
		}
		return aby;
	}
}
