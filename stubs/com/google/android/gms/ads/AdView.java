// Stand-in for the ad service's AdView: the ad service is not rebuilt here. It shows nothing and
// only counts the ad requests that AdUtils and RefreshHandler make.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public int adRequests;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only counts calls; the real loadAd fetches an ad.
	 */
	public void loadAd() {
		adRequests++;
	}
}
