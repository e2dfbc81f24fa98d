/*
 * Receives row binds and clicks from a DlgPreference after setListener attaches it.
 */
package com.fenlera.yulin.utility;

public interface DlgPreferenceCallback {

	void onBind(DlgPreference dp);
	void onPreferenceClick(DlgPreference dp);
}
