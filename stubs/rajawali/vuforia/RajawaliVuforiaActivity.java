/*
 * Stand-in for the Rajawali activity that hosts the Vuforia AR camera (a device, served by no
 * registry here). It sets up in the real order, reads the image targets of the app's dataset and,
 * while resumed, runs the renderer's frames on the main looper about 30 times a second.
 */
package rajawali.vuforia;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup.LayoutParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import rajawali.util.RajLog;

public abstract class RajawaliVuforiaActivity extends Activity {

	protected static final int TRACKER_TYPE_IMAGE = 0;
	protected static final int TRACKER_TYPE_MARKER = 1;
	private static final long FRAME_MILLIS = 33;

	protected GLSurfaceView mSurfaceView;
	private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
	private final SparseArray<String> mFrameMarkers = new SparseArray<>();
	private final List<String> mImageTargets = new ArrayList<>();
	private RajawaliVuforiaRenderer mRenderer;
	private int mScreenOrientation;
	private boolean mCloudRecognition, mExtendedTracking, mScanningMode;

	/**
	 * Frames run on the main looper every 33 ms, not on the GL thread a GLSurfaceView renders on
	 * in Rajawali, so tests advance them by idling the looper.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			mRenderer.onDrawFrame(null);
			mFrameHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	protected void setScreenOrientation(int orientation) { mScreenOrientation = orientation; }
	protected void useCloudRecognition(boolean value) { mCloudRecognition = value; }

	protected void startVuforia() {
		setupTracker();
		initApplicationAR();
		initRajawali();
	}

	protected void setupTracker() {
	}

	/**
	 * Returns 1 for any tracker type without creating a tracker, where Vuforia initializes a
	 * native one.
	 */
	protected int initTracker(int trackerType) {
		return 1;
	}

	protected void initApplicationAR() {
	}

	protected void createFrameMarker(int markerId, String markerName, float width, float height) {
		mFrameMarkers.put(markerId, markerName);
	}

	/** Takes the names of the image targets in the dataset file in the app's assets. */
	protected void createImageMarker(String dataSetFile) {
		try (InputStream in = getAssets().open(dataSetFile)) {
			NodeList targets = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("ImageTarget");
			for (int i = 0; i < targets.getLength(); i++) {
				mImageTargets.add(targets.item(i).getAttributes().getNamedItem("name").getNodeValue());
			}
		} catch (Exception e) {
			RajLog.e("Could not load the data set " + dataSetFile);
		}
	}

	protected void initRajawali() {
		mSurfaceView = new GLSurfaceView(this);
		addContentView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected void setRenderer(RajawaliVuforiaRenderer renderer) {
		mRenderer = renderer;
		renderer.mImageTargets = mImageTargets;
		renderer.initScene();
	}

	protected boolean startExtendedTracking() { return mExtendedTracking = true; }
	protected boolean stopExtendedTracking() { mExtendedTracking = false; return true; }
	public void enterScanningModeNative() { mScanningMode = true; }
	public boolean getScanningModeNative() { return mScanningMode; }

	@Override
	protected void onResume() {
		super.onResume();
		if (mRenderer != null) {
			mFrameHandler.removeCallbacks(mFrame);
			mFrameHandler.post(mFrame);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFrameHandler.removeCallbacks(mFrame);
	}
}
