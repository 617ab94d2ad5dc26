/*
 * Lists every phonics sound in a grid and plays a cell's letter-sound asset once when it is
 * tapped. The inner adapter draws each cell's text from letters and stores the matching
 * lettersSound stem as the cell's tag; onItemClick reads that tag back to build the asset name, so
 * the two arrays must stay parallel. The adapter is rebuilt in onResume and the player is released
 * in onPause. The shared RhymeConstants.SELECTED_INDEX is only brought back into range here.
 */
package com.velmedex.readinglessions;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

public class PhonicsGrid extends SherlockActivity implements View.OnClickListener, TextToSpeech.OnInitListener, AdapterView.OnItemClickListener,MediaPlayer.OnCompletionListener{

	private static final int MY_DATA_CHECK_CODE = 1;
	int dp;
	private Display display;
	int gridIndex;
	private GridView gridView1;	
	private HomeImageAdapter1 gridAdapter1;
	private AdView ad;
	/**
	 * Cell labels; each index must line up with lettersSound, which gives the asset stem for the
	 * same cell.
	 */
	String[] letters = {"a", "ai", "ar", "b", "ch", "ck", "d", "e", "ee", "er", "f", "g", "h", "i", "ie", "j", "l", "m",
			"n", "ng", "o", "oa", "oi", "oo", "or", "ou", "p", "qu", "r", "s", "sh", "t", "th", "th", "u", "ue", "v",
			"w", "x", "y", "z"};
	/**
	 * The second th cell uses thh so it plays its own file rather than the first th sound.
	 */
	String[] lettersSound = {"a", "ai", "ar", "b", "ch", "ck", "d", "e", "ee", "er", "f", "g", "h", "i", "ie", "j", "l",
			"m", "n", "ng", "o", "oa", "oi", "oo", "or", "ou", "p", "qu", "r", "s", "sh", "t", "th", "thh", "u", "ue",
			"v", "w", "x", "y", "z"};
	private RefreshHandler refreshHandler;
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
		setContentView(R.layout.phonics_grid);
		
	    ad = (AdView)findViewById(R.id.ad);            		
		// refreshHandler is only created on this branch, so onResume and onPause check it for
		// null.
		if(RhymeConstants.MMEDIA){
            AdUtils.setAdSize(PhonicsGrid.this, ad);
            AdUtils.initMMAdView(PhonicsGrid.this);
            refreshHandler=new RefreshHandler(AdUtils.adViewFromXml);
        }else{
        	AdUtils.initAdMobView(ad);
        }
		
		gridIndex=0;
		
	    this.gridView1 = (GridView) this.findViewById(R.id.home_grid1);
	    // Puts an out-of-range shared index back at the first card so code that indexes the arrays
	    // with it stays in bounds.
	    if(RhymeConstants.SELECTED_INDEX>=letters.length){
	    	RhymeConstants.SELECTED_INDEX=0;
	    }
		getSupportActionBar().setBackgroundDrawable(
		getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle("Phonics");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuItem share= menu.add("Share");
		share.setIcon(R.drawable.ic_share);
		share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public boolean onOptionsItemSelected(
			final com.actionbarsherlock.view.MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			Intent i = new Intent(this, PhonicsHome.class);
			startActivity(i);			
		}else if(item.getTitle().equals("Share")){
			Intent i = new Intent(Intent.ACTION_SEND);
			if (i != null) {
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
				i.putExtra(android.content.Intent.EXTRA_TEXT,
				getResources().getString(R.string.share_msg));
				startActivity(Intent.createChooser(i,
				getResources().getString(R.string.app_name)));
			}
		}
		return true;
	}
	
	public void onResume() {
		super.onResume();
       
        // A fresh adapter is set on each resume, with the click listener attached to the grid.
        gridAdapter1 = new HomeImageAdapter1(this);
        gridView1.setAdapter(gridAdapter1);
        gridView1.setOnItemClickListener(this);
        if(refreshHandler != null) {
            refreshHandler.onResume();
        }
	}
	
	public void onPause() {
		super.onPause();
		try{
		if(refreshHandler != null) {
            refreshHandler.onPause();
        }

		// Stops and frees the player when the screen is left.
		if(mMediaPlayer!=null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		}catch(Exception E){}
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onInit(int status) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		TextView tv=(TextView)v.findViewById(R.id.grid_item_text);
		// The tag set in getView holds the sound stem, e.g. a cell labelled sh plays SH.mp3; loop
		// is false, so nothing follows the clip.
		playSound(((String)tv.getTag()).toUpperCase(Locale.US)+".mp3",false);
	}
	
	public void playSound(String sound,boolean loop) {
		
		// Names shorter than four characters are ignored; every tag plus .mp3 is at least five.
		if(sound.trim().length()<4){
			
		}else{
			try {
				// The previous player is stopped and released first so taps do not overlap;
				// exceptions from that step are ignored so a new player is still built.
				try{
					if(mMediaPlayer!=null){
						mMediaPlayer.stop();
						mMediaPlayer.release();
					}
		        }catch(Exception E){}			
				AssetFileDescriptor descriptor = this.getAssets().openFd(
						sound);
				// The offset and length select this asset inside the packed app file.
				long start = descriptor.getStartOffset();
				long length = descriptor.getLength();
				mMediaPlayer = new MediaPlayer();
				if(loop

					){
					mMediaPlayer.setOnCompletionListener(this);
				}
				mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
						start, length);
				// setDataSource lets the caller close the descriptor once it returns.
				descriptor.close();
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}
	
	public class HomeImageAdapter1 extends BaseAdapter {
		Context mContext;		

		public HomeImageAdapter1(Context _MyContext) {
			mContext = _MyContext;		
			
		}
		
		public int getCount() {
		 // One cell per sound, 41 in all.
		 return letters.length;
		}
		
		/**
		 * getItem and getItemId carry no data; clicks read the cell's tag instead.
		 */
		public Object getItem(int position) {
		 return null;
		}

		public long getItemId(int position) {
		 return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View MyView;
			
            // Recycled views are reused, so text and tag are both set again for every position.
            if (convertView == null) {
                 MyView = getLayoutInflater().inflate(R.layout.grid_item_b, null);
            }else{
            	MyView = convertView;
            }
            TextView tv=(TextView)MyView.findViewById(R.id.grid_item_text);
            tv.setText(letters[position]);
            tv.setTag(lettersSound[position]);

		    gridIndex++;
		    return MyView;
		  }
 	}
}
