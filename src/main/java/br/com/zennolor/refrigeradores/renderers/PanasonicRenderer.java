/*
 * Draws an augmented-reality scene on a Rajawali Vuforia renderer: eight models loaded from raw
 * AWD resources and five wireframe spheres registered with a colour picker. Each frame,
 * onDrawFrame first hides every container. When the image target "target" is reported,
 * foundImageMarker shows only the model for CaroucelManager's selected index at the marker's pose.
 * For indexes 0 to 2 the spheres follow as well, unless a screenshot is pending. takePrintScreen
 * only raises a flag. The next frame then reads the pixels into a bitmap, hands it to
 * UtilPanasonic and calls activity.nextScreen. Taps for picking go through getObjectAt to the
 * ObjectColorPicker, which reports to the activity as its listener.
 */
package br.com.zennolor.refrigeradores.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Display;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.activities.ActivityCarousel;
import br.com.zennolor.refrigeradores.managers.CaroucelManager;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import rajawali.Object3D;
import rajawali.lights.DirectionalLight;
import rajawali.materials.Material;
import rajawali.math.Quaternion;
import rajawali.math.vector.Vector3;
import rajawali.parser.LoaderAWD;
import rajawali.primitives.Sphere;
import rajawali.util.ObjectColorPicker;
import rajawali.vuforia.RajawaliVuforiaRenderer;

public class PanasonicRenderer extends RajawaliVuforiaRenderer {

	private DirectionalLight mLight;
	private ObjectColorPicker mPicker;
	/**
	 * Its selected index, read on every marker report, decides which model is shown.
	 */
	private CaroucelManager caroucelManager;
	/**
	 * The constructor casts the context to ActivityCarousel, so any other context throws
	 * ClassCastException.
	 */
	private ActivityCarousel activity;

	/**
	 * There is one container per card index 0..7, in the order the models are loaded. The marker
	 * pose is set on the container, while the parsed model inside keeps its own offset and
	 * rotation.
	 */
	private Object3D mGeladeiraContainer0;
	private Object3D mGeladeiraContainer1;
	private Object3D mGeladeiraContainer2;
	private Object3D mGeladeiraContainer3;
	private Object3D mGeladeiraContainer4;
	private Object3D mGeladeiraContainer5;
	private Object3D mGeladeiraContainer6;
	private Object3D mGeladeiraContainer7;

	/**
	 * These carry the names set in the constructor, which lets a picked sphere container be told
	 * apart by name.
	 */
	private Object3D sphereContainer0;
	private Object3D sphereContainer1;
	private Object3D sphereContainer2;
	private Object3D sphereContainer3;
	private Object3D sphereContainer4;

	/**
	 * Set from takePrintScreen on the UI thread and cleared by onDrawFrame on the GL thread once
	 * the frame has been captured.
	 */
	private volatile boolean needPrintScreen = false;

	public PanasonicRenderer(Context context, CaroucelManager caroucelManager) {
		super(context);
		this.caroucelManager = caroucelManager;
		activity = ((ActivityCarousel)context);	

		// The containers exist from construction, before initScene. foundImageMarker and
		// onDrawFrame can therefore use them even when a model fails to load and its container
		// stays empty.
		mGeladeiraContainer0 = new Object3D();
		mGeladeiraContainer1 = new Object3D();
		mGeladeiraContainer2 = new Object3D();
		mGeladeiraContainer3 = new Object3D();
		mGeladeiraContainer4 = new Object3D();
		mGeladeiraContainer5 = new Object3D();
		mGeladeiraContainer6 = new Object3D();
		mGeladeiraContainer7 = new Object3D();
		sphereContainer0 = new Object3D();
		sphereContainer0.setName("sphereContainer0");
		sphereContainer1 = new Object3D();
		sphereContainer1.setName("sphereContainer1");
		sphereContainer2 = new Object3D();
		sphereContainer2.setName("sphereContainer2");
		sphereContainer3 = new Object3D();
		sphereContainer3.setName("sphereContainer3");
		sphereContainer4 = new Object3D();
		sphereContainer4.setName("sphereContainer4");
	}

