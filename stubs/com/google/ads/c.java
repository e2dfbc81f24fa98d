/*
 * Stand-in for the ad library's ad listener, which can't be had here: a() reports an ad click.
 */
package com.google.ads;

public interface c {
	void a();
}
