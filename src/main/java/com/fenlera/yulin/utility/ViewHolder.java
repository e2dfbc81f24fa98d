/*
 * Per-row cache of the title and icon views, plus the highlight and tint state last applied.
 */
package com.fenlera.yulin.utility;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	
	TextView title = null;
	ImageView icon = null;
	
	boolean highlighted = false;
	boolean iconTinted = false;
	
	ViewHolder() {
		
	}
}
