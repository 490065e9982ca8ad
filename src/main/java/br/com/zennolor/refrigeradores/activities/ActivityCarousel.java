/*
 * Runs an augmented-reality product carousel: the camera view tracks a frame marker and an image
 * target, the 3D scene from the renderer is drawn over it, and a card list of models sits on top.
 * onCreate builds the card list first, then swaps in the Vuforia layout and starts Vuforia, whose
 * callbacks set up the trackers, markers and renderer. In initRajawali the card views are moved
 * onto a new overlay above the 3D surface. A touch on the surface asks the renderer to pick an
 * object, and the picked object's name plus the selected card decide which feature image to show.
 */
package br.com.zennolor.refrigeradores.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.managers.CaroucelManager;
import br.com.zennolor.refrigeradores.renderers.PanasonicRenderer;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rajawali.Object3D;
import rajawali.util.OnObjectPickedListener;
import rajawali.util.RajLog;
import rajawali.vuforia.RajawaliVuforiaActivity;

public class ActivityCarousel extends RajawaliVuforiaActivity implements View.OnTouchListener, OnObjectPickedListener {

	private RelativeLayout relativeLayout;
	private ScrollView scrollView;
	private ImageView function;
	private PanasonicRenderer mRenderer;
	private CaroucelManager caroucelManager;
	private Handler handler;
	private View wholeContent;
	/**
	 * Card to select at start, read from the "indexCard" intent extra; it is 0 when the extra is
	 * absent.
	 */
	private int selectedCard;
	/**
	 * Listed in reverse, so loop index i is given the view card_caroucel(7 - i); for example, i =
	 * 0 fills card_caroucel7.
	 */
	private int[] idCards = {
			R.id.card_caroucel7, R.id.card_caroucel6, R.id.card_caroucel5, R.id.card_caroucel4,
			R.id.card_caroucel3, R.id.card_caroucel2, R.id.card_caroucel1, R.id.card_caroucel0
	};

