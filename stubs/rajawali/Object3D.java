/*
 * Stand-in for the Rajawali renderer's scene object (the engine is served by no registry here).
 * It keeps the state the app sets; nothing is drawn.
 */
package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.materials.Material;
import rajawali.math.Quaternion;
import rajawali.math.vector.Vector3;

/**
 * Keeps the visibility, position and children that the picker reads; orientation, scale, Y
 * rotation, material, color and drawing mode are stored unread, while Rajawali draws with them.
 */
public class Object3D {

	private final Vector3 mPosition = new Vector3();
	private final List<Object3D> mChildren = new ArrayList<>();
	private Quaternion mOrientation = new Quaternion();
	private String mName;
	private boolean mVisible = true;
	private double mScale = 1, mRotY;
	private Material mMaterial;
	private int mColor, mDrawingMode;

	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean visible) { mVisible = visible; }
	public Vector3 getPosition() { return mPosition; }
	public void setPosition(Vector3 position) { setPosition(position.x, position.y, position.z); }
	public void setPosition(double x, double y, double z) { mPosition.x = x; mPosition.y = y; mPosition.z = z; }
	public void setOrientation(Quaternion orientation) { mOrientation = orientation; }
	public void setScale(double scale) { mScale = scale; }
	public void setRotY(double rotY) { mRotY = rotY; }
	public void setMaterial(Material material) { mMaterial = material; }
	public void setColor(int color) { mColor = color; }
	public void setDrawingMode(int drawingMode) { mDrawingMode = drawingMode; }
	public void addChild(Object3D child) { mChildren.add(child); }
	public int getNumChildren() { return mChildren.size(); }
	public Object3D getChildAt(int index) { return mChildren.get(index); }
}
