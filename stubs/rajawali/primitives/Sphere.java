/*
 * Stand-in for the Rajawali renderer's sphere primitive: its radius is what the picker tests.
 */
package rajawali.primitives;

import rajawali.Object3D;

public class Sphere extends Object3D {

	private final float mRadius;

	public Sphere(float radius, int segmentsW, int segmentsH) {
		mRadius = radius;
	}

	public float getRadius() { return mRadius; }
}
