/*
 * The home screen routes its four buttons through one click handler that picks the next screen.
 * The two blend buttons first store which blend set to load in the shared SELECTED_BLEND.
 */
package com.velmedex.readinglessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The home screen: opens Phonics, either set of Letter Blends, or the videos list.
 */
public class PhonicsHome extends SherlockActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that it applies to the views the layout
		// inflates.
		setTheme(SampleList.THEME);
		setContentView(R.layout.home);
		findViewById(R.id.phonics).setOnClickListener(this);
		findViewById(R.id.blends1).setOnClickListener(this);
		findViewById(R.id.blends2).setOnClickListener(this);
		findViewById(R.id.videos).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Blends is the default, so both blend buttons only set the index; any other id opens the
		// videos list.
		Class<?> screen = Blends.class;
		if (v.getId() == R.id.phonics) {
			screen = Phonics.class;
		} else if (v.getId() == R.id.blends1) {
			RhymeConstants.SELECTED_BLEND = 0;
		} else if (v.getId() == R.id.blends2) {
			RhymeConstants.SELECTED_BLEND = 1;
		} else {
			screen = RhymesListActivity.class;
		}
		startActivity(new Intent(this, screen));
	}
}
