package com.fenlera.yulin.senslock;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts SensLock the way Android does when a user taps its launcher icon, with Robolectric as the
 * host: the app's own SensServ answers bindService from its own process, the launcher activity is found through the
 * package manager and run to resumed. The settings screen is drawn into target/senslock.png and
 * its entries are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensLockStart
{
	/**
	 * Does what Android does for a service in another process (":remote" in the manifest): a bind
	 * gets a binder with no local interface that hands each call to the service's own binder, so
	 * settings and events cross as parcels.
	 */
	static SensServ hostService()
	{
		final Application app = RuntimeEnvironment.getApplication();
		final Intent intent = new Intent(app, SensServ.class);
		final SensServ service = Robolectric.buildService(SensServ.class, intent).create().get();
		final IBinder local = service.onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SensServ.class), new Binder()
		{
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
			{
				return local.transact(code, data, reply, flags);
			}
		});
		return service;
	}

	/** Finds the launcher activity in the manifest and starts it with the launcher's intent. */
	static ActivityController<? extends SensLockSetActivity> launch() throws ClassNotFoundException
	{
		final Application app = RuntimeEnvironment.getApplication();
		final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Class<? extends SensLockSetActivity> cls =
			Class.forName(intent.getComponent().getClassName()).asSubclass(SensLockSetActivity.class);
		final ActivityController<? extends SensLockSetActivity> controller = Robolectric.buildActivity(cls, intent).setup();
		// Runs the main looper until the connection delivered the settings (messages 0 and 3)
		do
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		while (controller.get().handler.hasMessages(0) || controller.get().handler.hasMessages(3));
		return controller;
	}

	@Test
	public void start() throws Exception
	{
		hostService();
		final SensLockSetActivity activity = launch().get();

		final View decor = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/senslock.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getTitle());
		print(activity.getPreferenceScreen(), "");
		System.out.println("Screen drawn into target/senslock.png");
	}

	private static void print(PreferenceGroup group, String indent)
	{
		for (int i = 0; i < group.getPreferenceCount(); i++)
		{
			final Preference p = group.getPreference(i);
			final CharSequence value = (p instanceof CheckBoxPreference)
				? (((CheckBoxPreference)p).isChecked() ? "[x]" : "[ ]") : p.getSummary();
			System.out.println(indent + p.getTitle() + (value != null ? ": " + value : "")
				+ (p.isEnabled() || (p instanceof PreferenceCategory) ? "" : " (disabled)"));
			if ((p instanceof PreferenceGroup) && !(p instanceof android.preference.PreferenceScreen))
				print((PreferenceGroup)p, indent + "  ");
		}
	}
}
