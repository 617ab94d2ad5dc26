/*
 * Mutable static fields that screens read and write; they last as long as the process, so the
 * tests reset them before each run.
 */
package com.velmedex.readinglessions;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared by the screens: the current card, the blend set, the sound switch, whether the
 * voice-data check is still asked for, the ad path and the video topics.
 */
public class RhymeConstants {
	public static int SELECTED_INDEX = 0;
	public static int SELECTED_BLEND = 0;
	public static boolean MUTED = false;
	public static boolean downloadtts = true;
	public static boolean MMEDIA = false;
	/**
	 * The videos list reads this list, and an empty list sends that screen back home.
	 */
	public static ArrayList<String> videoType = new ArrayList<String>(Arrays.asList(
			"Letter Sounds", "Alphabet Song", "Letter Blends", "Short Vowels"));
}
