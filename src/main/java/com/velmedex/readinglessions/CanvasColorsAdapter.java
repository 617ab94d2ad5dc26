/*
 * Supplies a fixed palette of eight drawable resources, six colours plus eraser and clear-all
 * images, as density-scaled ImageViews for an adapter-backed list or grid. Items are ordered by
 * their position in the colors array.
 */
package com.velmedex.readinglessions;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CanvasColorsAdapter extends BaseAdapter {

	static int VIDEO_COVER_WIDTH = 40;
	static int VIDEO_COVER_HEIGHT = 40;
	int[] colors = { R.drawable.bg_blue, R.drawable.bg_red,R.drawable.bg_black,R.drawable.bg_green,R.drawable.bg_purple, R.drawable.bg_yellow, R.drawable.eraser1, R.drawable.clearall};
	private Context mContext;

	public CanvasColorsAdapter(Context c) {
		mContext = c;
	}

	/**
	 * The count always matches the array, so positions run from 0 to 7.
	 */
	public int getCount() {
		return colors.length;
	}

	/**
	 * Returns the drawable resource id rather than a colour value.
	 */
	public Object getItem(int position) {
		return colors[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Density scale relative to 160 dpi; at 320 dpi it is 2, giving an 80 by 80 minimum size.
		float scale = ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		// scale from the base size without growing it on every call
		int coverWidth = (int) (VIDEO_COVER_WIDTH * scale);
		int coverHeight = (int) (VIDEO_COVER_HEIGHT * scale);

		ImageView imageView;
			imageView = new ImageView(mContext);
			imageView.setMinimumWidth(coverWidth);
			imageView.setMinimumHeight(coverHeight);

		imageView.setImageResource(colors[position]);
		// The layout size is 50 by 40 dp, so at scale 2 the cell is 100 by 80 pixels.
		imageView.setLayoutParams(new AbsListView.LayoutParams(
				(int) (50 * scale), (int) (40 * scale)));

		return imageView;
	}
}
