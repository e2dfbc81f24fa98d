/*
 * Checks that SensVal5.loadFromFile reads the settings file whichever format wrote it: the current
 * saveIntoFile or the exporters of the older setting classes. Older layouts are mapped onto
 * current fields, and a missing, unreadable or empty file gives defaults. A Robolectric-created
 * service serves as the Context for that file. The other tests cover the parcel round trip, the
 * sorted light levels with their indexes, the device presets held in the static SensVal.DEF_VALUE,
 * and ModelMatcher's modes.
 */
package com.fenlera.yulin.senslock;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Settings storage, the light levels and the device presets. */
@RunWith(RobolectricTestRunner.class)
public class SensValTest
{
	/**
	 * openFileOutput on this service reaches the same file that loadFromFile and saveIntoFile use.
	 */
	private final SensServ service = Robolectric.buildService(SensServ.class).create().get();

	/**
	 * DEF_VALUE is static, so it is reset after each test; a preset found for one ShadowBuild
	 * model would otherwise carry into later tests.
	 */
	@After
	public void forgetPreset()
	{
		SensVal.DEF_VALUE = null;
	}

	/**
	 * Writes raw bytes over the settings file in mode 0 (MODE_PRIVATE) to plant an older or broken
	 * format.
	 */
	private void write(byte[] data) throws Exception
	{
		try (FileOutputStream out = service.openFileOutput(SensVal.FILE_NAME, 0))
		{
			out.write(data);
		}
	}

	/**
	 * Compares settings by their exported bytes, so every stored field counts rather than object
	 * identity.
	 */
	private static void assertSameSettings(SensVal5 expected, SensVal5 actual)
	{
		assertArrayEquals(SensVal5.exportToBytes(expected), SensVal5.exportToBytes(actual));
	}

	/**
	 * Loaded, default and received settings all must list the app's own package as never locking;
	 * this needs m_szPkg_NoLock to be non-null.
	 */
	private void assertOwnPackageNeverLocks(SensVal5 v)
	{
		assertTrue(Arrays.asList(v.m_szPkg_NoLock).contains(service.getPackageName()));
	}

	@Test
	public void savedSettingsLoadBackAndOlderFilesUpgrade() throws Exception
	{
		final SensVal5 saved = SensVal5.loadFromFile(service);
		saved.m_iLock = 0;
		saved.m_lPeriod_Pocket = 7000;
		saved.m_szPkg_LPressLock = new String[] {"com.example.a"};
		assertTrue(saved.saveIntoFile(service));
		assertSameSettings(saved, SensVal5.loadFromFile(service));

		final SensVal4 v4 = new SensVal4();
		v4.m_iLock_Land = 2;
		v4.m_szPkg_LPressLock = new String[] {"com.example.c"};
		v4.m_lPeriod_Pocket = 8000;
		v4.m_bAutoOn_LiPocket = false;
		write(SensVal4.exportToBytes(v4));
		SensVal5 loaded = SensVal5.loadFromFile(service);
		assertEquals(2, loaded.m_iLock_Land);
		assertEquals(8000, loaded.m_lPeriod_Pocket);
		assertFalse(loaded.m_bAutoOn_LiPocket);
		assertArrayEquals(v4.m_szPkg_LPressLock, loaded.m_szPkg_LPressLock);

		final SensVal3 v3 = new SensVal3();
		v3.m_iLock = 0;
		v3.m_lPeriod_P2p_Unlock = 2000;
		v3.m_szPkg_NoLock = new String[] {"com.example.d", service.getPackageName()};
		write(SensVal3.exportToBytes(v3));
		loaded = SensVal5.loadFromFile(service);
		assertEquals(0, loaded.m_iLock);
		assertEquals(2000, loaded.m_lPeriod_P2p_Unlock);
		assertArrayEquals(v3.m_szPkg_NoLock, loaded.m_szPkg_NoLock);

		// SensVal2's lock switch becomes category 1 or 2, and its lists come along
		final SensVal2 v2 = new SensVal2();
		v2.m_bLock = false;
		v2.m_lPeriod_P2p = 800;
		v2.m_szPkg_LPressLock = new String[] {"com.example.b"};
		write(SensVal.exportToBytes(v2));
		loaded = SensVal5.loadFromFile(service);
		// m_bLock false maps to category 2 in both orientations, and the single P2p period of 800
		// becomes the unlock period.
		assertEquals(2, loaded.m_iLock);
		assertEquals(2, loaded.m_iLock_Land);
		assertEquals(800, loaded.m_lPeriod_P2p_Unlock);
		assertArrayEquals(v2.m_szPkg_LPressLock, loaded.m_szPkg_LPressLock);
		assertOwnPackageNeverLocks(loaded);

		final SensVal v1 = new SensVal();
		v1.m_lPeriod_Unlock = 4000;
		v1.m_bVibWhenUnlock = true;
		write(SensVal.exportToBytes(v1));
		loaded = SensVal5.loadFromFile(service);
		// A first-format file with the default lock setting loads as category 1, matching the
		// default shown in missingOrCorruptFileGivesDefaults.
		assertEquals(1, loaded.m_iLock);
		assertEquals(4000, loaded.m_lPeriod_Unlock);
		assertTrue(loaded.m_bVibWhenUnlock);
		assertOwnPackageNeverLocks(loaded);
	}

