/*
 * Stand-in for the Rajawali renderer driven by the Vuforia AR camera (a renderer and a device,
 * served by no registry here). It draws nothing; at each frame its camera sees every image target
 * of the loaded dataset, its origin at the surface's centre and unturned, and no frame marker.
 */
package rajawali.vuforia;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import rajawali.materials.textures.TextureManager;
import rajawali.math.Quaternion;
import rajawali.math.vector.Vector3;
import rajawali.scene.RajawaliScene;

public abstract class RajawaliVuforiaRenderer {

	protected Context mContext;
	protected TextureManager mTextureManager = new TextureManager();
	List<String> mImageTargets;
	private final RajawaliScene mScene = new RajawaliScene();
	private GLSurfaceView mSurfaceView;

	public RajawaliVuforiaRenderer(Context context) {
		mContext = context;
	}

	public void setSurfaceView(GLSurfaceView surfaceView) { mSurfaceView = surfaceView; }
	public int getViewportWidth() { return mSurfaceView.getWidth(); }
	public int getViewportHeight() { return mSurfaceView.getHeight(); }
	public RajawaliScene getCurrentScene() { return mScene; }

	protected void initScene() {
	}

	protected abstract void foundFrameMarker(int markerId, Vector3 position, Quaternion orientation);

	protected abstract void foundImageMarker(String trackableName, Vector3 position, Quaternion orientation);

	public abstract void noFrameMarkersFound();

	public void onDrawFrame(GL10 glUnused) {
		for (String name : mImageTargets) {
			foundImageMarker(name, new Vector3(), new Quaternion());
		}
		noFrameMarkersFound();
	}
}
