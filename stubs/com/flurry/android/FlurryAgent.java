/*
 * Stand-in for the Flurry analytics SDK (not served by any registry here): a session's start and
 * end, with the key given to init, go to the log instead of the network.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static boolean logEnabled;
	private static String apiKey;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		Log.i("FlurryAgent", "startSession key=" + apiKey + " " + context.getClass().getName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "endSession key=" + apiKey + " " + context.getClass().getName());
	}
}