	@Test
	public void missingOrCorruptFileGivesDefaults() throws Exception
	{
		final SensVal5 defaults = SensVal5.loadFromFile(service);
		assertSameSettings(new SensVal5(), defaults);
		assertEquals(1, defaults.m_iLock);
		assertEquals(5000, defaults.m_lPeriod_Pocket);
		assertOwnPackageNeverLocks(defaults);
		// Text bytes and an empty file are both read as unusable and give the same defaults as no
		// file at all.
		write("not settings".getBytes());
		assertSameSettings(defaults, SensVal5.loadFromFile(service));
		write(new byte[0]);
		assertSameSettings(defaults, SensVal5.loadFromFile(service));
	}

	@Test
	public void settingsCrossParcelsWhole()
	{
		final SensVal5 sent = new SensVal5();
		sent.m_lPeriod_CoDark = 1500;
		sent.m_bBeepOnApproxDarkNotLock = false;
		sent.m_szPkg_LPressLock = new String[] {"com.example.a", "com.example.b"};
		final Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertSameSettings(sent, (SensVal5)SensVal5.CREATOR.createFromParcel(parcel));
		// It holds no file descriptors, so an intent may carry it
		assertFalse(new Intent().putExtra("settings", (Parcelable)sent).hasFileDescriptors());

		// A list without the app's own package gets it back on arrival
		sent.m_szPkg_NoLock = null;
		// Rewinds so that the reused parcel is overwritten from its start.
		parcel.setDataPosition(0);
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		final SensVal5 received = (SensVal5)SensVal5.CREATOR.createFromParcel(parcel);
		// The null list arrives with the own package put in.
		assertOwnPackageNeverLocks(received);

		// The own package stays once at the front of a list that sorts before it
		received.m_szPkg_NoLock = new String[] {service.getPackageName(), "com.example.a", "com.example.b"};
		parcel.setDataPosition(0);
		received.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertArrayEquals(received.m_szPkg_NoLock, ((SensVal5)SensVal5.CREATOR.createFromParcel(parcel)).m_szPkg_NoLock);
		parcel.recycle();
	}

