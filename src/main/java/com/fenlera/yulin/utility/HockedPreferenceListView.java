/*
 * A ListView for preference rows that wraps every adapter in HockedListAdapter. It keeps two lists
 * that the adapter reads while drawing: preferences to highlight and preferences whose icon is
 * hidden. Each setter changes a list and then makes the preference report a change, so its row is
 * redrawn. The internal title and summary ids are read by reflection when an instance is
 * constructed, and are held in static fields shared by later instances.
 */
package com.fenlera.yulin.utility;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HockedPreferenceListView extends ListView {

	/**
	 * Integer.MIN_VALUE means the ids are not loaded yet; if the lookup fails both stay unset, so
	 * the next constructor tries again.
	 */
	static int titleId = Integer.MIN_VALUE, summaryId = Integer.MIN_VALUE;
	
	/**
	 * Raw lists searched with equals through contains and remove; the setters add each preference
	 * at most once.
	 */
	ArrayList hiddenIconPreferences = new ArrayList(4);
	ArrayList highlightedPreferences = new ArrayList(4);
	
	public HockedPreferenceListView(Context context) {

		super(context);
		
		if (titleId == Integer.MIN_VALUE && summaryId == Integer.MIN_VALUE)
			loadResourceIds();
	}
	
	public HockedPreferenceListView(Context context, AttributeSet attrs) {

		super(context, attrs);
		
		if (titleId == Integer.MIN_VALUE && summaryId == Integer.MIN_VALUE)
			loadResourceIds();
	}
	
	public HockedPreferenceListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		
		if (titleId == Integer.MIN_VALUE && summaryId == Integer.MIN_VALUE)
			loadResourceIds();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		
		// A null adapter is passed through unwrapped, so clearing the adapter still works.
		super.setAdapter(adapter != null ? new HockedListAdapter(this, adapter) : null);
	}

	/**
	 * Returns true only when the list changed; highlighting an already highlighted preference
	 * returns false and triggers no refresh.
	 */
	public final boolean setPreferenceHighlighted(Preference pref, boolean highlight) {

		boolean ret = false;
		
		if (pref != null) {
			
			if (highlight) {
				
				ret = !highlightedPreferences.contains(pref);
				
				if (ret)
					highlightedPreferences.add(pref);
			}
			else
				ret = highlightedPreferences.remove(pref);
		}

		if (ret) {
			
			// DlgPreference exposes notifyChanged publicly. For other preferences, setting the
			// title to null and back makes setTitle see two changes, and each change notifies the
			// list.
			if (pref instanceof DlgPreference) {
				
				DlgPreference dlg = (DlgPreference) pref;
				
				dlg.notifyChanged();
			}
			else {
			
				CharSequence title = pref.getTitle();
				
				pref.setTitle(null);
				pref.setTitle(title);
			}
		}
		
		return ret;
	}
	
	/**
	 * Uses the same pattern as setPreferenceHighlighted, but the change flag is not returned.
	 */
	public void setImageViewVisible(Preference pref, boolean visible) {
		
		boolean ret = false;
		
		if (pref != null) {
			
			if (visible)
				ret = hiddenIconPreferences.remove(pref);
			else {
				
				ret = !hiddenIconPreferences.contains(pref);
				
				if (ret)
					hiddenIconPreferences.add(pref);
			}
		}
		
		if (ret) {
			
			if (pref instanceof DlgPreference) {
				
				DlgPreference dlg = (DlgPreference) pref;
				
				dlg.notifyChanged();
			}
			else {
			
				CharSequence title = pref.getTitle();
				
				pref.setTitle(null);
				pref.setTitle(title);
			}
		}
	}
	
	private static void loadResourceIds() {
		
		try {
			Class clsId = Class.forName("com.android.internal.R$id");
			Field fldTitle = clsId.getDeclaredField("title");
			Field fldSum = clsId.getDeclaredField("summary");
			
			titleId = fldTitle.getInt(null);
			summaryId = fldSum.getInt(null);
		}
		catch (ClassNotFoundException ce) {
			
			Log.e("HockedPreferenceListView", "Load class failed", ce);
		}
		catch (Exception ee) {
			
			Log.e("HockedPreferenceListView", "Load field failed", ee);
		}
	}
	
	// Breadth-first search for the first descendant view of the given class,
	// scanning the children of each group from last to first.
	static View findInnerViewByClass(ViewGroup group, Class cls) {
		
		View found = null;
		
		if (group != null && cls != null) {
			
			ArrayList<ViewGroup> groups = new ArrayList<ViewGroup>(2);
			int count = 1;
			
			groups.add(group);
			
			// count tracks how many groups are queued, and index walks them in order; the loop
			// stops as soon as a match is found.
			for (int index = 0; index < count && found == null; index++) {
				
				ViewGroup current = groups.get(index);
				
				for (int child = current.getChildCount() - 1; child >= 0; child--) {
					
					View childView = current.getChildAt(child);
					
					if (childView != null) {
						
						if (cls.isInstance(childView)) {
							
							found = childView;
							// Leaving here skips the remaining siblings, so groups queued earlier
							// from this same parent are never scanned.
							break;
						}
						
						if (childView instanceof ViewGroup) {
							
							groups.add((ViewGroup) childView);
							count++;
						}
					}
				}
			}
		}
		
		return found;
	}
}
