/*
 * Holds a set of light-level settings: a sorted array of light levels, indices into it for the
 * dark, approximate-dark and working levels, timing periods and on/off flags. Instances pass
 * between components as a Parcel and are stored in a private app file through Java serialization.
 * loadFromFile deserializes the file, falls back to a fresh instance, and then fills any missing
 * level array or index from the device preset chosen in the constructor. New levels go in through
 * updateLightValue, which keeps the array sorted and re-resolves the indices by value, so
 * setWorkValue and setDarkValue can find entries with a binary search.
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

public class SensVal implements Parcelable, Serializable {

	/**
	 * Must stay fixed so files written earlier still deserialize; if it changes, importFromBytes
	 * returns null and loadFromFile falls back to defaults.
	 */
	private static final long serialVersionUID = -6900469696577457561L;

	/**
	 * SensVal2 uses the same file name, so one file may hold either format; this is why
	 * loadFromFile_2 retries the file with the SensVal reader.
	 */
	protected final static String FILE_NAME = "SensLck.dat";
	
	private final static String[] deviceModels = new String[]{
		"Desire", "HTC"
		};
	private final static float[] workLightLevels = new float[]{
		160, 225, 320, 640, 1280
		};
	private final static float[] darkLightLevels = new float[]{
		10, 40, 90, 160
		};
	/**
	 * The constructor checks these from last to first. Each supplies levels, firstLevel (used as
	 * the working value) and secondLevel (used as the dark value).
	 */
	private final static ModelMatcher[] defaultPresets = new ModelMatcher[]{
		new ModelMatcher(deviceModels, 2, darkLightLevels, 3, 0),
		new ModelMatcher("Nexus One", 0, workLightLevels, 4, 1),
		};
	/**
	 * Set by the first constructor that finds a matching preset and never reset. It stays null if
	 * no preset matches, and then loading applies no defaults. Java deserialization does not run
	 * the constructor, so this is filled only once an instance has been created with new.
	 */
	protected static ModelMatcher DEF_VALUE = null;
	
	protected static String PKG_NAME = null;

	/**
	 * Records the app's package name for SensVal2's no-lock list; a null context keeps the
	 * previous value.
	 */
	protected static final void setPackage(final Context ctx) {
		if (ctx != null)
			PKG_NAME = ctx.getPackageName();
	}

	/**
	 * When true, updateLightValue uses the preset levels for a working or dark index that was
	 * unset before an insert. It is switched by setEnableDef and is not carried in a Parcel or by
	 * copyFromInstance.
	 */
	private boolean m_bDefLightIdx = true;
	/**
	 * Kept in ascending order so that Arrays.binarySearch in the setters gives correct results;
	 * null until levels are loaded or added.
	 */
	protected float[] m_fVal_Light = null;
	/**
	 * -1 means unset, and loadFromFile relies on that to apply the preset defaults.
	 */
	protected int m_iIdx_Dark = -1;
	/**
	 * Derived by setDarkValue from the dark and working levels, never set on its own.
	 */
	protected int m_iIdx_ApproxDark = -1;
	protected int m_iIdx_Work = -1;
	protected long m_lPeriod_Unlock = 2500;
	protected long m_lPeriod_CoDark = 3000;
	protected long m_lPeriod_ActAfterLockChanged = 500;
	protected long m_lPeriod_P2p = 500;
	protected boolean m_bLock = true;
	protected boolean m_bUnlock = true;
	protected boolean m_bOnWhenWorkLight = false;
	protected boolean m_bApproxDarkNotLock = true;
	protected boolean m_bBeepOnApproxDarkNotLock = true;
	protected boolean m_bVibWhenLock = false;
	protected boolean m_bVibWhenUnlock = false;

	public static final Parcelable.Creator<?> CREATOR = new SensValCreator();

	protected SensVal() {
		super();
		// Pick the last preset matching the current device as default
		if (DEF_VALUE == null) {
			for (int i = defaultPresets.length - 1; i >= 0; --i)
				if (ModelMatcher.matchesModel(defaultPresets[i])) {
					DEF_VALUE = defaultPresets[i];
					break;
				}
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match readFromParcel exactly, and SensVal2 appends its lists after
	 * it. The explicit length comes ahead of the array, which writeFloatArray also prefixes with
	 * its own length, so a zero length means no array follows.
	 */
	public void writeToParcel(final Parcel dest, final int flags) {
		boolean[] bools = new boolean[] { m_bLock, m_bUnlock,
				m_bOnWhenWorkLight, m_bApproxDarkNotLock,
				m_bBeepOnApproxDarkNotLock, m_bVibWhenLock, m_bVibWhenUnlock };
		int arrLen = (m_fVal_Light != null) ? m_fVal_Light.length : 0;
		dest.writeInt(arrLen);
		if (arrLen > 0) {
			dest.writeFloatArray((m_fVal_Light != null) ? m_fVal_Light
					: new float[] { 0 });
		}
		dest.writeInt(m_iIdx_Dark);
		dest.writeInt(m_iIdx_ApproxDark);
		dest.writeInt(m_iIdx_Work);
		dest.writeLong(m_lPeriod_Unlock);
		dest.writeLong(m_lPeriod_CoDark);
		dest.writeLong(m_lPeriod_ActAfterLockChanged);
		dest.writeLong(m_lPeriod_P2p);
		// Flags are packed by position; adding one means changing this array and the size and
		// indexes in readFromParcel together.
		dest.writeBooleanArray(bools);
	}

	/**
	 * With a zero length no array is read, and m_fVal_Light keeps whatever it held before.
	 */
	protected void readFromParcel(final Parcel source) {
		// Size must equal the count of flags written, since readBooleanArray rejects an array of a
		// different length.
		final boolean[] bools = new boolean[7];
		int arrLen = source.readInt();
		if (arrLen > 0) {
			m_fVal_Light = new float[arrLen];
			source.readFloatArray(m_fVal_Light);
		}
		m_iIdx_Dark = source.readInt();
		m_iIdx_ApproxDark = source.readInt();
		m_iIdx_Work = source.readInt();
		m_lPeriod_Unlock = source.readLong();
		m_lPeriod_CoDark = source.readLong();
		m_lPeriod_ActAfterLockChanged = source.readLong();
		m_lPeriod_P2p = source.readLong();
		source.readBooleanArray(bools);
		m_bLock = bools[0];
		m_bUnlock = bools[1];
		m_bOnWhenWorkLight = bools[2];
		m_bApproxDarkNotLock = bools[3];
		m_bBeepOnApproxDarkNotLock = bools[4];
		m_bVibWhenLock = bools[5];
		m_bVibWhenUnlock = bools[6];
	}

	/**
	 * Deep-copies the level array so the two instances never share it; a null source leaves this
	 * instance unchanged.
	 */
	protected void copyFromInstance(final SensVal src) {
		if (src != null) {
			if (src.m_fVal_Light != null) {
				int arrLen = src.m_fVal_Light.length;
				this.m_fVal_Light = new float[arrLen];
				System.arraycopy(src.m_fVal_Light, 0, this.m_fVal_Light, 0,
						arrLen);
			} else {
				this.m_fVal_Light = null;
			}
			this.m_iIdx_Dark = src.m_iIdx_Dark;
			this.m_iIdx_ApproxDark = src.m_iIdx_ApproxDark;
			this.m_iIdx_Work = src.m_iIdx_Work;
			this.m_lPeriod_Unlock = src.m_lPeriod_Unlock;
			this.m_lPeriod_CoDark = src.m_lPeriod_CoDark;
			this.m_lPeriod_ActAfterLockChanged = src.m_lPeriod_ActAfterLockChanged;
			this.m_lPeriod_P2p = src.m_lPeriod_P2p;
			this.m_bLock = src.m_bLock;
			this.m_bUnlock = src.m_bUnlock;
			this.m_bOnWhenWorkLight = src.m_bOnWhenWorkLight;
			this.m_bApproxDarkNotLock = src.m_bApproxDarkNotLock;
			this.m_bBeepOnApproxDarkNotLock = src.m_bBeepOnApproxDarkNotLock;
			this.m_bVibWhenLock = src.m_bVibWhenLock;
			this.m_bVibWhenUnlock = src.m_bVibWhenUnlock;
		}
	}
	
	/**
	 * Never returns null: a missing, empty or unreadable file yields a fresh instance. Defaults
	 * fill only what the stored data lacks, and work is set before dark because setDarkValue reads
	 * the working level to place the approximate-dark index.
	 */
	protected static SensVal loadFromFile(final SensServ serv) {
		FileInputStream fin = null;
		SensVal val = null;
		if (serv != null) {
			try {
				fin = serv.openFileInput(FILE_NAME);
				int len;
				// The buffer is sized from available() and filled by a single read() call.
				if ((len = fin.available()) > 0) {
					byte[] bData = new byte[len];
					Arrays.fill(bData, (byte) 0);
					try {
						fin.read(bData);
						val = importFromBytes(bData);
					} catch (IOException e) {
						Log.e("SensVal",
								"[loadFromFile] Read data from file failed", e);
					}
				} else {
					Log.e("SensVal", "[loadFromFile] File is empty");
				}
			} catch (IOException e) {
				Log.w("SensVal", "[loadFromFile] Open file for reading failed", e);
			}
		}
		if (val == null)
			val = new SensVal();
		
		if (DEF_VALUE != null) {
			if (val.m_fVal_Light == null) {
				val.m_fVal_Light = new float[DEF_VALUE.levels.length];
				System.arraycopy(DEF_VALUE.levels, 0, val.m_fVal_Light, 0, DEF_VALUE.levels.length);
			}
			// updateLightValue inserts the preset level only if it is missing, returning false
			// otherwise. setWorkValue then resolves the index, because the insert path sets it
			// only when m_bDefLightIdx allows.
			if (val.m_iIdx_Work < 0) {
				val.updateLightValue(DEF_VALUE.firstLevel);
				val.setWorkValue(DEF_VALUE.firstLevel);
			}
			if (val.m_iIdx_Dark < 0) {
				val.updateLightValue(DEF_VALUE.secondLevel);
				val.setDarkValue(DEF_VALUE.secondLevel);
			}
		}
		
		if (fin != null)
			try {
				fin.close();
			} catch (IOException e) {
				Log.e("SensVal", "[loadFromFile] Close file failed", e);
			}
		return val;
	}

	/**
	 * MODE_PRIVATE replaces any existing file. Returns true only when the bytes were written and
	 * the stream then flushed and closed without error.
	 */
	protected boolean saveIntoFile(final SensServ serv) {
		boolean suc = false;
		FileOutputStream fout = null;
		if (serv != null) {
			try {
				fout = serv.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
				byte[] bData = exportToBytes(this);
				if (bData != null) {
					try {
						fout.write(bData);
						suc = true;
					} catch (IOException e) {
						Log.e("SensVal",
								"[saveIntoFile] Write data into file failed", e);
					}
				}
			} catch (FileNotFoundException e) {
				Log.e("SensVal", "[saveIntoFile] Open file for writing failed", e);
			}
		}
		if (fout != null)
			try {
				fout.flush();
				fout.close();
			} catch (IOException e) {
				Log.e("SensVal", "[saveIntoFile] Close file failed", e);
				// A failed close may mean the data never reached the file, so success is
				// withdrawn.
				suc = false;
			}
		return suc;
	}

	/**
	 * Returns null for null input, an unreadable stream, or an object that is not a SensVal, since
	 * the failed cast is caught by the general handler. A stored SensVal2 also passes because it
	 * is a subclass.
	 */
	protected static SensVal importFromBytes(final byte[] data) {
		SensVal val = null;
		ObjectInputStream oin = null;
		if (data != null) {
			ByteArrayInputStream bin = new ByteArrayInputStream(data);
			try {
				oin = new ObjectInputStream(bin);
			} catch (IOException e) {
				Log.e("SensVal",
						"[importFromBytes] Create ObjectInputStream failed", e);
			}
		}
		if (oin != null) {
			try {
				val = (SensVal) oin.readObject();
			} catch (Exception e) {
				Log.e("SensVal",
						"[importFromBytes] Read from ObjectInputStream failed", e);
			}
			try {
				oin.close();
			} catch (IOException e) {
				Log.w("SensVal",
						"[importFromBytes] Close ObjectInputStream failed", e);
			}
		}
		return val;
	}

	/**
	 * Returns null when val is null or serialization fails.
	 */
	protected static final byte[] exportToBytes(final SensVal val) {
		byte[] data = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oout = null;
		if (val != null)
			try {
				oout = new ObjectOutputStream(bout);
			} catch (IOException e) {
				Log.e("SensVal",
						"[exportToBytes] Create ObjectOutputStream failed", e);
			}
		if (oout != null) {
			boolean suc = true;
			// Holds the same lock that updateLightValue takes while it swaps the array, so the
			// array cannot change in the middle of a write.
			synchronized (val) {
				try {
					oout.writeObject(val);
				} catch (IOException e) {
					suc = false;
					Log.w("SensVal",
							"[exportToBytes] Write into ObjectOutputStream failed",
							e);
				}
			}
			if (suc) {
				data = bout.toByteArray();
			}
			try {
				oout.close();
			} catch (IOException e) {
				Log.w("SensVal",
						"[exportToBytes] Close ObjectOutputStream failed", e);
			}
		}
		return data;
	}

	/**
	 * Adds a non-negative level if it is not already present, returning true only when the array
	 * grew. Example: levels {10, 40, 90, 160} with work index 3 and dark index 0; inserting 60
	 * gives {10, 40, 60, 90, 160}, and re-resolving by value gives work index 4 and dark index 0.
	 */
	protected boolean updateLightValue(final float fLightVal) {
		boolean suc = false;
		if (fLightVal >= 0) {
			synchronized (this) {
				int idx = (m_fVal_Light != null) ? Arrays.binarySearch(
						m_fVal_Light, fLightVal) : -1;
				// A found index means the level already exists, so nothing changes.
				if (idx < 0) {
					// Capture the working and dark levels before the array is replaced; -1 stands
					// for unset.
					final float val_Work = (m_iIdx_Work >= 0
							&& m_fVal_Light != null) ? m_fVal_Light[m_iIdx_Work]
							: -1;
					final float val_Dark = (m_iIdx_Dark >= 0
							&& m_fVal_Light != null) ? m_fVal_Light[m_iIdx_Dark]
							: -1;
					int arrLen = ((m_fVal_Light != null) ? m_fVal_Light.length
							: 0) + 1;
					final float[] newArr = new float[arrLen];
					if (m_fVal_Light != null) {
						System.arraycopy(m_fVal_Light, 0, newArr, 0,
								arrLen - 1);
					}
					newArr[arrLen - 1] = fLightVal;
					Arrays.sort(newArr);

					m_fVal_Light = newArr;

					// Indices shift after inserting, so re-resolve them by value
					if (val_Work > 0) {
						setWorkValue(val_Work);
					} else if (m_bDefLightIdx && DEF_VALUE != null) {
						setWorkValue(DEF_VALUE.firstLevel);
					}
					// Work is re-resolved first because setDarkValue reads the working level to
					// choose the approximate-dark index.
					if (val_Dark > 0) {
						setDarkValue(val_Dark);
					} else if (m_bDefLightIdx && DEF_VALUE != null) {
						setDarkValue(DEF_VALUE.secondLevel);
					}
					suc = true;
				}
			}
		}
		return suc;
	}

	/**
	 * Succeeds only when the exact level is already in the array; otherwise it logs and leaves the
	 * indices unchanged. The approximate-dark index sits one step above dark when three conditions
	 * hold: a working level is set, dark is not among the last two entries, and the next level is
	 * below the working level. Example: {10, 40, 90, 160} with work 160 and dark 10 gives index 1
	 * (40); with dark 90 it stays at 2.
	 */
	protected boolean setDarkValue(final float fLightVal) {
		boolean suc = false;
		if (m_fVal_Light != null) {
			int idx = Arrays.binarySearch(m_fVal_Light, fLightVal);
			if (idx >= 0) {
				final float val_Work = ((m_iIdx_Work >= 0
						&& m_fVal_Light != null) ? m_fVal_Light[m_iIdx_Work] : -1);
				m_iIdx_Dark = idx;
				m_iIdx_ApproxDark = (val_Work > 0
						&& m_iIdx_Dark < m_fVal_Light.length - 2 && m_fVal_Light[m_iIdx_Dark + 1] < val_Work) ? m_iIdx_Dark + 1
						: m_iIdx_Dark;
				suc = true;
			}
		}
		if (!suc) {
			Log.e("SensVal", String.format("Dark value not found: %.1f",
					fLightVal));
		}
		return suc;
	}

	/**
	 * Exact-match lookup only; the approximate-dark index is recomputed solely by setDarkValue,
	 * which is why the callers here set work before dark.
	 */
	protected boolean setWorkValue(final float fLightVal) {
		boolean suc = false;
		if (m_fVal_Light != null) {
			int idx = Arrays.binarySearch(m_fVal_Light, fLightVal);
			if (idx >= 0) {
				m_iIdx_Work = idx;
				suc = true;
			}
		}
		if (!suc) {
			Log.e("SensVal", String.format("Working light value not found: %.1f",
					fLightVal));
		}
		return suc;
	}

	protected void setEnableDef(boolean bEnable){
		m_bDefLightIdx = bEnable;
	}
	
}
