/*
 * Stand-in for the ad library's ad request, which can't be had here; it carries nothing.
 */
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
