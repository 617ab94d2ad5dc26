/*
 * Checks that the launcher intent resolves to PhonicsHome and that each home button starts its
 * screen, with the blend buttons also setting SELECTED_BLEND.
 */
package com.velmedex.readinglessions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhonicsHomeTest extends AppTest {

	@Test
	public void launcherStartsHomeWhoseButtonsOpenEachScreen() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving through the package manager tests the manifest's launcher entry rather than
		// naming the class; get(0) throws if no launcher is declared.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// This cast fails if the launcher activity is anything other than PhonicsHome.
		PhonicsHome home = (PhonicsHome) Robolectric.buildActivity(screen, main).setup().get();

		home.findViewById(R.id.phonics).performClick();
		assertEquals(Phonics.class.getName(), nextStarted(home).getComponent().getClassName());
		// Pressing blends2 before blends1 makes each assert see the value its own button wrote,
		// not the 0 that startValues set.
		home.findViewById(R.id.blends2).performClick();
		assertEquals(Blends.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals(1, RhymeConstants.SELECTED_BLEND);
		home.findViewById(R.id.blends1).performClick();
		assertEquals(Blends.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals(0, RhymeConstants.SELECTED_BLEND);
		home.findViewById(R.id.videos).performClick();
		assertEquals(RhymesListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}
}
