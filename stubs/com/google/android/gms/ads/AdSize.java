// Stand-in for the Google Mobile Ads SDK's banner sizes (an ad service is not rebuilt).
package com.google.android.gms.ads;

public class AdSize {
	/** The full width of the screen, 50dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
