package br.com.zennolor.refrigeradores.activities;

import android.app.Activity;

/**
 * Base class of the screens that report their screen view to Google Analytics in onStart.
 */
public class ActivityAnalytics extends Activity {
}
