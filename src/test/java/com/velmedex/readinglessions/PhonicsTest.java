/*
 * Tests the Phonics flash cards, the sound switch, sharing and the PhonicsGrid screen. The card
 * test traces the sound order: the first card plays its letter sound twice and then a word, and
 * each move plays the new card's sound at once. Other tests check that muting stops all playback,
 * that Share sends a chooser with the app's subject and message from three screens, and that grid
 * cells play their own sounds.
 */
package com.velmedex.readinglessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhonicsTest extends AppTest {

	@Test
	public void flashCardsPlayLetterTwiceThenWordAndMove() throws Exception {
		Phonics phonics = Robolectric.buildActivity(Phonics.class).setup().get();
		ViewPager pager = (ViewPager) phonics.findViewById(R.id.myfivepanelpager);
		View previous = phonics.findViewById(R.id.previous), next = phonics.findViewById(R.id.next);
		// There are 41 letters, at positions 0 to 40.
		assertEquals(41, pager.getAdapter().getCount());
		assertEquals("a", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_number1)).getText().toString());
		assertEquals(View.GONE, previous.getVisibility());
		// The first finishSound ends the first A.mp3 and the second ends the repeat, after which
		// ant.mp3 has been played.
		finishSound();
		finishSound();
		assertEquals(Arrays.asList(sound(phonics, "A.mp3"), sound(phonics, "A.mp3"), sound(phonics, "ant.mp3")), played);

		next.performClick();
		assertEquals(1, RhymeConstants.SELECTED_INDEX);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, previous.getVisibility());
		// The sound is at index 3 because the first card used indices 0 to 2.
		assertEquals(sound(phonics, "AI.mp3"), played.get(3));
		pager.setCurrentItem(40);
		assertEquals(40, RhymeConstants.SELECTED_INDEX);
		assertEquals(View.GONE, next.getVisibility());
		// Jumping from card 1 to card 40 plays only card 40's sound, at index 4.
		assertEquals(sound(phonics, "Z.mp3"), played.get(4));
		previous.performClick();
		assertEquals(39, pager.getCurrentItem());
		assertEquals(View.VISIBLE, next.getVisibility());
		phonics.findViewById(R.id.replay).performClick();
		// Previous plays Y.mp3 at index 5, and replay repeats it at index 6.
		assertEquals(sound(phonics, "Y.mp3"), played.get(6));

		phonics.findViewById(R.id.grid).performClick();
		assertEquals(PhonicsGrid.class.getName(), nextStarted(phonics).getComponent().getClassName());
		shadowOf(phonics).clickMenuItem(android.R.id.home);
		assertEquals(PhonicsHome.class.getName(), nextStarted(phonics).getComponent().getClassName());
	}

	@Test
	public void soundItemMutesAndUnmutes() throws Exception {
		Phonics phonics = Robolectric.buildActivity(Phonics.class).setup().get();
		// One tap turns sound off; a second tap turns it back on.
		TextView item = (TextView) clickAction(phonics, "Sound");
		assertEquals(true, RhymeConstants.MUTED);
		assertEquals(R.drawable.speaker_mute, shadowOf(item.getCompoundDrawables()[0]).getCreatedFromResId());
		// Clearing first means only sounds after muting are counted; a move plus a full sound's
		// time then records none.
		played.clear();
		phonics.findViewById(R.id.next).performClick();
		finishSound();
		assertEquals(0, played.size());

		clickAction(phonics, "Sound");
		assertEquals(false, RhymeConstants.MUTED);
		assertEquals(R.drawable.speaker1, shadowOf(item.getCompoundDrawables()[0]).getCreatedFromResId());
		phonics.findViewById(R.id.replay).performClick();
		// After unmuting, replay plays card 1's sound and nothing queued during the muted move
		// plays late.
		assertEquals(Arrays.asList(sound(phonics, "AI.mp3")), played);
	}

	@Test
	public void shareOpensChooserFromEachScreen() {
		// The same Share item must behave alike on all three screens.
		for (Class<? extends Activity> screen : Arrays.asList(Phonics.class, Blends.class, PhonicsGrid.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			clickAction(activity, "Share");
			Intent chooser = nextStarted(activity);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals(activity.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void gridCellPlaysItsSoundOnce() throws Exception {
		// 41 is one past the last letter; opening the grid resets SELECTED_INDEX to 0.
		RhymeConstants.SELECTED_INDEX = 41;
		PhonicsGrid grid = Robolectric.buildActivity(PhonicsGrid.class).setup().get();
		assertEquals(0, RhymeConstants.SELECTED_INDEX);
		GridView cells = (GridView) grid.findViewById(R.id.home_grid1);
		assertEquals(41, cells.getAdapter().getCount());
		View ai = cells.getAdapter().getView(1, null, cells), th = cells.getAdapter().getView(33, null, cells);
		assertEquals("ai", ((TextView) ai.findViewById(R.id.grid_item_text)).getText().toString());
		assertEquals("th", ((TextView) th.findViewById(R.id.grid_item_text)).getText().toString());
		// Cell 33 and then cell 32 each record exactly one file, in click order, and the assert
		// fixes which file each cell plays.
		cells.performItemClick(th, 33, 0);
		finishSound();
		cells.performItemClick(cells.getAdapter().getView(32, null, cells), 32, 0);
		finishSound();
		assertEquals(Arrays.asList(sound(grid, "THH.mp3"), sound(grid, "TH.mp3")), played);
	}
}
