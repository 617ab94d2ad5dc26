/*
 * Runs a swipeable flash-card lesson of letter blends, picking word list 0 or 1 from the shared
 * RhymeConstants.SELECTED_BLEND and tracking the card in RhymeConstants.SELECTED_INDEX. Each time
 * a card is shown, through a swipe, the next and previous buttons or a resume, playSound plays the
 * split-word asset from word1. Its completion callback then reveals the card's whole-word TextView
 * and plays the matching word2 asset. A global mute flag, toggled from the action bar, suppresses
 * all of this playback. A text-to-speech data check runs once at start, and players and the speech
 * engine are released in onPause.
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
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

@SuppressLint("NewApi")
public class Blends extends SherlockActivity implements View.OnClickListener,
		TextToSpeech.OnInitListener, MediaPlayer.OnCompletionListener, ViewPager.OnPageChangeListener  {

	/*UI Controls*/
	private TextToSpeech mTts;
	/**
	 * Set in onCreateOptionsMenu; onOptionsItemSelected swaps its icon when the shared MUTED flag
	 * is toggled.
	 */
	private MenuItem speakerIcon;
	
	private ImageView next, previous, replay;
	/**
	 * Recreated by every playSound call, which first stops and releases the previous instance.
	 */
	private MediaPlayer mMediaPlayer;
	private Context context;

	private RefreshHandler refreshHandler;
	private AdView ad;
	Display display;

	private MyPagerAdapter adapter;
	private ViewPager myPager;
	TextView tv_number1;
	TextView tv_number2;
	int letterIndex = 0;
	int wordLength = 0;
	int playCount = 0;
	String mp3file = "";
	/**
	 * Split spellings per blend list, indexed [SELECTED_BLEND][card]; each entry plus ".mp3" names
	 * an asset, so card 1 of list 1 plays "P ig.mp3".
	 */
	String[][] word1 = {
			{"A  N", "A  M", "A  D", "A  G", "A  B", "A  P", "A  T", "E  D", "E  G", "E  N", "E  T", "I  G", "I  N", "I  T", "I  M",
				   "I  D", "I  P", "O  G", "O  P", "O  T", "O  D", "O  B", "O  X", "U  G", "U  P", "U  N", "U  T", "U  M",
				   "U  D"}, 
				{"B ig", "P ig", "F in", "P in", "P it", "S it", "H im", "L ip", "H ip", "B ed", "R ed", "B eg", "L eg", "H en", "T en", "M en",
					"J et", "P et", "B ug", "H ug", "M ug", "C up", "P up", "S un", "F un", "C ut", "G um", "M ud", "C at", "B at", "C an", "F an", "J am",
					"H am", "S ad", "D ad", "B ag", "C ab", "C ap", "M ap", "D og", "H og", "M op", "H op", "D ot", "P ot", "N od", "J ob", "B ox", "F ox",
					"Bl ue", "Br ow", "Ch ip", "Dr um", "Fr og", "Gl ue","S ick", "G ift", "G olf", "B all", "B elt", "M ilk", "H elp", "L amp", "R ing", "P ant",
					"B ath", "B ird", "H orn", "W ash", "D esk", "M ess", "C ast" }};

	/**
	 * Whole-word asset names parallel to word1 and looked up at the same card index, played after
	 * the split sound finishes. Example: "P ig.mp3" is followed by "Pig.mp3".
	 */
	String[][] word2 = {
			{"AN", "AM", "AD", "AG", "AB", "AP", "AT", "ED", "EG", "EN", "ET", "IG", "IN", "IT", "IM",
				   "ID", "IP", "OG", "OP", "OT", "OD", "OB", "OX", "UG", "UP", "UN", "UT", "UM",
				   "UD"}, 
				{"Big", "Pig", "Fin", "Pin", "Pit", "Sit", "Him", "Lip", "Hip", "Bed", "Red", "Beg", "Leg", "Hen", "Ten1", "Men",
					"Jet", "Pet", "Bug", "Hug", "Mug", "Cup", "Pup", "Sun", "Fun", "Cut", "Gum", "Mud", "Cat1", "Bat1", "Can", "Fan", "Jam1",
					"Ham", "Sad", "Dad", "Bag", "Cab", "Cap", "Map1", "Dog1", "Hog", "Mop", "Hop", "Dot", "Pot", "Nod", "Job", "Box", "Fox1",
					"Blue", "Brow", "Chip", "Drum", "Frog", "Glue","Sick", "Gift", "Golf", "Ball", "Belt", "Milk", "Help", "Lamp1", "Ring", "Pant",
					"Bath", "Bird", "Horn", "Wash", "Desk", "Mess", "Cast" }};

	private int selectedIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(SampleList.THEME);
		
		setContentView(R.layout.blends);
		
		// The card index is shared static state, so it is reset here before the pager is
		// positioned on it.
		RhymeConstants.SELECTED_INDEX = 0;

	
		next = (ImageView) findViewById(R.id.next);
		previous = (ImageView) findViewById(R.id.previous);
		replay = (ImageView) findViewById(R.id.replay);

		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		replay.setOnClickListener(this);

		ad = (AdView) findViewById(R.id.ad);

			if (RhymeConstants.MMEDIA) {
				AdUtils.setAdSize(this, ad);
				AdUtils.initMMAdView(this);
				// required to pause ad when app is paused
					refreshHandler = new RefreshHandler(AdUtils.adViewFromXml);
		
			} else {
				AdUtils.initAdMobView(ad);

			}

			adapter = new MyPagerAdapter(this);

			myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
			myPager.setAdapter(adapter);
			myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);
			myPager.setOnPageChangeListener(this);

		// The application context is kept rather than the activity itself.
		context = getApplicationContext();
		

		selectedIndex = 1;
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));

		// SELECTED_BLEND is set before this activity opens; 0 gets the first title and any other
		// value the second.
		if(RhymeConstants.SELECTED_BLEND==0)
			getSupportActionBar().setTitle("Letter Blends 1");
		else
			getSupportActionBar().setTitle("Letter Blends 2");
		
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Toast.LENGTH_LONG keeps the navigation hint on screen longer than the default.
		Toast.makeText(this, "Swipe on the flash card to navigate", Toast.LENGTH_LONG).show();
		// May start the TTS data-check activity, whose answer arrives in onActivityResult.
		initialize();
	}
	

	/*
	 * This method is use to build option menu
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		menu.add("Sound").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The sound item is the first one added, so index 0 is its handle for the icon swaps that
		// follow.
		speakerIcon = menu.getItem(0);
		if (RhymeConstants.MUTED)
			speakerIcon.setIcon(R.drawable.speaker_mute);
		else
			speakerIcon.setIcon(R.drawable.speaker1);
		menu.add("Share").setIcon(R.drawable.ic_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is intentionally not saved
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent i = new Intent(Blends.this, PhonicsHome.class);
			startActivity(i);
		}else if (item.getTitle().equals("Share")) {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			if (i != null) {
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.app_name));
				i.putExtra(android.content.Intent.EXTRA_TEXT, getResources()
						.getString(R.string.share_msg));
				startActivity(Intent.createChooser(i, getResources()
						.getString(R.string.app_name)));
			}
		} else if (item.getTitle().equals("Sound")) {
			// MUTED is global, so toggling it here also affects every later playSound call in
			// other screens that read it.
			if (RhymeConstants.MUTED == true) {
				speakerIcon.setIcon(R.drawable.speaker1);
				RhymeConstants.MUTED = false;

			} else {
				speakerIcon.setIcon(R.drawable.speaker_mute);
				RhymeConstants.MUTED = true;
			}
		}
		
		return true;
	}

	/**
	 * if app is resumed restart ad refreshing and play the current card
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if (refreshHandler != null)
			refreshHandler.onResume();
		
		// Replays the current card's split sound, which chains to the whole word through
		// onCompletion.
		playSound(word1[RhymeConstants.SELECTED_BLEND][RhymeConstants.SELECTED_INDEX]+".mp3",true);
	}

	/**
	 * if app is paused stop ad refreshing
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if (refreshHandler != null)
			refreshHandler.onPause();
		// The engine is shut down but the field stays set, so playTts can still reach it after a
		// pause.
		if (mTts != null) {
			mTts.shutdown();
		}
		
		// Failures while stopping the player are ignored so the pause always finishes.
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.release();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Handles the next, previous and replay buttons
	 */
	@Override
	public void onClick(View v) {

		if (v == next) {
			letterIndex = 0;
			// Advances only while not on the last card; reaching the last card hides the next
			// button.
			if (RhymeConstants.SELECTED_INDEX < word1[RhymeConstants.SELECTED_BLEND].length - 1) {
				if (previous.isShown() == false)
					previous.setVisibility(View.VISIBLE);
				RhymeConstants.SELECTED_INDEX++;
				if (RhymeConstants.SELECTED_INDEX == word1[RhymeConstants.SELECTED_BLEND].length - 1) {
					next.setVisibility(View.GONE);
				}

				
			}
			// Moving the pager fires onPageSelected when the page changes, and that is what plays
			// the new card's sound.
			myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);

		}
		if (v == previous) {
			letterIndex = 0;
			// Steps back only above 0; landing on card 0 hides the previous button.
			if (RhymeConstants.SELECTED_INDEX > 0) {
				RhymeConstants.SELECTED_INDEX--;
				if (RhymeConstants.SELECTED_INDEX == 0) {
					previous.setVisibility(View.GONE);
				}
				if (next.isShown() == false)
					next.setVisibility(View.VISIBLE);

			}
			myPager.setCurrentItem(RhymeConstants.SELECTED_INDEX);

		} else if (v == replay) {
			// Replay plays the split sound again with loop set, so the whole word follows it once
			// more.
			playCount=0;
			playSound(word1[RhymeConstants.SELECTED_BLEND][RhymeConstants.SELECTED_INDEX]+".mp3",true);
			
			
		}
	}

	/**
	 * This is function is used to create dialog for tts installation
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// Only a passed voice-data check creates the engine, with US English as its
				// language.
				mTts = new TextToSpeech(this, this);
				mTts.setLanguage(Locale.US);

			} else {
				// no tts files found (therefore need to be installed)

				AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
				dialog1.setMessage(getResources().getString(R.string.ttsinstall))
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
											final int id) {
										// Fire off an intent to go download the files
										// needed.
										Intent installIntent = new Intent();
										installIntent
												.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
										startActivity(installIntent);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
											final int id) {
										// Declining clears downloadtts, so initialize skips the
										// data check on later visits.
										RhymeConstants.downloadtts = false;
										dialog.cancel();
									}
								});
				AlertDialog alert = dialog1.create();
				alert.setTitle("Confirmation");
				alert.show();
			}
		}
	}
	
	/**
	 * To initialize Text to speech
	 */
	protected void initialize() {
		// Check to be sure that TTS exists and is okay to use
		if (RhymeConstants.downloadtts) {
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// The result comes back to onActivityResult under MY_DATA_CHECK_CODE.
			startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
		}

	}

	/**
	 * Request code for the TTS data check
	 */
	private static final int MY_DATA_CHECK_CODE = 1;

	/**
	 * No work is done when the engine finishes starting; playTts only checks that mTts is
	 * non-null.
	 */
	@Override
	public void onInit(final int status) {
	}

	public void playSound(String sound,boolean loop) {
		// Nothing plays when muted or when the trimmed name is shorter than four characters.
		if (RhymeConstants.MUTED == true || sound.trim().length()<4) {
			
			
		}else{
		// Any error from the old player is swallowed so a fresh player is still built.
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.release();
			}
		} catch (Exception e) {
		}
		try {
			playCount++;
			mp3file = sound;
			AssetFileDescriptor afd = this.getAssets().openFd(mp3file);

			final long startOffset = afd.getStartOffset();
			final long length = afd.getLength();

			mMediaPlayer = new MediaPlayer();
			// only the split-word sound chains into the whole word
			if (loop)
				mMediaPlayer.setOnCompletionListener(this);
			// The asset is read through its offset and length inside the package file; the
			// descriptor is closed right after the data source is set.
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), startOffset,
					length);
			afd.close();
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {

			// A missing or unreadable asset is only logged, and the card stays silent.
			e.printStackTrace();
		}
		}
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
			// The card is found by the pager's current page rather than by SELECTED_INDEX.
			int temp = myPager.getCurrentItem();
			View view=null;
				// The current card's view is the child tagged with its position. On page 0, if its
				// text is not that page's word, child 0 is used instead.
				view=myPager.findViewWithTag(temp);
				
			tv_number2 = (TextView) view.findViewById(R.id.tv_number2);
			
			if (temp == 0
					&& tv_number2.getText().equals(word2[RhymeConstants.SELECTED_BLEND][temp]) == false) {
				tv_number2 = (TextView) myPager.getChildAt(temp).findViewById(
						R.id.tv_number2);
			}
			// Reveals the whole-word text on the card, then plays its audio once.
			tv_number2.setVisibility(View.VISIBLE);
			playSound(word2[RhymeConstants.SELECTED_BLEND][RhymeConstants.SELECTED_INDEX]+".mp3", false);

	}

	private void playTts(final String text) {
		if (mTts != null) {
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		 // Swipes and button presses both end here, so this keeps the shared index and button
		 // visibility in step with the visible page.
		 RhymeConstants.SELECTED_INDEX = pos;
		playSound(word1[RhymeConstants.SELECTED_BLEND][pos]+".mp3",true);
		
	if(RhymeConstants.SELECTED_INDEX==0){
			previous.setVisibility(View.GONE);
		}
		else if(RhymeConstants.SELECTED_INDEX<word1[RhymeConstants.SELECTED_BLEND].length-1){
			if (previous.isShown() == false)
				previous.setVisibility(View.VISIBLE);
			if (next.isShown() == false)
				next.setVisibility(View.VISIBLE);
		}else if(RhymeConstants.SELECTED_INDEX==word1[RhymeConstants.SELECTED_BLEND].length-1){
			next.setVisibility(View.GONE);
		}
	}
}