	/**
	 * The picker must exist before loadButton, which registers each sphere container with it. The
	 * light points mostly along negative z, with a slight x component.
	 */
	protected void initScene() {

		mPicker = new ObjectColorPicker(this);
		mPicker.setOnObjectPickedListener(activity);

		mLight = new DirectionalLight(0.1f, 0, -1);
		mLight.setColor(0.9f, 0.9f, 0.7f);
		mLight.setPower(1);
		getCurrentScene().addLight(mLight);

		// loadGeladeira catches its own exceptions, so a bad model leaves only its container empty
		// and later loads go on. An exception from loadButton skips the buttons after it.
		try {
			loadGeladeira(R.raw.bb52_blackglass_uncomp_2, this.mGeladeiraContainer0, 1);
			loadGeladeira(R.raw.bb52_stainlesssteel, this.mGeladeiraContainer1, 1);
			loadGeladeira(R.raw.bb52_white, this.mGeladeiraContainer2,1);
			loadGeladeira(R.raw.d513, this.mGeladeiraContainer3,1);
			loadGeladeira(R.raw.bt48_stainlesssteel, this.mGeladeiraContainer4,1);
			loadGeladeira(R.raw.bt48_white, this.mGeladeiraContainer5,1);
			loadGeladeira(R.raw.bt47b_stainlesssteel, this.mGeladeiraContainer6,1);
			loadGeladeira(R.raw.bt47b_w, this.mGeladeiraContainer7,1);

			loadButton(sphereContainer0, 15.0d, 150.0d, -5.0d, 0x41C0);
			loadButton(sphereContainer1, -15.0d, 150.0d, -5.0d, 0x42C9); 
			loadButton(sphereContainer2, 15.0d, 100.0d, -5.0d, 0x3BB3);
			loadButton(sphereContainer3, -15.0d, 100.0d, -5.0d, 0x3FBF);
			loadButton(sphereContainer4, 0.0d, 30.0d, -5.0d, 0x41C4);


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * The sphere has radius 4 and 200 segments each way and is drawn as GL_LINE_LOOP, so it
	 * appears as lines. Its position is relative to its container. Once the container takes the
	 * marker pose, sphereContainer4's sphere sits at (0, 30, -5) in marker space.
	 */
	private void loadButton(Object3D sphereContainer, double x, double y, double z, int color) {
		Sphere sphere = new Sphere(4f, 200, 200);
		Material material = new Material();
		sphere.setMaterial(material);
		sphere.setColor(color);
		sphere.setPosition(x, y, z);
		sphere.setDrawingMode(GLES20.GL_LINE_LOOP);
		sphereContainer.addChild(sphere);
		getCurrentScene().addChild(sphereContainer);
		mPicker.registerObject(sphereContainer);
	}

	/**
	 * A model sits at z -48.548387101 inside its container and is turned 180 degrees about Y.
	 * Every call passes scale 1.
	 */
	private void loadGeladeira(int geladeiraRaw, Object3D mGeladeiraContainer,
			double scale) {
		try {
			LoaderAWD parser = new LoaderAWD(mContext.getResources(), mTextureManager, geladeiraRaw);
			parser.parse();

			Object3D geladeira = parser.getParsedObject();
			geladeira.setScale(scale);
			geladeira.setPosition(0, 0, -48.548387101);
			geladeira.setRotY(180);

			mGeladeiraContainer.addChild(geladeira);
			// This runs only after a successful parse, so the container of a failed model is never
			// added to the scene.
			getCurrentScene().addChild(mGeladeiraContainer);
		} catch (Exception e) {
			Log.e("Load AWD", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Frame markers are ignored, and only the image target drives the scene.
	 */
	@Override
	protected void foundFrameMarker(int markerId, Vector3 position, Quaternion orientation) {
	}

	@Override
	protected void foundImageMarker(String trackableName, Vector3 position,	Quaternion orientation) {

		// Any other trackable name leaves everything hidden for this frame.
		if(trackableName.equals("target")){
			// For indexes 3 to 7 only the model is placed, so the spheres stay hidden from
			// onDrawFrame's reset. An index outside 0..7 shows nothing at all.
			if(caroucelManager.getSelectedCardIndex() == 0){
				mGeladeiraContainer0.setVisible(true);
				mGeladeiraContainer0.setPosition(position);
				mGeladeiraContainer0.setOrientation(orientation);
				// While a capture is pending the spheres stay hidden, so they are left out of the
				// screenshot.
				if(!needPrintScreen){
					sphereContainer0.setVisible(true);
					sphereContainer0.setPosition(position);
					sphereContainer0.setOrientation(orientation);
					sphereContainer1.setVisible(true);
					sphereContainer1.setPosition(position);
					sphereContainer1.setOrientation(orientation);
					sphereContainer2.setVisible(true);
					sphereContainer2.setPosition(position);
					sphereContainer2.setOrientation(orientation);
					sphereContainer3.setVisible(true);
					sphereContainer3.setPosition(position);
					sphereContainer3.setOrientation(orientation);
					sphereContainer4.setVisible(true);
					sphereContainer4.setPosition(position);
					sphereContainer4.setOrientation(orientation);
				}
			} else if(caroucelManager.getSelectedCardIndex() == 1){
				mGeladeiraContainer1.setVisible(true);
				mGeladeiraContainer1.setPosition(position);
				mGeladeiraContainer1.setOrientation(orientation);
				if(!needPrintScreen){
					sphereContainer0.setVisible(true);
					sphereContainer0.setPosition(position);
					sphereContainer0.setOrientation(orientation);
					sphereContainer1.setVisible(true);
					sphereContainer1.setPosition(position);
					sphereContainer1.setOrientation(orientation);
					sphereContainer2.setVisible(true);
					sphereContainer2.setPosition(position);
					sphereContainer2.setOrientation(orientation);
					sphereContainer3.setVisible(true);
					sphereContainer3.setPosition(position);
					sphereContainer3.setOrientation(orientation);
					sphereContainer4.setVisible(true);
					sphereContainer4.setPosition(position);
					sphereContainer4.setOrientation(orientation);
				}
			} else if(caroucelManager.getSelectedCardIndex() == 2){
				mGeladeiraContainer2.setVisible(true);
				mGeladeiraContainer2.setPosition(position);
				mGeladeiraContainer2.setOrientation(orientation);
				if(!needPrintScreen){
					sphereContainer0.setVisible(true);
					sphereContainer0.setPosition(position);
					sphereContainer0.setOrientation(orientation);
					sphereContainer1.setVisible(true);
					sphereContainer1.setPosition(position);
					sphereContainer1.setOrientation(orientation);
					sphereContainer2.setVisible(true);
					sphereContainer2.setPosition(position);
					sphereContainer2.setOrientation(orientation);
					sphereContainer3.setVisible(true);
					sphereContainer3.setPosition(position);
					sphereContainer3.setOrientation(orientation);
					sphereContainer4.setVisible(true);
					sphereContainer4.setPosition(position);
					sphereContainer4.setOrientation(orientation);
				}
			} else if(caroucelManager.getSelectedCardIndex() == 3){
				mGeladeiraContainer3.setVisible(true);
				mGeladeiraContainer3.setPosition(position);
				mGeladeiraContainer3.setOrientation(orientation);
			} else if(caroucelManager.getSelectedCardIndex() == 4){
				mGeladeiraContainer4.setVisible(true);
				mGeladeiraContainer4.setPosition(position);
				mGeladeiraContainer4.setOrientation(orientation);
			} else if(caroucelManager.getSelectedCardIndex() == 5){
				mGeladeiraContainer5.setVisible(true);
				mGeladeiraContainer5.setPosition(position);
				mGeladeiraContainer5.setOrientation(orientation);
			} else if(caroucelManager.getSelectedCardIndex() == 6){
				mGeladeiraContainer6.setVisible(true);
				mGeladeiraContainer6.setPosition(position);
				mGeladeiraContainer6.setOrientation(orientation);
			} else if(caroucelManager.getSelectedCardIndex() == 7){
				mGeladeiraContainer7.setVisible(true);
				mGeladeiraContainer7.setPosition(position);
				mGeladeiraContainer7.setOrientation(orientation);
			}
		}

	}

	@Override
	public void noFrameMarkersFound() {}

	@Override
	public void onDrawFrame(GL10 glUnused) {

		// Read before the frame, so a request made while it draws waits for the next frame, in which
		// foundImageMarker leaves the spheres hidden.
		boolean printScreen = needPrintScreen;

		// Hiding all containers before drawing means only what the marker callback shows again is
		// drawn. When the marker is lost, everything disappears.
		if(mGeladeiraContainer0 != null) mGeladeiraContainer0.setVisible(false);
		if(mGeladeiraContainer1 != null) mGeladeiraContainer1.setVisible(false);
		if(mGeladeiraContainer2 != null) mGeladeiraContainer2.setVisible(false);
		if(mGeladeiraContainer3 != null) mGeladeiraContainer3.setVisible(false);
		if(mGeladeiraContainer4 != null) mGeladeiraContainer4.setVisible(false);
		if(mGeladeiraContainer5 != null) mGeladeiraContainer5.setVisible(false);
		if(mGeladeiraContainer6 != null) mGeladeiraContainer6.setVisible(false);
		if(mGeladeiraContainer7 != null) mGeladeiraContainer7.setVisible(false);

		if(sphereContainer0 != null) sphereContainer0.setVisible(false);
		if(sphereContainer1 != null) sphereContainer1.setVisible(false);
		if(sphereContainer2 != null) sphereContainer2.setVisible(false);
		if(sphereContainer3 != null) sphereContainer3.setVisible(false);
		if(sphereContainer4 != null) sphereContainer4.setVisible(false);

		super.onDrawFrame(glUnused);

		// This is called on every frame while getScanningModeNative returns false.
		if( !activity.getScanningModeNative() ){
			activity.showStartScanButton();			
		}

		if(printScreen){
			// glFinish waits until the drawing commands complete, so glReadPixels sees the
			// finished frame. The flag is cleared before the read, so a request made during the
			// capture survives to a later frame.
			GLES20.glFinish();
			needPrintScreen = false;

			// The capture size comes from the default display. For example, 1080 x 1920 reads 1080
			// * 1920 pixels.
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;

			Bitmap bmp = saveScreenShot(0,0, width, height);
			UtilPanasonic.setPrintScreen(bmp);

			activity.nextScreen();
		}

	}

	/**
	 * glReadPixels writes bytes R, G, B and A, which a little-endian device packs into each int as
	 * 0xAABBGGRR. The loop swaps the red and blue bytes. For example, 0xFF112233 keeps 0xFF002200,
	 * adds red 0x330000 and blue 0x11, and gives ARGB 0xFF332211.
	 */
	private Bitmap saveScreenShot(int x, int y, int w, int h) {

		int b[] = new int[(y+h)*w];
		int bt[] = new int[w*h];
		IntBuffer ib = IntBuffer.wrap(b);
		((Buffer) ib).position(0);
		GLES20.glReadPixels(x, 0, w, y+h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
		// GL row 0 is the bottom row, so source row i goes to row h-1-i. k always equals i.
		for(int i=0, k=0; i<h; i++, k++) {
			//remember, that OpenGL bitmap is incompatible with Android bitmap
			//and so, some correction need.       
			for(int j=0; j<w; j++) {
				int pix = b[i*w+j];
				int pb = (pix>>16)&0xff;
				int pr = (pix<<16)&0x00ff0000;
				int pix1 = (pix&0xff00ff00) | pr | pb;
				bt[(h-k-1)*w+j] = pix1;
			}
		}

		Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);

		// The 90-degree rotation swaps the sides, so a 1080 x 1920 capture returns as 1920 x 1080.
		// Filtering is on.
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(sb, 0,0, sb.getWidth(), sb.getHeight(), matrix, true);

	}

	public void takePrintScreen() {
		// Only sets the flag. The capture happens at the end of the next onDrawFrame that starts
		// after it.
		needPrintScreen = true;
	}

	/**
	 * Nothing is returned. The picked object arrives through the listener set in initScene. This
	 * must not run before initScene, since mPicker is null until then.
	 */
	public void getObjectAt(float x, float y) {
		mPicker.getObjectAt(x, y);
	}


}
