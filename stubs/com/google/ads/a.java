/*
 * Stand-in for the ad library's mediation interface, which can't be had here; it declares nothing
 * that the app calls.
 */
package com.google.ads;

public interface a {
}
