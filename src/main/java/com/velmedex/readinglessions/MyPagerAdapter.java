/*
 * Builds blend cards from the Blends screen's two word tables, picking row SELECTED_BLEND; the
 * context must be a Blends activity, or the cast throws.
 */
package com.velmedex.readinglessions;

import android.content.Context;

/**
 * One card a word of the blend set RhymeConstants.SELECTED_BLEND: the split form in tv_number1 and
 * the whole word in tv_number2, hidden until Blends.onCompletion shows it.
 */
public class MyPagerAdapter extends PhonicsPagerAdapter {

	public MyPagerAdapter(Context context) {
		super(context, ((Blends) context).word1[RhymeConstants.SELECTED_BLEND],
				((Blends) context).word2[RhymeConstants.SELECTED_BLEND]);
	}
}
