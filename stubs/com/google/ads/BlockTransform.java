/*
 * Stand-in for the ad library's block interface, which can't be had here; BitsliceRound and
 * BlockTransform2 implement it.
 */
package com.google.ads;

interface BlockTransform {
	void transform(byte[] input, byte[] output);
}
