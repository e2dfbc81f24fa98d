/*
 * Builds a preference row: a square icon sized to the platform app-icon dimension, beside a
 * vertical panel with a single-line title above a detail text of up to two lines. setContent fills
 * a row with a title, an icon and one of three detail strings kept in ApPreference; each string is
 * loaded from resources the first time it is needed and reused after that. The child views are
 * package-visible fields so that setContent can reach them directly.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PreferenceRowView extends LinearLayout
{
	Context context = null;
	ImageView iconView = null;
	TextView titleView = null;
	TextView detailView = null;
	
	public PreferenceRowView(Context context)
	{
		super(context);
		this.context = context;
		
		// This one pixel size sets the icon's minimum and maximum bounds and its layout params, so
		// the icon stays square at that size.
		int intIconSize = this.context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		
		// Setup view
		setOrientation(LinearLayout.HORIZONTAL);
		// These padding values are raw pixels and are not scaled for density.
		setPadding(3, 5, 3, 5);
		
		iconView = new ImageView(this.context);
		iconView.setMinimumHeight(intIconSize);
		iconView.setMaxHeight(intIconSize);
		iconView.setMinimumWidth(intIconSize);
		iconView.setMaxWidth(intIconSize);
		
		LinearLayout typoPanel = null;
		typoPanel = new LinearLayout(this.context);	// Panel for typography
		typoPanel.setOrientation(LinearLayout.VERTICAL);
		typoPanel.setPadding(8, 5, 8, 5);
		titleView = new TextView(this.context);
		titleView.setTextAppearance(this.context, android.R.style.TextAppearance_Large);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setSingleLine();
		titleView.setHorizontalFadingEdgeEnabled(true);
		detailView = new TextView(this.context);
		detailView.setTextAppearance(this.context, android.R.style.TextAppearance_Small);
		detailView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		detailView.setMaxLines(2);
		detailView.setHorizontalFadingEdgeEnabled(true);
		
		// Add morsels to panel
		LinearLayout.LayoutParams lp_morsel = null;
		lp_morsel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		typoPanel.addView(titleView, lp_morsel);
		
		// Weight 1 gives the detail text the panel height left under the title.
		lp_morsel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		typoPanel.addView(detailView, lp_morsel);
		
		// Add morsels to layout
		LinearLayout.LayoutParams lp_panel = null;
		
		lp_morsel = new LinearLayout.LayoutParams(intIconSize, intIconSize);
		addView(iconView, lp_morsel);
		// Weight 1 lets the text panel fill the width left after the fixed-size icon.
		lp_panel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1.0f);
		addView(typoPanel, lp_panel);
	}
	
	static void setContent(PreferenceRowView row, CharSequence title, Drawable icon, int detailIndex)
	{
		row.titleView.setText(title);
		row.iconView.setImageDrawable(icon);
		// Only 0, 1 and 2 pass; any other index, such as -1 or 3, becomes 0 before it is used with
		// ApPreference's arrays.
		if(detailIndex < 0 || detailIndex > 2)
		{
			detailIndex = 0;
		}
		// Detail strings are loaded once and cached
		if(ApPreference.detailStrings[detailIndex] == null)
		{
			// The string is read through the row's own context; whichever row first needs an index
			// fills that slot, and all later rows share it.
			ApPreference.detailStrings[detailIndex] = row.context.getString(ApPreference.detailResIds[detailIndex]);
		}
		row.detailView.setText(ApPreference.detailStrings[detailIndex]);
	}
}
