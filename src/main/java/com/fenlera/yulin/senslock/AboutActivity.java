/*
 * Builds an about screen: it reads the app's own package info, inflates the about layout, requests
 * an ad if the layout holds an ad view, and styles four bordered single-line text rows. The
 * version row is hidden when package info can't be read. The mail and source rows are passed to
 * Linkify, the mail one with a mailto: prefix built from the row's own text.
 */
package com.fenlera.yulin.senslock;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.fenlera.yulin.utility.BorderTextView;

import java.util.regex.Pattern;

public class AboutActivity extends Activity implements com.google.ads.c
{
	@Override
	public void onCreate(Bundle savedInstState)
	{
		PackageManager pm = this.getPackageManager();
		PackageInfo pInfo = null;

		super.onCreate(savedInstState);

		if (pm != null)
		{
			try {
				// Flags 0 asks only for basic package info; a failed lookup leaves pInfo null,
				// which hides the version row below.
				pInfo = pm.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				pInfo = null;
			}
		}

		// The layout must be set before the findViewById calls below, or they would find nothing.
		setContentView(R.layout.about);

		AdView adv = (AdView)this.findViewById(R.id.ad_about);

		if (adv != null)
		{
			adv.setAdListener(this);
			adv.a(new AdRequest());
		}

		BorderTextView txt_ver = (BorderTextView)this.findViewById(R.id.txt_ver);
		BorderTextView txt_auth = (BorderTextView)this.findViewById(R.id.txt_auth);
		BorderTextView txt_mail = (BorderTextView)this.findViewById(R.id.txt_mail);
		BorderTextView txt_from = (BorderTextView)this.findViewById(R.id.txt_from);

		if (pInfo != null)
		{
			txt_ver.enableBottomBorder(true);
			txt_ver.setMaxBorderWidth(1);
			txt_ver.setHorizontalFadingEdgeEnabled(true);
			txt_ver.setSingleLine();
			// A null version name falls back to the code, so versionCode 7 shows as "7".
			txt_ver.setText((pInfo.versionName != null)? pInfo.versionName : String.valueOf(pInfo.versionCode));
		} else {
			txt_ver.setVisibility(View.GONE);
		}

		txt_auth.enableBottomBorder(true);
		txt_auth.setMaxBorderWidth(1);
		txt_auth.setHorizontalFadingEdgeEnabled(true);
		txt_auth.setSingleLine();

		txt_mail.enableBottomBorder(true);
		txt_mail.setMaxBorderWidth(1);
		txt_mail.setHorizontalFadingEdgeEnabled(true);
		txt_mail.setSingleLine();
		Linkify.addLinks(txt_mail, Pattern.compile("", Pattern.CASE_INSENSITIVE), String.format("mailto:%s", txt_mail.getText()));

		txt_from.enableBottomBorder(true);
		txt_from.setMaxBorderWidth(1);
		txt_from.setSingleLine();
		txt_from.setHorizontalFadingEdgeEnabled(true);
		Linkify.addLinks(txt_from, Pattern.compile("", Pattern.CASE_INSENSITIVE), this.getString(R.string.url_about_from));
	}

	/**
	 * Override from com.google.ads.c whose body only shows a long toast with the ad-click message.
	 */
	@Override
	public final void a()
	{
		Toast.makeText(this, this.getString(R.string.msg_ad_click), Toast.LENGTH_LONG).show();
	}
}
