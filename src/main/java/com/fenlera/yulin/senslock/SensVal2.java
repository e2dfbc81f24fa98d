/*
 * Extends the settings with two package-name lists, m_szPkg_NoLock and m_szPkg_LPressLock.
 * Whenever an instance is built, copied or read from a Parcel, this app's own package (PKG_NAME)
 * is placed at the front of the no-lock list. Loading first tries a stored SensVal2, then the
 * older SensVal format wrapped in a copy, then a fresh instance, and applies the same preset
 * defaults as SensVal. The static loadFromFile and importFromBytes hide the parent's versions, so
 * calls through the SensVal2 name reach the _2 variants.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

public class SensVal2 extends SensVal implements Serializable {

	/**
	 * Separate from SensVal's value; stored SensVal2 data must match it for importFromBytes_2 to
	 * succeed.
	 */
	private static final long serialVersionUID = 6116601437998580286L;

	/**
	 * Static, so this hides rather than overrides the parent method; code inside SensVal that
	 * calls importFromBytes still gets the SensVal version.
	 */
	protected static SensVal importFromBytes(final byte[] data) {
		return importFromBytes_2(data);
	}

	protected static SensVal loadFromFile(final SensServ serv) {
		return loadFromFile_2(serv);
	}

	/**
	 * null means no list.
	 */
	protected String[] m_szPkg_NoLock = null;
	protected String[] m_szPkg_LPressLock = null;

	public static final Parcelable.Creator<?> CREATOR = new SensVal2Creator();

	protected SensVal2() {
		super();
		addPkgToNoLock(this);
	}

	/**
	 * this() has already put PKG_NAME into a fresh list. A SensVal2 source replaces both lists
	 * with deep copies, so the package is added again at the end, while a plain SensVal source
	 * keeps the list made by this().
	 */
	private SensVal2(final SensVal src) {
		this();
		if (src != null) {
			super.copyFromInstance(src);
			if (src instanceof SensVal2) {
				SensVal2 s = (SensVal2) src;
				if (s.m_szPkg_NoLock != null) {
					int arrLen = s.m_szPkg_NoLock.length;
					this.m_szPkg_NoLock = new String[arrLen];
					System.arraycopy(s.m_szPkg_NoLock, 0, this.m_szPkg_NoLock,
							0, arrLen);
				} else {
					this.m_szPkg_NoLock = null;
				}
				if (s.m_szPkg_LPressLock != null) {
					int arrLen = s.m_szPkg_LPressLock.length;
					this.m_szPkg_LPressLock = new String[arrLen];
					System.arraycopy(s.m_szPkg_LPressLock, 0,
							this.m_szPkg_LPressLock, 0, arrLen);
				} else {
					this.m_szPkg_LPressLock = null;
				}
			}
			addPkgToNoLock(this);
		}
	}

	// Makes sure this app's own package is in the no-lock list
	private static void addPkgToNoLock(final SensVal2 val) {
		// Prepends rather than appends, so {a, b} becomes {PKG_NAME, a, b}; a null PKG_NAME leaves
		// the list untouched.
		if (val != null && PKG_NAME != null) {
			boolean found = false;
			if (val.m_szPkg_NoLock != null)
				found = Arrays.asList(val.m_szPkg_NoLock).contains(SensVal.PKG_NAME);
			if (!found) {
				int arrLen = (val.m_szPkg_NoLock != null) ? val.m_szPkg_NoLock.length + 1
						: 1;
				final String[] szs = new String[arrLen];
				szs[0] = SensVal.PKG_NAME;
				if (val.m_szPkg_NoLock != null) {
					System.arraycopy(val.m_szPkg_NoLock, 0, szs, 1,
							val.m_szPkg_NoLock.length);
				}
				val.m_szPkg_NoLock = szs;
			}
		}
	}

	/**
	 * Lists follow the base fields in the order readFromParcel expects; -1 marks a null list,
	 * while an empty list is written with length 0.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		if (m_szPkg_NoLock != null) {
			dest.writeInt(m_szPkg_NoLock.length);
			dest.writeStringArray(m_szPkg_NoLock);
		} else {
			dest.writeInt(-1);
		}
		if (m_szPkg_LPressLock != null) {
			dest.writeInt(m_szPkg_LPressLock.length);
			dest.writeStringArray(m_szPkg_LPressLock);
		} else {
			dest.writeInt(-1);
		}
	}

	/**
	 * Each length tells whether a list follows and sizes the array that readStringArray fills;
	 * PKG_NAME is added back at the end.
	 */
	protected void readFromParcel(final Parcel source) {
		super.readFromParcel(source);
		int arrLen = source.readInt();
		if (arrLen >= 0) {
			m_szPkg_NoLock = new String[arrLen];
			source.readStringArray(m_szPkg_NoLock);
		} else {
			m_szPkg_NoLock = null;
		}
		arrLen = source.readInt();
		if (arrLen >= 0) {
			m_szPkg_LPressLock = new String[arrLen];
			source.readStringArray(m_szPkg_LPressLock);
		} else {
			m_szPkg_LPressLock = null;
		}
		addPkgToNoLock(this);
	}

	/**
	 * Never returns null, and applies the same default filling as SensVal.loadFromFile: level
	 * array first, then work, then dark.
	 */
	protected static SensVal2 loadFromFile_2(final SensServ serv) {
		FileInputStream fin = null;
		SensVal2 val = null;
		if (serv != null) {
			try {
				fin = serv.openFileInput(FILE_NAME);
				int len;
				if ((len = fin.available()) > 0) {
					byte[] bData = new byte[len];
					Arrays.fill(bData, (byte) 0);
					try {
						fin.read(bData);
						val = importFromBytes_2(bData);
						// Fall back to data saved by the older SensVal format
						if (val == null) {
							SensVal v = SensVal.importFromBytes(bData);
							if (v != null)
								val = new SensVal2(v);
						}
					} catch (IOException e) {
						Log.e("SensVal2",
								"[loadFromFile] Read data from file failed", e);
					}
				} else {
					Log.e("SensVal2", "[loadFromFile] File is empty");
				}
			} catch (IOException e) {
				Log.w("SensVal2",
						"[loadFromFile] Open file for reading failed", e);
			}
		}
		if (val == null)
			val = new SensVal2();
		
		if (SensVal.DEF_VALUE != null) {
			if (val.m_fVal_Light == null) {
				val.m_fVal_Light = new float[SensVal.DEF_VALUE.levels.length];
				System.arraycopy(SensVal.DEF_VALUE.levels, 0, val.m_fVal_Light, 0, SensVal.DEF_VALUE.levels.length);
			}
			if (val.m_iIdx_Work < 0) {
				val.updateLightValue(SensVal.DEF_VALUE.firstLevel);
				val.setWorkValue(SensVal.DEF_VALUE.firstLevel);
			}
			if (val.m_iIdx_Dark < 0) {
				val.updateLightValue(SensVal.DEF_VALUE.secondLevel);
				val.setDarkValue(SensVal.DEF_VALUE.secondLevel);
			}
		}
		
		if (fin != null)
			try {
				fin.close();
			} catch (IOException e) {
				Log.e("SensVal2", "[loadFromFile] Close file failed", e);
			}
		return val;
	}

	/**
	 * Returns null unless the stream holds a SensVal2. A plain SensVal is logged and rejected, so
	 * loadFromFile_2 can retry the bytes with SensVal.importFromBytes.
	 */
	protected static SensVal2 importFromBytes_2(final byte[] data) {
		SensVal2 val = null;
		ObjectInputStream oin = null;
		if (data != null) {
			ByteArrayInputStream bin = new ByteArrayInputStream(data);
			try {
				oin = new ObjectInputStream(bin);
			} catch (IOException e) {
				Log.e("SensVal2",
						"[importFromBytes] Create ObjectInputStream failed", e);
			}
		}
		if (oin != null) {
			Object v = null;
			try {
				v = oin.readObject();
			} catch (Exception e) {
				Log.e("SensVal2",
						"[importFromBytes] Read from ObjectInputStream failed",
						e);
			}
			if (v != null) {
				if (v instanceof SensVal2) {
					val = (SensVal2) v;
				} else {
					Log.w("SensVal2",
							String.format(
									"[importFromBytes] Read data not for SensVal2: %s",
									v.getClass().getName()));
				}
			}
			try {
				oin.close();
			} catch (IOException e) {
				Log.w("SensVal2",
						"[importFromBytes] Close ObjectInputStream failed", e);
			}
		}
		return val;
	}


}
