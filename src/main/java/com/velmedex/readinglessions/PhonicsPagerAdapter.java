/*
 * Supplies ViewPager pages by inflating one card per position, filling its first text from shown
 * and, when it is given, its second text from hidden. The pager calls instantiateItem, destroyItem
 * and isViewFromObject, and the inflated view is itself the page key, so the view is both added to
 * the container and returned.
 */
package com.velmedex.readinglessions;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One flash card a letter of Phonics.letters, the letter in tv_number1.
 */
public class PhonicsPagerAdapter extends PagerAdapter {
	private String[] shown, hidden;
	private LayoutInflater inflater;

	public PhonicsPagerAdapter(Context context) {
		// The context must be a Phonics activity; a null hidden leaves tv_number2 as the layout
		// sets it.
		this(context, ((Phonics) context).letters, null);
	}

	/** Cards showing shown[i] in tv_number1, and holding hidden[i], if given, in tv_number2. */
	PhonicsPagerAdapter(Context context, String[] shown, String[] hidden) {
		this.shown = shown;
		this.hidden = hidden;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows shown, so hidden must be at least as long, or instantiateItem throws.
		return shown.length;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// Passing false stops the inflater from attaching the view, because addView below attaches
		// it once.
		View view = inflater.inflate(R.layout.card, collection, false);
		// Stores the page's index on its view, since child order in the pager need not match
		// position.
		view.setTag(position);
		((TextView) view.findViewById(R.id.tv_number1)).setText(shown[position]);
		if (hidden != null) {
			((TextView) view.findViewById(R.id.tv_number2)).setText(hidden[position]);
		}
		collection.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
