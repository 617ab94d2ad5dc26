/*
 * Finds a screen's ad view by id, keeps it in a static field for later refreshes and asks it for a
 * first ad; the screen's layout must already be set, or the lookup gives null and loadAd throws.
 */
package com.velmedex.readinglessions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * Ad set-up for the screens' ad view "ad".
 */
public class AdUtils {
	/** The ad view of the screen last set up by initMMAdView, refreshed by RefreshHandler. */
	public static AdView adViewFromXml;

	/** Sizes the ad view as a banner across the screen: its full width, 50 dp high. */
	public static void setAdSize(Activity activity, AdView ad) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = ad.getLayoutParams();
		params.width = metrics.widthPixels;
		// Density scales dp to pixels, so density 2.0 gives 100 px and 1.5 gives 75; the cast
		// drops any fraction.
		params.height = (int) (50 * metrics.density);
		ad.setLayoutParams(params);
	}

	public static void initMMAdView(Activity activity) {
		adViewFromXml = (AdView) activity.findViewById(R.id.ad);
		adViewFromXml.loadAd();
	}

	public static void initAdMobView(AdView ad) {
		ad.loadAd();
	}
}
