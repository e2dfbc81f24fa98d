/*
 * Handles the settings screen's main-thread messages. Messages 0 and 1 refresh the list after data
 * loads, and 2 shows a toast. Message 3 copies the package lock lists from activity.settings into
 * the activity's sets and rows. Message 4 applies one row's lock choice to those sets, setting
 * activity.settingsChanged when they change.
 */
package com.fenlera.yulin.senslock;

import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

final class UiHandler extends Handler {
	private SensLockSetActivity	activity;

	UiHandler(SensLockSetActivity activity){
		this.activity	=	activity;
	}

	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
		case 0:
			if(null == activity.settings){
				Log.e("SensSet", "Without data");
			}
			else{
				activity.refreshPreferences();
			}
			if(null != activity.progressDialog && activity.progressDialog.isShowing()){
				activity.progressDialog.dismiss();
			}
			// falls through to refresh the list
        case 1:
        	if(null != activity.getPreferenceAdapter()){
        		activity.getPreferenceAdapter().notifyDataSetChanged();
        	}
        	break;
		case 2:
			{
				Toast	t;
				// Text in msg.obj is shown as is; otherwise msg.arg2 is used as a string resource
				// id, with msg.arg1 as the toast duration in both cases.
				if(null != msg.obj && msg.obj instanceof CharSequence){
					t	=	Toast.makeText(activity, (CharSequence)msg.obj, msg.arg1);
				}
				else{
					t	=	Toast.makeText(activity, msg.arg2, msg.arg1);
				}
				if(null != t){
					t.show();
				}
			}
			break;
		case 3:
			if(null != activity.dataThread && activity.dataThread.isAlive()){
				// Re-checks every 100 ms until activity.dataThread has ended, so the rows are
				// looked up only after that thread is done.
				this.sendEmptyMessageDelayed(3, 100);
			}
			else{
				int i;
				Preference pref;

				activity.lockedPackages.clear();
				activity.noLockPackages.clear();
				// With no settings or no array the start index is -1 and the loop is skipped;
				// found rows get lock index 1 here, and 2 in the next loop.
				for(i = (null != activity.settings && null != activity.settings.m_szPkg_LPressLock ? activity.settings.m_szPkg_LPressLock.length : 0) - 1; i >= 0; --i){
					activity.lockedPackages.add(activity.settings.m_szPkg_LPressLock[i]);
					pref	=	activity.findPreference(activity.settings.m_szPkg_LPressLock[i]);
					if(null != pref && pref instanceof ApPreference){
						((ApPreference)pref).setLockIndex(1);
					}
					else{
						Log.w("SensSet", String.format("Preference not found: %s", activity.settings.m_szPkg_LPressLock[i]));
					}
				}
				for(i = (null != activity.settings && null != activity.settings.m_szPkg_NoLock ? activity.settings.m_szPkg_NoLock.length : 0) - 1; i >= 0; --i){
					activity.noLockPackages.add(activity.settings.m_szPkg_NoLock[i]);
					pref	=	activity.findPreference(activity.settings.m_szPkg_NoLock[i]);
					if(null != pref && pref instanceof ApPreference){
						((ApPreference)pref).setLockIndex(2);
					}
					else{
						Log.w("SensSet", String.format("Preference not found: %s", activity.settings.m_szPkg_NoLock[i]));
					}
				}
			}
			break;
		case 4:
			if(null != msg.obj && msg.obj instanceof ApPreference){
				String packageName;
				ApPreference ap	=	(ApPreference)msg.obj;

				packageName	=	ap.getKey();
				switch(ap.getLockIndex()){
				case 1:
					// The set change is written first so it always runs; settingsChanged, once
					// true, stays true.
					activity.settingsChanged	=	activity.noLockPackages.remove(packageName) || activity.settingsChanged;
					// The contains check keeps the package from being added twice and counts the
					// add as a change only when it is new.
					activity.settingsChanged	=	!activity.lockedPackages.contains(packageName) && activity.lockedPackages.add(packageName) || activity.settingsChanged;
					break;
				case 2:
					activity.settingsChanged	=	activity.lockedPackages.remove(packageName) || activity.settingsChanged;
					activity.settingsChanged	=	!activity.noLockPackages.contains(packageName) && activity.noLockPackages.add(packageName) || activity.settingsChanged;
					break;
				// Index 0 takes the package out of both sets.
				case 0:
					activity.settingsChanged	=	activity.lockedPackages.remove(packageName) || activity.settingsChanged;
					activity.settingsChanged	=	activity.noLockPackages.remove(packageName) || activity.settingsChanged;
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
}
