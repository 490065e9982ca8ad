/*
 * Stand-in for the Rajawali renderer's color picker. With no frame to read colors from, it tests
 * the point instead: scene x/y are surface pixels from the surface's centre, y up, and a child
 * covers its radius (a Sphere's radius) around its position within its visible parent.
 */
package rajawali.util;

import java.util.ArrayList;
import java.util.List;

import rajawali.Object3D;
import rajawali.math.vector.Vector3;
import rajawali.primitives.Sphere;
import rajawali.vuforia.RajawaliVuforiaRenderer;

public class ObjectColorPicker {

	private final RajawaliVuforiaRenderer mRenderer;
	private final List<Object3D> mObjects = new ArrayList<>();
	private OnObjectPickedListener mListener;

	public ObjectColorPicker(RajawaliVuforiaRenderer renderer) {
		mRenderer = renderer;
	}

	public void setOnObjectPickedListener(OnObjectPickedListener listener) { mListener = listener; }

	public void registerObject(Object3D object) { mObjects.add(object); }

	public void getObjectAt(float x, float y) {
		double sceneX = x - mRenderer.getViewportWidth() / 2.0;
		double sceneY = mRenderer.getViewportHeight() / 2.0 - y;
		for (Object3D object : mObjects) {
			if (!object.isVisible()) continue;
			Vector3 p = object.getPosition();
			for (int i = 0; i < object.getNumChildren(); i++) {
				Object3D child = object.getChildAt(i);
				double radius = child instanceof Sphere ? ((Sphere) child).getRadius() : 0;
				Vector3 c = child.getPosition();
				if (Math.hypot(sceneX - p.x - c.x, sceneY - p.y - c.y) <= radius) {
					mListener.onObjectPicked(object);
					return;
				}
			}
		}
	}
}
