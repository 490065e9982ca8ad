/*
 * Shows a catalogue of eight product cards. onCreate sets the layout, creates the CatalogManager,
 * then loadUI gives each card layout and its index to fillCardCatalog and setBtnAction wires the
 * back arrow. onStart sends a screen-view hit each time the activity becomes visible.
 */
package br.com.zennolor.refrigeradores.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.managers.CatalogManager;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ActivityCatalogo extends ActivityAnalytics {

	private CatalogManager catalogManager;

	/**
	 * Listed in ascending order, so catalogue index i is filled into card i.
	 */
	private int[] idCards = {
			R.id.card0, R.id.card1, R.id.card2, R.id.card3,
			R.id.card4, R.id.card5, R.id.card6, R.id.card7
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalogo);
		// The manager must exist before loadUI, which hands every card to it.
		catalogManager = new CatalogManager();
		loadUI();
		setBtnAction();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
		t.setScreenName("br.com.zennolor.refrigeradores.activities.ActivityCatalogo");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	private void loadUI(){
		TextView barTextTittle = (TextView) findViewById(R.id.textBarTitle);
		UtilPanasonic.setFont(barTextTittle, "fonts/Condensed_bold.otf", this);
		// Each card is filled from its position, so index 3 goes with R.id.card3.
		for (int i = 0; i < idCards.length; i++) {
			RelativeLayout layout = (RelativeLayout) findViewById(idCards[i]);
			catalogManager.fillCardCatalog(i, layout, this);
		}
	}

	private void setBtnAction(){
		ImageView barBackButton = (ImageView) findViewById(R.id.imageBackCatalog);
		// The arrow image is turned 90 degrees before it is shown in the bar.
		barBackButton.setRotation(90);
		barBackButton.setClickable(true);
		barBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
