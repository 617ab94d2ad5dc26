/*
 * One static theme id that every screen passes to setTheme.
 */
package com.velmedex.readinglessions;

/**
 * The theme every screen sets.
 */
public class SampleList {
	public static int THEME = R.style.Theme_Sherlock_Light;
}
