/*
 * Tests the videos list, ad loading and refresh, and the colour palette. List rows come from
 * RhymeConstants.videoType sorted without regard to case, and an empty list sends the user home
 * and finishes the screen. An ad is requested once at setup and, when MMEDIA is set, again every
 * refresh interval, but only while the screen is resumed.
 */
package com.velmedex.readinglessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class VideosAdsPaletteTest extends AppTest {

	/**
	 * Runs work the screen posted during start-up, so checks see its final state.
	 */
	static RhymesListActivity videos() {
		RhymesListActivity videos = Robolectric.buildActivity(RhymesListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return videos;
	}

	@Test
	public void videosListedSortedIgnoringCaseOrHomeWhenNone() {
		// The default list holds four topics, so this expects four rows.
		assertEquals(RhymeConstants.videoType.size(), ((ListView) videos().findViewById(R.id.listView)).getAdapter().getCount());

		RhymeConstants.videoType = new ArrayList<String>(Arrays.asList("cherry", "Banana", "apple"));
		RhymesListActivity videos = videos();
		assertEquals("Phonics Videos", videos.getSupportActionBar().getTitle());
		ListAdapter rows = ((ListView) videos.findViewById(R.id.listView)).getAdapter();
		assertEquals(3, rows.getCount());
		for (int i = 0; i < 3; i++) {
			// Each row is a map whose line1 entry holds the topic name.
			assertEquals(Arrays.asList("apple", "Banana", "cherry").get(i), ((Map<?, ?>) rows.getItem(i)).get("line1"));
		}

		clickAction(videos, "Info");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("All Videos are streamed"));

		RhymeConstants.videoType = new ArrayList<String>();
		videos = videos();
		// With no topics, the screen starts PhonicsHome and finishes itself.
		assertEquals(PhonicsHome.class.getName(), nextStarted(videos).getComponent().getClassName());
		assertTrue(videos.isFinishing());
	}

	@Test
	public void adsRequestedAndRefreshedOnlyWhileResumed() {
		// Even with MMEDIA false, the screen requests one ad.
		assertEquals(1, ((AdView) videos().findViewById(R.id.ad)).adRequests);

		// MMEDIA true takes the AdUtils path: the view is stored in adViewFromXml and stretched to
		// the display width.
		RhymeConstants.MMEDIA = true;
		ActivityController<RhymesListActivity> screen = Robolectric.buildActivity(RhymesListActivity.class).setup();
		AdView ad = (AdView) screen.get().findViewById(R.id.ad);
		assertEquals(ad, AdUtils.adViewFromXml);
		assertEquals(screen.get().getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
		assertEquals(1, ad.adRequests);
		// One full interval after resume gives exactly one refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RefreshHandler.REFRESH_INTERVAL));
		assertEquals(2, ad.adRequests);
		screen.pause();
		// Three intervals while paused add nothing, because onPause removed the callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * RefreshHandler.REFRESH_INTERVAL));
		assertEquals(2, ad.adRequests);
	}

	@Test
	public void paletteShowsEightTilesWithEraserAtSix() {
		GridView palette = new GridView(RuntimeEnvironment.getApplication());
		palette.setAdapter(new CanvasColorsAdapter(RuntimeEnvironment.getApplication()));
		assertEquals(8, palette.getAdapter().getCount());
		// Items are drawable ids, and position 6 holds the eraser.
		assertEquals(R.drawable.eraser1, palette.getAdapter().getItem(6));
		ImageView tile = (ImageView) palette.getAdapter().getView(6, null, palette);
		assertEquals(R.drawable.eraser1, shadowOf(tile.getDrawable()).getCreatedFromResId());
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// The tile width is 50 dp in pixels, truncated by the cast.
		assertEquals((int) (50 * density), tile.getLayoutParams().width);
	}
}
