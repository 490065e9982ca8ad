package br.com.zennolor.refrigeradores.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.zennolor.refrigeradores.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Entry screen; tapping anywhere on it opens the tutorial.
 */
public class ActivitySplashScreen extends ActivityAnalytics {

	private TextView textRefrigeradores;
	private RelativeLayout splashScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		loadUI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
		t.setScreenName("br.com.zennolor.refrigeradores.activities.ActivitySplashScreen");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/*
	 * Loads and sets up the necessary UI widgets
	 */
	private void loadUI(){
		textRefrigeradores = (TextView) findViewById(R.id.textRefrigeradores);
		changeFont();
		setBtnAction();
	}


	/**
	 * 	Opens the next screen when the splash screen is tapped
	 */
	private void setBtnAction(){
		// The whole root layout is the tap target.
		splashScreen = (RelativeLayout) findViewById(R.id.splashscreen);
		splashScreen.setClickable(true);
		splashScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextScreen();
			}
		});
	}

	/**
	 *	Change default font to other font specific
	 *	Font that uses in refrigeradores word in image splash screen
	 *	For more information, go to folder assets.
	 */
	private void changeFont(){
		// createFromAsset throws a RuntimeException if the font file is missing from assets.
		Typeface textFont = Typeface.createFromAsset(getAssets(),"fonts/Condensed_bold.otf");
		textRefrigeradores.setTypeface(textFont);
	}

	private void nextScreen(){
		Intent intent = new Intent(this, ActivityTutorial.class);
		startActivity(intent);
		// The splash screen is finished, so going back from the tutorial does not show it again.
		finish();
	}
}
