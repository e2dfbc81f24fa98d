/*
 * Wraps the adapter handed to a HockedPreferenceListView. It forwards each call to that adapter
 * and returns empty defaults when the delegate is null. It also restyles each Preference row that
 * getView returns. Rows whose preference is in the owner's hidden-icon list lose their icon. When
 * a row's highlight state differs from the state its ViewHolder recorded, the icon background and
 * title turn red or are restored. The holder is stored as the row view's tag, so the looked-up
 * views and the last applied state follow the view through recycling.
 */
package com.fenlera.yulin.utility;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

final class HockedListAdapter extends BaseAdapter {
	
	private HockedPreferenceListView owner = null;
	private ListAdapter delegate = null;
	
	protected HockedListAdapter(HockedPreferenceListView owner, ListAdapter delegate) {
		
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public final int getCount() {

		return (delegate != null ? delegate.getCount() : 0);
	}

	@Override
	public final Object getItem(int position) {

		return (delegate != null ? delegate.getItem(position) : null);
	}

	@Override
	public final long getItemId(int position) {

		return (delegate != null ? delegate.getItemId(position) : -1);
	}

	@Override
	public final int getItemViewType(int position) {

		return (delegate != null ? delegate.getItemViewType(position) : 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// The delegate builds or recycles the row first; this adapter only adjusts the result.
		View view = (delegate != null ? delegate.getView(position, convertView, parent) : null);
		Object object = getItem(position);

		// The do/while(true) acts as a block that can be left early with break; it always ends
		// after a single pass.
		do {
			
			if (view == null || view instanceof ViewGroup == false)
				break;
			
			if (object == null || object instanceof Preference == false)
				break;
			
			{
				Preference pref = (Preference) object;
				boolean hl = owner.highlightedPreferences.contains(pref);
				
				Object holder = view.getTag();
				ViewHolder vh;
				
				// A recycled row already carries its holder. Any other row gets a new holder: the
				// title is found by the internal id, and the icon is the first ImageView that
				// findInnerViewByClass finds.
				if (holder != null && holder instanceof ViewHolder)
					vh = (ViewHolder) holder;
				else {

					vh = new ViewHolder();
					vh.title = (TextView) view.findViewById(HockedPreferenceListView.titleId);
						
					vh.icon = (ImageView) HockedPreferenceListView.findInnerViewByClass((ViewGroup) view, ImageView.class);
						
					view.setTag(vh);
				}

				view.setEnabled(pref.isEnabled());
				
				// Icon visibility of PreferenceScreen rows is left as it is.
				if (vh.icon != null && pref instanceof PreferenceScreen == false)
					vh.icon.setVisibility((owner.hiddenIconPreferences.contains(pref) ? View.GONE : View.VISIBLE));
	
				// The styling below runs only when this row view's highlight state changes. For
				// example, a recycled row last drawn highlighted that now shows an unhighlighted
				// preference goes through the restore branches.
				if (vh.highlighted == hl)
					break;
				
				if (vh.icon != null && vh.icon.getVisibility() == View.VISIBLE) {

					Drawable d = vh.icon.getBackground();
					
					if (d != null) {

						// Mutates only once per holder, so the colour filter does not reach
						// drawable state shared with other rows loaded from the same resource.
						if (vh.iconTinted == false) {
							
							vh.iconTinted = true;
							d = d.mutate();
						}
						
						// MULTIPLY with red keeps the red channel and zeroes green and blue.
						if (hl)
							d.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
						else
							d.clearColorFilter();						
	
						vh.icon.setBackgroundDrawable(d);
					}
				}
	
				if (vh.title != null && vh.title.getVisibility() == View.VISIBLE) {
	
					// Un-highlighting applies the Large text appearance rather than restoring the
					// row's earlier colour.
					if (hl)
						vh.title.setTextColor(Color.RED);
					else
						vh.title.setTextAppearance(owner.getContext(), android.R.style.TextAppearance_Large);
				}
				
				vh.highlighted = hl;
			}

			break;
		} while (true);
		
		return view;
	}

	@Override
	public final int getViewTypeCount() {

		return (delegate != null ? delegate.getViewTypeCount() : 1);
	}

	@Override
	public final boolean hasStableIds() {

		return (delegate != null ? delegate.hasStableIds() : false);
	}

	@Override
	public final boolean isEmpty() {

		return (delegate != null ? delegate.isEmpty() : true);
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {

		if (delegate != null)
			delegate.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {

		if (delegate != null)
			delegate.unregisterDataSetObserver(observer);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		
		return (delegate != null ? delegate.areAllItemsEnabled() : false);

	}

	@Override
	public final boolean isEnabled(int position) {
		
		return (delegate != null ? delegate.isEnabled(position) : false);
	}
}