	private Button mStartScanButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carosel);
		// The handler is created here on the main thread, so runnables posted to it later run on
		// that thread.
		selectedCard = this.getIntent().getIntExtra("indexCard", 0);
		handler = new Handler();
		// loadUI must run before onCreateRajawaliVuforiaActivity, because that method calls
		// caroucelManager.selectCard and replaces this layout.
		loadUI();
		setBtnAction();
		onCreateRajawaliVuforiaActivity(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
		t.setScreenName("br.com.zennolor.refrigeradores.activities.ActivityCarousel");
		t.send(new HitBuilders.AppViewBuilder().build());
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private void loadUI(){

		TextView barTitleRefri = (TextView) findViewById(R.id.textBarRefri);
		UtilPanasonic.setFont(barTitleRefri, "fonts/Condensed_bold.otf", this);

		function = (ImageView) findViewById(R.id.function);
		wholeContent = findViewById(R.id.wholeContent);

		scrollView = (ScrollView) findViewById(R.id.horizontalScrollView);
		// The manager gets the title, scroll view and feature image so that selecting a card can
		// update all three.
		caroucelManager = new CaroucelManager(barTitleRefri, scrollView, function);
		for (int i = 0; i < idCards.length; i++) {
			RelativeLayout layout = (RelativeLayout) findViewById(idCards[i]);
			caroucelManager.fillCardCarousel(i, layout, this);
		}
	}

	private void setBtnAction(){
		ImageView barBackButton = (ImageView) findViewById(R.id.imageBack);
		barBackButton.setClickable(true);
		barBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ImageView barPhotoButton = (ImageView) findViewById(R.id.imageFoto);
		barPhotoButton.setClickable(true);
		barPhotoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {        		
				// mRenderer is assigned only in initRajawali, so this click relies on that
				// callback having run first.
				mRenderer.takePrintScreen();
			}
		});

		final ImageView imageComprar = (ImageView) findViewById(R.id.imageComprar);
		imageComprar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The activity finishes before the browser intent is sent; startActivity still
				// works from a finishing activity, and back then skips this screen.
				finish();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.store.example/br/consumidor/onde-comprar.html?L1=0200&L2=0201&utm_source=cozinha-virtual&utm_medium=app&utm_campaign=refrigeradores"));
				startActivity(browserIntent);
			}
		});
	}

	public void nextScreen() {
		Intent intent = new Intent(this, ActivityPrintScreen.class);
		startActivity(intent);
	}

	/**
	 * wholeContent still belongs to the layout replaced in onCreate, and a view can have only one
	 * parent, so addView would throw if it were not detached first.
	 */
	private void addViewsInAR(RelativeLayout relativeLayout) {
		((ViewGroup) wholeContent.getParent()).removeView(wholeContent);
		relativeLayout.addView(wholeContent);
		caroucelManager.selectCard(selectedCard);
	}

	/******************************************************************************************
	 * 
	 * 
	 * Vuforia Activities
	 * 
	 * 
	 *******************************************************************************************/

	private void onCreateRajawaliVuforiaActivity(Bundle savedInstanceState) {
		this.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
		this.useCloudRecognition(false);
		// Empty full-screen overlay, added on top of the Vuforia layout below.
		relativeLayout = new RelativeLayout(this);
		setContentView(R.layout.activity_rajawali_vuforia_example);
		addContentView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		caroucelManager.selectCard(selectedCard);
		// Starting Vuforia leads to the setupTracker, initApplicationAR and initRajawali
		// callbacks.
		startVuforia();
	}

	@Override
	protected void setupTracker() {
		// Markers should always be initialized...
		int result = this.initTracker(TRACKER_TYPE_MARKER);
		if(result == 1)
		{
			// Initialize the image tracker...
			result = this.initTracker(TRACKER_TYPE_IMAGE);
			if(result == 1)
				// Tracker has been successfully initialized, call super class to proceed...
				super.setupTracker();
			else
				RajLog.e("Couldn't initialize image tracker.");
		}

		else
			RajLog.e("Couldn't initialize marker tracker.");
	}

	@Override
	protected void initApplicationAR() {
		// Creates a marker...
		super.initApplicationAR();
		// Frame marker id 1 named "Marker1", 50 by 50 in size, followed by the image target from
		// the dataset file.
		createFrameMarker(1, "Marker1", 50f, 50f);	
		createImageMarker("target_foto.xml");
	}

	@Override 
	protected void initRajawali() {
		super.initRajawali();

		// Sets up the Rajawali renderer:
		mRenderer = new PanasonicRenderer(this, caroucelManager);
		mRenderer.setSurfaceView(mSurfaceView);
		super.setRenderer(mRenderer);

		// Start the extended tracking, if you want tracking to be failsafe...
		this.startExtendedTracking();		


		mStartScanButton = new Button(this);
		mStartScanButton.setText("Start Scanning CloudReco");
		mStartScanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				enterScanningModeNative();
				mStartScanButton.setVisibility(View.GONE);

			}
		});

		final ToggleButton extendedTrackingButton = new ToggleButton(this);

		extendedTrackingButton.setTextOn("Extended Tracking On");
		extendedTrackingButton.setTextOff("Extended Tracking Off");
		extendedTrackingButton.setChecked(false);
		extendedTrackingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(((ToggleButton) v).isChecked())
				{
					if(!startExtendedTracking())
						RajLog.e("Could not start extended tracking");
				}

				else
				{
					if(!stopExtendedTracking())
						RajLog.e("Could not stop extended tracking");		
				}
			}
		});

		// The card views are moved onto a new layout that is added after the surface view, so they
		// are drawn above the 3D content.
		RelativeLayout content = new RelativeLayout(this);
		addViewsInAR(content);
		addContentView(content, 
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT)); 		        

		// Touches on the 3D surface go to onTouch below.
		mSurfaceView.setOnTouchListener(this);
	}

	public void showStartScanButton() {
		// Runs on the UI thread, since this may be called from a thread that cannot touch views.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mStartScanButton != null)
				{
					mStartScanButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is acted on; returning true consumes every event on the surface,
		// including moves and releases.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Hides the previous feature image before a new pick; onObjectPicked shows it again if
			// the new pick warrants it.
			if(function.getVisibility() == View.VISIBLE)
				function.setVisibility(View.GONE);

			// Picking runs in the renderer; the class implements OnObjectPickedListener, whose
			// callback is onObjectPicked.
			mRenderer.getObjectAt(event.getX(), event.getY());
		}
		return true;
	}

	@Override
	public void onObjectPicked(final Object3D object) {

		// The UI change is posted to the main-thread handler because views may only be changed on
		// that thread.
		handler.post(new Runnable() {
			public void run() {
				if(function != null){

					// Cards 0 to 2 each map spheres 0 and 1 to their own model's images, and share
					// the images for spheres 2 to 4. For example, card 1 with "sphereContainer1"
					// shows inverterbb52acoreference. Names are matched case-insensitively. Any
					// other card index or name keeps the current image.
					if (caroucelManager.getSelectedCardIndex() == 0){
						if( object.getName().equalsIgnoreCase("sphereContainer0")){
							function.setImageResource(R.drawable.biodesodorizadorreference);												
						} else if( object.getName().equalsIgnoreCase("sphereContainer1")){
							function.setImageResource(R.drawable.inverterblackglassreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer2")){
							function.setImageResource(R.drawable.vitamiinsafe);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer3")){
							function.setImageResource(R.drawable.portalatasreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer4")){
							function.setImageResource(R.drawable.gavetareference);	
						} 
					}else if (caroucelManager.getSelectedCardIndex() == 1){
						if( object.getName().equalsIgnoreCase("sphereContainer0")){
							function.setImageResource(R.drawable.biodesodorizadoracoreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer1")){
							function.setImageResource(R.drawable.inverterbb52acoreference);
						} else if( object.getName().equalsIgnoreCase("sphereContainer2")){
							function.setImageResource(R.drawable.vitamiinsafe);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer3")){
							function.setImageResource(R.drawable.portalatasreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer4")){
							function.setImageResource(R.drawable.gavetareference);	
						} 
					}else if (caroucelManager.getSelectedCardIndex() == 2){
						if( object.getName().equalsIgnoreCase("sphereContainer0")){
							function.setImageResource(R.drawable.biodesodorizadorbrancoreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer1")){
							function.setImageResource(R.drawable.inverterbb52brancoreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer2")){
							function.setImageResource(R.drawable.vitamiinsafe);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer3")){
							function.setImageResource(R.drawable.portalatasreference);	
						} else if( object.getName().equalsIgnoreCase("sphereContainer4")){
							function.setImageResource(R.drawable.gavetareference);	
						} 
					}

					// The image is shown only when it is hidden and the picked object is itself
					// visible, so a hidden object cannot bring the panel back.
					if(function.getVisibility() == View.GONE && object.isVisible()){							
						function.setVisibility(View.VISIBLE);
					}
				}
			}});
	}

	/**
	 * The lifecycle methods from here down only call through to the superclass, which drives the
	 * camera and renderer.
	 */
	@Override
	protected void onResume() {    	
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
