/*
 * Stand-in for the Rajawali renderer's scene: it keeps the lights and objects added to it.
 */
package rajawali.scene;

import java.util.ArrayList;
import java.util.List;

import rajawali.Object3D;
import rajawali.lights.DirectionalLight;

public class RajawaliScene {

	private final List<DirectionalLight> mLights = new ArrayList<>();
	private final List<Object3D> mChildren = new ArrayList<>();

	public void addLight(DirectionalLight light) { mLights.add(light); }
	public void addChild(Object3D child) { mChildren.add(child); }
}
