/*
 * A Handler that posts itself: run loads an ad and reschedules, so after onResume posts it,
 * requests repeat every 30000 ms until onPause removes it.
 */
package com.velmedex.readinglessions;

import android.os.Handler;

import com.google.android.gms.ads.AdView;

/**
 * Asks the ad view for a new ad every REFRESH_INTERVAL while the screen is resumed.
 */
public class RefreshHandler extends Handler implements Runnable {
	static final long REFRESH_INTERVAL = 30000;
	private final AdView adView;

	public RefreshHandler(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		adView.loadAd();
		postDelayed(this, REFRESH_INTERVAL);
	}

	public void onResume() {
		// Removing first keeps a repeated onResume from queueing a second loop that would double
		// the rate.
		removeCallbacks(this);
		postDelayed(this, REFRESH_INTERVAL);
	}

	public void onPause() {
		removeCallbacks(this);
	}
}
