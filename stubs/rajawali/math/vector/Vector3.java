/*
 * Stand-in for the Rajawali renderer's vector.
 */
package rajawali.math.vector;

public class Vector3 {

	public double x, y, z;
}
