/*
 * Builds, on a background thread, one ApPreference row per installed package that declares at
 * least one activity. It then hands the sorted rows to the main thread and waits until they are
 * added to activity.apScreen. Each row gets its icon and label, a portrait or landscape mode when
 * every activity is fixed to one orientation, and lock states from activity.settings when present.
 * The activity's own package is listed but disabled and not selectable.
 */
package com.fenlera.yulin.senslock;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

final class AppListLoader extends Thread {
	private SensLockSetActivity	activity;

	AppListLoader(SensLockSetActivity activity){
		this.activity	=	activity;
	}

	@Override
	public final void run(){
		List<ApplicationInfo> appList;
		PackageManager pm;
		String myPackageName	=	activity.getPackageName();
/**
 * package manager
 */
		pm	=	activity.getPackageManager();
		if(null != pm){
			appList	=	pm.getInstalledApplications(0);
		}
		else{
			Log.e("SensSet", "Unable to get package manager");
			return;
		}
		if(null != appList && !appList.isEmpty()){
			List<ApPreference>	prefsList;
			Iterator<ApplicationInfo>	iter;
			int i;
			final ApPreference[]	prefs;

			iter	=	appList.iterator();
			prefsList	=	new ArrayList<ApPreference>(appList.size());
			for( ; iter.hasNext(); ){
				ApplicationInfo					info;
				PackageInfo						pInfo;
				ActivityInfo[]					activityInfos;

				info	=	iter.next();
				if(null == info){
					continue;
				}
				try{
					// GET_ACTIVITIES is needed for pInfo.activities to be filled; a package that
					// vanished since the listing is logged and treated as having no activities.
					pInfo	=	pm.getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES);
					activityInfos	=	( null != pInfo ? pInfo.activities : null );
				}
				catch(PackageManager.NameNotFoundException e){
					Log.w("SensSet", "Package not found", e);
					activityInfos	=	null;
				}
/**
 * only packages with activities are listed
 */
				if(null == activityInfos || activityInfos.length <= 0){
					continue;
				}
				{
					ApPreference	ap;
					boolean			bSettingsOn;

					ap	=	new ApPreference(activity, info.packageName, info.loadIcon(pm), info.loadLabel(pm));
					bSettingsOn	=	!myPackageName.equals(info.packageName);
					if(bSettingsOn){
						boolean	bAllPortrait;
						boolean	bAllLandscape;

						// stays true only while every activity is fixed to portrait / landscape
						bAllPortrait	=	true;
						bAllLandscape	=	true;
						// Walks from the last activity down and stops once both flags are false;
						// null entries are skipped, so a package whose entries are all null stays
						// all-portrait. Example: PORTRAIT then LANDSCAPE leaves both false and no
						// mode is set.
						for(i = activityInfos.length - 1; (bAllPortrait || bAllLandscape) && i >= 0; --i){
							if(null == activityInfos[i]){
								continue;
							}
							bAllPortrait	=	bAllPortrait && activityInfos[i].screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
							bAllLandscape	=	bAllLandscape && activityInfos[i].screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						}
						// Portrait is checked first, so it wins when both flags are still true.
						if(bAllPortrait){
							ap.setModePortrait();
						}
						else if(bAllLandscape){
							ap.setModeLandscape();
						}
						if(null != activity.settings){
							ap.applyLockStates(activity.settings.m_iLock, activity.settings.m_iLock_Land);
						}
					}
					ap.setEnabled(bSettingsOn);
					ap.setSelectable(bSettingsOn);
					prefsList.add(ap);
				}
			}
			prefs	=	prefsList.toArray(new ApPreference[prefsList.size()]);
			// Sorts by ApPreference's natural order before the order indexes are given out.
			Arrays.sort(prefs);
			// The rows join the shown list on the main thread; the loader waits for that, so
			// message 3 sees it alive until they are in.
			FutureTask<Void>	add	=	new FutureTask<Void>(new Runnable(){
				public void run(){
					for(int i = 0; i < prefs.length; ++i){
						// The explicit order keeps the sorted sequence when the rows are shown.
						prefs[i].setOrder(i);
						activity.apScreen.addPreference(prefs[i]);
						prefs[i].setOnPreferenceChangeListener(activity);
					}
				}
			}, null);
			activity.runOnUiThread(add);
			try{
				// Blocks this thread until the main thread has run the additions; a failure or
				// interruption is only logged.
				add.get();
			}
			catch(Exception e){
				Log.e("SensSet", "Unable to add the application list", e);
			}
		}
		else{
			Log.e("SensSet", "Unable to get package list");
		}
	}
}