	@Test
	public void lightLevelsStaySortedWithTheirIndexes()
	{
		final SensVal v = new SensVal();
		v.m_fVal_Light = new float[] {10, 40, 90, 160};
		assertTrue(v.setWorkValue(160));
		assertTrue(v.setDarkValue(40));
		// Approx-dark is the level just above dark, so dark 40 at index 1 gives index 2 (value
		// 90).
		assertEquals(2, v.m_iIdx_ApproxDark);
		assertTrue(v.updateLightValue(20));
		assertArrayEquals(new float[] {10, 20, 40, 90, 160}, v.m_fVal_Light, 0);
		// Inserting 20 at index 1 shifts every index at or after it by one: work goes 3 to 4, dark
		// 1 to 2 and approx-dark 2 to 3.
		assertEquals(4, v.m_iIdx_Work);
		assertEquals(2, v.m_iIdx_Dark);
		assertEquals(3, v.m_iIdx_ApproxDark);
		// A level already present, or a negative one, is refused and leaves the array and the
		// indexes as they were.
		assertFalse(v.updateLightValue(20));
		assertFalse(v.updateLightValue(-1));
		// No approx-dark step from one of the two highest levels
		assertTrue(v.setDarkValue(90));
		assertEquals(3, v.m_iIdx_ApproxDark);
		// 33 is not one of the levels, so neither index moves.
		assertFalse(v.setWorkValue(33));
		assertFalse(v.setDarkValue(33));
		assertEquals(4, v.m_iIdx_Work);
		assertEquals(3, v.m_iIdx_Dark);
	}

	@Test
	public void unsetLevelsFallBackToTheDevicePreset()
	{
		ShadowBuild.setModel("Nexus One");
		final SensVal v = new SensVal();
		assertEquals(1280f, SensVal.DEF_VALUE.firstLevel, 0);
		assertEquals(225f, SensVal.DEF_VALUE.secondLevel, 0);
		v.m_fVal_Light = new float[] {225, 1280};
		assertTrue(v.updateLightValue(50));
		// Inserting 50 gives {50, 225, 1280}. With the indexes unset, work falls to 1280 (the
		// preset's first level, at index 2) and dark falls to 225 (its second level, at index 1).
		assertEquals(2, v.m_iIdx_Work);
		assertEquals(1, v.m_iIdx_Dark);

		final SensVal off = new SensVal();
		off.setEnableDef(false);
		off.m_fVal_Light = new float[] {225, 1280};
		assertTrue(off.updateLightValue(50));
		// With presets turned off, the indexes stay -1 after the same insert.
		assertEquals(-1, off.m_iIdx_Work);
		assertEquals(-1, off.m_iIdx_Dark);

		// The HTC preset matches by prefix and uses the dark levels
		SensVal.DEF_VALUE = null;
		// DEF_VALUE was cleared just above, so the next SensVal looks up the preset again, now for
		// this model.
		ShadowBuild.setModel("HTC");
		new SensVal();
		assertEquals(160f, SensVal.DEF_VALUE.firstLevel, 0);
		assertEquals(10f, SensVal.DEF_VALUE.secondLevel, 0);
	}

	private static boolean matches(int mode, String... models)
	{
		// Only matchMode is set; the remaining constructor arguments are zero or null.
		final ModelMatcher matcher = new ModelMatcher(models, 0, null, 0, 0);
		matcher.matchMode = mode;
		return ModelMatcher.matchesModel(matcher);
	}

	/**
	 * With the model set to ABC, the cases run as follows. Mode 0 needs the exact case and mode 1
	 * ignores case. Mode 2 accepts ABC-100 but not X-ABC, mode 3 accepts X-ABC-1, and mode 4
	 * accepts X-ABC but not ABC-1. Mode 5 rejects even ABC. Null and empty names before a match
	 * don't stop it, and an empty list matches nothing.
	 */
	@Test
	public void modelMatcherModes()
	{
		ShadowBuild.setModel("ABC");
		assertTrue(matches(0, "ABC"));
		assertFalse(matches(0, "abc"));
		assertTrue(matches(1, "abc"));
		assertTrue(matches(2, "ABC-100"));
		assertFalse(matches(2, "X-ABC"));
		assertTrue(matches(3, "X-ABC-1"));
		assertTrue(matches(4, "X-ABC"));
		assertFalse(matches(4, "ABC-1"));
		assertFalse(matches(5, "ABC"));
		assertTrue(matches(0, null, "", "ABC"));
		assertFalse(matches(0));
	}
}
