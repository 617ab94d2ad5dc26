/*
 * Base for the Robolectric tests. Before each test it resets the shared static state and records,
 * in order, every data source the media player is given, so tests can compare the sounds played.
 * Its helpers build the expected data source for an asset, advance the main looper past a sound's
 * end, tap action bar items, and read the next started intent.
 */
package com.velmedex.readinglessions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared set-up: the app's start values, and every sound the screens play, in order. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void startValues() {
		RhymeConstants.SELECTED_INDEX = 0;
		RhymeConstants.SELECTED_BLEND = 0;
		RhymeConstants.MUTED = false;
		// False keeps screens from starting the voice-data check, which would otherwise add a
		// started intent ahead of the ones the tests read.
		RhymeConstants.downloadtts = false;
		RhymeConstants.MMEDIA = false;
		// Keys a file descriptor by its start offset, so two opens of one asset give equal data
		// sources and each asset gets its own.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			// Every sound lasts 500 ms, so the 600 ms that finishSound idles always lets exactly
			// one sound finish.
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
	}

	/** The data source a play of this asset gives. */
	static DataSource sound(Activity activity, String asset) throws IOException {
		AssetFileDescriptor fd = activity.getAssets().openFd(asset);
		return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	}

	/** Lets the sound that is playing end. */
	static void finishSound() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Taps the action bar item with this title, as a user does. */
	static View clickAction(Activity activity, String title) {
		// Idling first lets the action bar finish building its item views.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<View>();
		// Only content descriptions match, and the first match is clicked; a title that is not
		// found throws IndexOutOfBoundsException.
		activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		return found.get(0);
	}

	/**
	 * Each call takes the intent off the shadow's queue, so repeated calls return later starts,
	 * then null.
	 */
	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
