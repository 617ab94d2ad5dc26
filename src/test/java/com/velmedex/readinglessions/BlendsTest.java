/*
 * Tests the Letter Blends screen and the voice-data prompt. The first test opens blend set 2 from
 * home and checks that each card plays its split word, then shows and plays the whole word, and
 * that next, previous, replay and home act as expected. The second test checks that the data check
 * starts while downloadtts is true and stops once the user declines the install dialog.
 */
package com.velmedex.readinglessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BlendsTest extends AppTest {

	/**
	 * Reads by pager child index, which is not the page position.
	 */
	static String text(ViewPager pager, int child, int id) {
		return ((TextView) pager.getChildAt(child).findViewById(id)).getText().toString();
	}

	static int visibility(ViewPager pager, int child) {
		return pager.getChildAt(child).findViewById(R.id.tv_number2).getVisibility();
	}

	@Test
	public void blendCardPlaysSplitThenShowsAndPlaysWholeWord() throws Exception {
		PhonicsHome home = Robolectric.buildActivity(PhonicsHome.class).setup().get();
		home.findViewById(R.id.blends2).performClick();
		Blends blends = Robolectric.buildActivity(Blends.class, nextStarted(home)).setup().get();
		ViewPager pager = (ViewPager) blends.findViewById(R.id.myfivepanelpager);
		assertEquals("Letter Blends 2", blends.getSupportActionBar().getTitle());
		assertEquals(73, pager.getAdapter().getCount());
		assertEquals("B ig", text(pager, 0, R.id.tv_number1));
		assertEquals("Big", text(pager, 0, R.id.tv_number2));
		assertEquals(View.GONE, visibility(pager, 0));
		// After the split sound ends, the whole word is visible and its sound has also been
		// played.
		finishSound();
		assertEquals(View.VISIBLE, visibility(pager, 0));
		assertEquals(Arrays.asList(sound(blends, "B ig.mp3"), sound(blends, "Big.mp3")), played);

		blends.findViewById(R.id.next).performClick();
		assertEquals(View.VISIBLE, blends.findViewById(R.id.previous).getVisibility());
		finishSound();
		assertEquals(View.VISIBLE, visibility(pager, 1));
		// Each card plays two sounds, so card 1's pair sits at indices 2 and 3.
		assertEquals(Arrays.asList(sound(blends, "P ig.mp3"), sound(blends, "Pig.mp3")), played.subList(2, 4));
		blends.findViewById(R.id.replay).performClick();
		// Replay plays only the split sound again.
		assertEquals(sound(blends, "P ig.mp3"), played.get(4));
		blends.findViewById(R.id.next).performClick();
		blends.findViewById(R.id.next).performClick();
		// Next, next, previous lands on card 2. After its sound ends, only that card shows its
		// whole word among the laid-out children, so the earlier reveal on card 1 no longer shows.
		blends.findViewById(R.id.previous).performClick();
		finishSound();
		for (int child = 0; child < pager.getChildCount(); child++)
			assertEquals(text(pager, child, R.id.tv_number1).equals("F in") ? View.VISIBLE : View.GONE, visibility(pager, child));
		// Jumping straight to the last of 73 cards, index 72, also updates SELECTED_INDEX and
		// hides next.
		pager.setCurrentItem(72);
		assertEquals(72, RhymeConstants.SELECTED_INDEX);
		assertEquals(View.GONE, blends.findViewById(R.id.next).getVisibility());
		blends.findViewById(R.id.previous).performClick();
		assertEquals(71, pager.getCurrentItem());
		// The action bar's home item starts PhonicsHome.
		shadowOf(blends).clickMenuItem(android.R.id.home);
		assertEquals(PhonicsHome.class.getName(), nextStarted(blends).getComponent().getClassName());
	}

	@Test
	public void voiceDataCheckAsksUntilUserSaysNo() {
		// Turns the check back on, since startValues switched it off.
		RhymeConstants.downloadtts = true;
		Blends blends = Robolectric.buildActivity(Blends.class).setup().get();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(blends).getNextStartedActivityForResult().intent.getAction());
		Phonics phonics = Robolectric.buildActivity(Phonics.class).setup().get();
		Intent check = shadowOf(phonics).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());

		// A failed voice-data check makes the screen ask whether to install data.
		shadowOf(phonics).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirmation", shadowOf(dialog).getTitle().toString());
		assertEquals(phonics.getString(R.string.ttsinstall), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog delivers button clicks through a posted message, so the looper must run
		// before the flag changes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, RhymeConstants.downloadtts);
		Blends again = Robolectric.buildActivity(Blends.class).setup().get();
		// Declining is remembered for every screen, so a new Blends screen starts no check.
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}
}
