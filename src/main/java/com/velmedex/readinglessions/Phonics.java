/*
 * Shows one phonics flash card per sound in a swipeable pager and plays that card's audio from the
 * app's assets: the letter-sound file twice, then a file for an example word. The three parallel
 * arrays share one index, the pager position, kept in the static RhymeConstants.SELECTED_INDEX so
 * onResume can restore the card and other screens can read it. The next and previous buttons only
 * move the pager, and playback follows from onPageSelected, whose playSound call hands later clips
 * to onCompletion through playCount. A menu toggles a shared mute flag, and onCreate may start a
 * check for text-to-speech voice data.
 */
package com.velmedex.readinglessions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

@SuppressLint("NewApi")
public class Phonics extends SherlockActivity  implements View.OnClickListener,TextToSpeech.OnInitListener,MediaPlayer.OnCompletionListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Request code that ties the voice-data check started in initialize to its answer in
	 * onActivityResult.
	 */
	private static final int MY_DATA_CHECK_CODE = 1;
	private TextToSpeech mTts;	
	TextView tv_number1,tv_number2;
	private PhonicsPagerAdapter adapter;
	private ViewPager myPager;
	Display display;
	private ImageView grid,previous,next,replay;
	int letterIndex=0;
	int wordLength=0;
	/**
	 * Counts clips started in the current sequence; onCompletion reads it to choose the next clip,
	 * and -1 marks the example word as the last one.
	 */
	int playCount=0;
	/**
	 * Name of the last asset passed to playSound, replayed for the second letter sound.
	 */
	String mp3file="";	
	private AdView ad;
	private MenuItem speakerIcon;
	private Context context;
	/**
	 * Card labels; index i of letters, lettersSound and lettersVoice describes the same card, so
	 * all three must keep the same length (41) and order.
	 */
	String[] letters = {"a", "ai", "ar", "b", "ch", "ck", "d", "e", "ee", "er", "f", "g", "h", "i", "ie", "j", "l", "m",
			"n", "ng", "o", "oa", "oi", "oo", "or", "ou", "p", "qu", "r", "s", "sh", "t", "th", "th", "u", "ue", "v",
			"w", "x", "y", "z"};
	/**
	 * Stems of the letter-sound assets, uppercased and given .mp3 before playing, e.g. index 0
	 * gives A.mp3; the second th card (index 33) uses thh so it plays a different file from index
	 * 32.
	 */
	String[] lettersSound = {"a", "ai", "ar", "b", "ch", "ck", "d", "e", "ee", "er", "f", "g", "h", "i", "ie", "j", "l",
			"m", "n", "ng", "o", "oa", "oi", "oo", "or", "ou", "p", "qu", "r", "s", "sh", "t", "th", "thh", "u", "ue",
			"v", "w", "x", "y", "z"};
	/**
	 * Example-word assets, played with .mp3 added and no case change, e.g. index 33 plays
	 * three.mp3.
	 */
	String[] lettersVoice = {"ant", "pain", "are", "bat", "chicken", "cat", "dog", "egg", "bee", "mixer", "fish",
			"goggle", "hat", "ink", "tie", "jam", "lamp", "map", "net", "strong", "on", "goat", "oil", "book", "fork",
			"out", "puff", "quack", "rat", "snake", "bush", "ten", "this", "three", "umbrella", "queen", "van", "watch",
			"fox", "yogurt", "buzz"};
	private RefreshHandler refreshHandler;
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
		setContentView(R.layout.phonics);
		next=(ImageView)findViewById(R.id.next);
        previous=(ImageView)findViewById(R.id.previous);
        grid=(ImageView)findViewById(R.id.grid);
        replay=(ImageView)findViewById(R.id.replay);
        
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        grid.setOnClickListener(this);
        replay.setOnClickListener(this);
        
        adapter = new PhonicsPagerAdapter(this);
        myPager = (ViewPager)findViewById(R.id.myfivepanelpager);
        myPager.setAdapter(adapter);
        myPager.setOnPageChangeListener(this);
        context = getApplicationContext();
        selectedIndex = 1;
	    ad = (AdView)findViewById(R.id.ad);            		
		// refreshHandler is only created on this branch, so each later use checks it for null.
		if(RhymeConstants.MMEDIA){
            AdUtils.setAdSize(Phonics.this, ad);
            AdUtils.initMMAdView(Phonics.this);
            refreshHandler=new RefreshHandler(AdUtils.adViewFromXml);
        }else{
        	 AdUtils.initAdMobView(ad);
        }
		// Each new instance starts at the first card; onResume then moves the pager there and
		// plays its sound.
		RhymeConstants.SELECTED_INDEX=0;
		getSupportActionBar().setBackgroundDrawable(
		getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle("Phonics");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Toast.makeText(Phonics.this, "Swipe on the flash card to navigate", Toast.LENGTH_LONG).show();
		initialize();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuItem sound= menu.add("Sound");
		sound.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The Sound item was added first, so it is item 0; keeping it lets onOptionsItemSelected
		// swap its icon.
		speakerIcon =menu.getItem(0);
		
		if(RhymeConstants.MUTED){
			speakerIcon.setIcon(R.drawable.speaker_mute);
		}else{
			speakerIcon.setIcon(R.drawable.speaker1);
		}
		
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
				i.setType("text/html");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
				i.putExtra(android.content.Intent.EXTRA_TEXT,
				getResources().getString(R.string.share_msg));
				startActivity(Intent.createChooser(i,
				getResources().getString(R.string.app_name)));
			}
		}else if(item.getTitle().equals("Sound")){
			// Muting is a static flag, so it holds across activities; playSound checks it before
			// each clip.
			if(RhymeConstants.MUTED){
				speakerIcon.setIcon(R.drawable.speaker1);
				RhymeConstants.MUTED=false;
			}else{
				speakerIcon.setIcon(R.drawable.speaker_mute);
				RhymeConstants.MUTED=true;
			}
		}
		return true;
	}

	public void onResume() {
		super.onResume();
		if(refreshHandler != null) {
            refreshHandler.onResume();
        }
		// Restores the card held in the shared index and restarts its sequence from the first
		// clip.
		myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);
		playCount=0;
		playSound(lettersSound[RhymeConstants.SELECTED_INDEX].toUpperCase(Locale.US)+".mp3",true);
	}
	
	public void onPause() {
		super.onPause();
		// The speech engine exists only if the voice-data check passed.
		if(mTts != null){
			mTts.shutdown();	
		}
		try{
		if(refreshHandler != null) {
            refreshHandler.onPause();
        }
		if(mMediaPlayer!=null){
			mMediaPlayer.stop();
		 	mMediaPlayer.reset();
		 	mMediaPlayer.release();
		}
        }catch(Exception E){}
        
	}
	
	private int selectedIndex=1;
	@Override
	public void onClick(View v) {		
		if (v==next){
			letterIndex=0;
			// Next advances only below the last index and hides itself on reaching it, keeping the
			// index in 0..40; moving the pager then reaches onPageSelected, which plays the new
			// card.
			if(RhymeConstants.SELECTED_INDEX<letters.length-1){
				if(!previous.isShown()){
					previous.setVisibility(View.VISIBLE);
				}				
				RhymeConstants.SELECTED_INDEX++;
				if(RhymeConstants.SELECTED_INDEX==letters.length-1){
					next.setVisibility(View.GONE);					
				}
			} 
			myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);
		}
		if (v==previous){
			letterIndex=0;
			// Previous mirrors next: it stops at 0 and hides itself there.
			if(RhymeConstants.SELECTED_INDEX>0){
				RhymeConstants.SELECTED_INDEX--;
				if(RhymeConstants.SELECTED_INDEX==0){
					previous.setVisibility(View.GONE);
				}
				if(!next.isShown()){
					next.setVisibility(View.VISIBLE);
				}
			}
			myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);
		}
		else if(v==replay){
			// Resetting playCount restarts the full two-sounds-then-word sequence.
			playCount=0;
			playSound(lettersSound[RhymeConstants.SELECTED_INDEX].toUpperCase(Locale.US)+".mp3",true);
		}
		else if(v==grid){
			Intent i = new Intent(this, PhonicsGrid.class);
			startActivity(i);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		if (requestCode == MY_DATA_CHECK_CODE) {
			// The engine is built only when voice data is present; otherwise the user is asked to
			// install it.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {   
				mTts = new TextToSpeech(this, this);	 
				mTts.setLanguage(Locale.US);
			} else {				
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.ttsinstall))
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										Intent installIntent = new Intent();
										installIntent
												.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
										startActivity(installIntent);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Clearing the static flag makes initialize skip the check
										// for the rest of the process.
										RhymeConstants.downloadtts=false;
										dialog.cancel();
									}
								});
				AlertDialog alert = dialog.create();
				alert.setTitle("Confirmation");
				alert.show();
			}
		}
	}
	
	protected void initialize() {
		// The check runs in another activity; its answer arrives in onActivityResult under
		// MY_DATA_CHECK_CODE.
		if (RhymeConstants.downloadtts) {			
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
		}
	}
	
	@Override
	public void onInit(int status) {
	}
	
	/**
	 * Any previous player is released before a new one is built, so only one sound plays at a
	 * time. While muted nothing plays and playCount is left unchanged. loop attaches onCompletion,
	 * which drives the letter-then-word sequence.
	 */
	public void playSound(String sound,boolean loop) {
		if (!RhymeConstants.MUTED) {		
			// Names shorter than four characters are ignored; every name built in this class is at
			// least five, e.g. A.mp3.
			if(sound.trim().length()<4){
				
			}else{
				try {

					try{
						if(mMediaPlayer!=null){
							mMediaPlayer.stop();
						 	mMediaPlayer.reset();
						 	mMediaPlayer.release();
						}
			        }catch(Exception E){}
					// Counted before the file is opened, so an IOException still leaves the count
					// raised.
					playCount++;
					mp3file=sound;
					 
					AssetFileDescriptor descriptor = this.getAssets().openFd(
							sound);

					// The descriptor points into the packed app file, so the offset and length
					// select just this asset.
					long start = descriptor.getStartOffset();
					long length = descriptor.getLength();

					mMediaPlayer = new MediaPlayer();
					// Only looping clips report completion; the example word is played with loop
					// false, which ends the sequence.
					if(loop){
						mMediaPlayer.setOnCompletionListener(this);
					}
					
					mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							start, length);
					// setDataSource lets the caller close the descriptor once it returns.
					descriptor.close();
					// prepare is synchronous, so start can follow at once.
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	// Letter sound plays twice, then the example word once
	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Trace: the starting call raises playCount from 0 to 1; the first completion replays
		// mp3file, raising it to 2; the second sets -1 and plays the word, raising it to 0, and
		// that clip has no listener.
		if(playCount==1){
			playSound(mp3file,true);
		}else if(playCount==2){
			playCount=-1;
			playSound(lettersVoice[RhymeConstants.SELECTED_INDEX]+".mp3",false);
		}		
	}
	
	private void playTts(String text) {
		if (mTts != null)
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		// Each page change, by swipe or by the buttons, records the index and restarts the
		// sequence for the new card.
		RhymeConstants.SELECTED_INDEX=pos;	
		playCount=0;
		playSound(lettersSound[RhymeConstants.SELECTED_INDEX].toUpperCase(Locale.US)+".mp3",true);
		// Button visibility follows the index: previous hidden at 0, next hidden at the last card
		// (40), both shown between.
		if(RhymeConstants.SELECTED_INDEX==0){
			previous.setVisibility(View.GONE);
		}else{
			if(RhymeConstants.SELECTED_INDEX<letters.length-1){
				if(!previous.isShown()){
					previous.setVisibility(View.VISIBLE);
				}
				if(!next.isShown()){
					next.setVisibility(View.VISIBLE);
				}
			} else if(RhymeConstants.SELECTED_INDEX==letters.length-1){
				next.setVisibility(View.GONE);
			} 
		}		
	}
}
