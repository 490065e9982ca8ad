/*
 * Shows the tutorial layout and starts the catalog on a tap anywhere on its root view; every
 * onStart sends one app-view hit to Google Analytics whose screen name is this class's full name.
 */
package br.com.zennolor.refrigeradores.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.zennolor.refrigeradores.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Explains how to use the AR view; tapping anywhere on it opens the catalog.
 */
public class ActivityTutorial extends ActivityAnalytics {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		findViewById(R.id.tutorial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityTutorial.this, ActivityCatalogo.class));
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A tracker is built from the ga_tracker settings on every start, so returning to this
		// screen counts as another view.
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
		t.setScreenName("br.com.zennolor.refrigeradores.activities.ActivityTutorial");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
}
