// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): every load answers on the
// main thread, loaded while fill is on, no fill when a run or test has turned it off.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
	public static boolean fill = true;

	public static void initialize(Context context, String applicationId) {
	}

	static void answerLoad(final AdListener listener, final Runnable whenLoaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fill) {
					whenLoaded.run();
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
