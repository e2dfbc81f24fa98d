/*
 * Stand-in for the ad library's round interface, which can't be had here; u and y implement it.
 */
package com.google.ads;

interface n {
	void a(byte[] input, byte[] output);
}
