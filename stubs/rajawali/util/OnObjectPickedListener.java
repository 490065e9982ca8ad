/*
 * Stand-in for the Rajawali renderer's pick listener.
 */
package rajawali.util;

import rajawali.Object3D;

public interface OnObjectPickedListener {
	void onObjectPicked(Object3D object);
}
