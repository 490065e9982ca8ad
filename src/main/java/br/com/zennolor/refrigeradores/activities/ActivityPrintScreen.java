package br.com.zennolor.refrigeradores.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows the stored screenshot and shares the whole screen as an image.
 */
public class ActivityPrintScreen extends ActivityAnalytics {

	private ImageView projection;
	private ImageView barBackButton;
	private ImageView barShareButton;
	private TextView barTitleRefri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printscreen);
		loadUI();
		setBtnAction();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
		t.setScreenName("br.com.zennolor.refrigeradores.activities.ActivityPrintScreen");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	private void loadUI() {
		barBackButton = (ImageView) findViewById(R.id.imageBackPrintScreen);
		barBackButton.setRotation(90);
		barShareButton = (ImageView) findViewById(R.id.imageShare);

		barTitleRefri = (TextView) findViewById(R.id.textBarRefri);
		UtilPanasonic.setFont(barTitleRefri, "fonts/Condensed_bold.otf", this);

		projection = (ImageView) findViewById(R.id.imageProjection);
		// The stored bitmap is cleared as soon as it is read. A later onCreate therefore only gets
		// an image if a new capture was stored first.
		projection.setImageBitmap(UtilPanasonic.getPrintScreen());
		UtilPanasonic.setPrintScreen(null);
	}

	private void setBtnAction(){
		barBackButton.setClickable(true);
		barBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		barShareButton.setClickable(true);
		barShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImage();
			}
		});
	}

	private void shareImage() {
		// The bar buttons are hidden so they do not appear in the captured image, and they are
		// shown again once the gallery has taken or refused the image.
		barBackButton.setVisibility(View.GONE);
		barShareButton.setVisibility(View.GONE);
		View view = getWindow().getDecorView().findViewById(android.R.id.content);
		// The size comes from the content view. createBitmap throws if the width or height is 0,
		// so this must run after layout.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		view.draw(canvas);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// Stores the bitmap in the device gallery, titled with the bar text, and returns its
		// content URI as a string, or null when the gallery refuses it. That URI is then shared;
		// without one nothing is shared.
		String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, barTitleRefri.getText().toString(), null);
		barBackButton.setVisibility(View.VISIBLE);
		barShareButton.setVisibility(View.VISIBLE);
		if(pathofBmp == null) return;
		Uri bmpUri = Uri.parse(pathofBmp);

		sharingIntent.setType("image/png");
		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
		startActivity(Intent.createChooser(sharingIntent, "Compartilhar imagem usando"));
	}
}
