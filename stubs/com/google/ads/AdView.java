/*
 * Stand-in for the ad library's banner view, which can't be had here. With no ad service it loads
 * and shows no ad; a click on it is reported to the listener, as the ad library reports an ad
 * click.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private c listener = null;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setAdListener(c listener) {
		this.listener = listener;
	}

	/** The ad request: there is no ad service here, so nothing is loaded. */
	public void a(AdRequest request) {
	}

	@Override
	public boolean performClick() {
		if (listener != null)
			listener.a();
		return super.performClick();
	}
}
