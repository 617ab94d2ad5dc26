/*
 * Shows the entries of RhymeConstants.videoType as a case-insensitively sorted list, under an ad
 * banner and an action bar with an Info item and a home button. onCreate sets up the views and
 * picks the ad provider from RhymeConstants.MMEDIA. Each onResume posts initValues to mHandler,
 * which rebuilds the list and title. The resume and pause calls are passed on to refreshHandler
 * when it exists. When videoType is null or empty, populateData opens PhonicsHome and closes this
 * screen instead.
 */
package com.velmedex.readinglessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class RhymesListActivity extends SherlockActivity implements
		MenuItem.OnMenuItemClickListener,
		AdapterView.OnItemClickListener {
	private final String TAG = RhymesListActivity.class.toString();

	private final int PLAY_ALL = 1;
	private final int RESUME = 2;
	ImageView playAll; 

	private AssetManager mngr;

	ListView listView;

	String[] rhymesName;

	ArrayList<HashMap<String, String>> list;

	TextView tv;

	private AdView ad;

	private RefreshHandler refreshHandler;

	private String[] rhymesList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView so that the inflated
		// views pick it up.
		setTheme(SampleList.THEME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rhymes);
        
		listView = (ListView) findViewById(R.id.listView);

		listView.setOnItemClickListener(this);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rtol);

		listView.setAnimation(anim);

		mngr = this.getAssets();

		ad = (AdView) findViewById(R.id.ad);
		// Only the MMEDIA branch creates refreshHandler; on the AdMob path it stays null, which is
		// why onResume and onPause check it first.
		if (RhymeConstants.MMEDIA) {
			AdUtils.setAdSize(this, ad);
			AdUtils.initMMAdView(this);
			refreshHandler = new RefreshHandler(AdUtils.adViewFromXml);
		} else
			AdUtils.initAdMobView(ad);
        
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_banner));

		getSupportActionBar().setTitle("Rhymes");

		getSupportActionBar().setIcon(R.drawable.home);

		getSupportActionBar().setHomeButtonEnabled(true);
		// Makes the hardware volume keys control the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (SampleList.THEME == R.style.Theme_Sherlock_Light) {
		}

		menu.add("Info").setIcon(R.drawable.info)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	/**
	 * The handler is built while the activity is constructed on the main thread, so runnables
	 * posted to it run on the UI thread.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Replaces the "Rhymes" title that onCreate sets with "Phonics Videos" once the list is
	 * filled.
	 */
	final Runnable initValues = new Runnable() {
		public void run() {
			populateData();
			getSupportActionBar().setTitle("Phonics Videos");
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers populateData until after onResume returns, and the list is rebuilt from
		// videoType on every resume.
		mHandler.post(initValues);
		if (refreshHandler != null) {
			refreshHandler.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (refreshHandler != null) {
			refreshHandler.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, so these strings must match exactly what
		// onCreateOptionsMenu adds; the home icon is matched by android.R.id.home instead.
		if (item.getTitle().equals("Refresh")) {

		} else if (item.getTitle().equals("Info")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"All Videos are streamed from YouTube and these are not "
							+ "published by the app developer. Streaming player can be "
							+ "changed from drop-down menu.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else if (item.getItemId() == android.R.id.home) {
			// app icon in action bar clicked; go home
			Intent i = new Intent(this, PhonicsHome.class);
			startActivity(i);
		}
		// Returns true for every item, so every selection counts as handled.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	protected void populateData() {

		// With no video types there is nothing to list, so the user is sent to PhonicsHome.
		if (RhymeConstants.videoType==null || RhymeConstants.videoType.size()==0){
			// nothing to show, go back to the home screen
			Intent intent = new Intent(this, PhonicsHome.class);
			startActivity(intent);
			// Finishing keeps the Back button from returning to an empty list.
			finish();
		} else {

			int listSize = 0;

			rhymesName = new String[RhymeConstants.videoType.size()];
			list = new ArrayList<HashMap<String, String>>();
			
			// Each type becomes a one-entry map under "line1", the key that the adapter below
			// binds to R.id.text1.
			for (int i = 0; i < RhymeConstants.videoType.size(); i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("line1", RhymeConstants.videoType.get(i));

				list.add(item);
			}

			
			rhymesList = new String[listSize];
			System.arraycopy(rhymesName, 0, rhymesList, 0, listSize);
			// Sorts ignoring case, so "apple", "Banana", "cherry" stay in that order, whereas a
			// plain compareTo would put "Banana" first because uppercase sorts before lowercase.
			Collections.sort(list, new Comparator() {

				public int compare(Object o1, Object o2) {
					HashMap m1 = (HashMap) o1;
					HashMap m2 = (HashMap) o2;

					return ((String) m1.get("line1")).compareToIgnoreCase((String) m2.get("line1"));
				}
			});

			// Each map's "line1" value fills the R.id.text1 view of one R.layout.list_item row.
			SimpleAdapter notes = new SimpleAdapter(this, list,
					R.layout.list_item, new String[] { "line1" },
					new int[] { R.id.text1 });

			if (notes != null) {
				listView.setAdapter(null);
				listView.setAdapter(notes);
			}
		}
	
	}

}
