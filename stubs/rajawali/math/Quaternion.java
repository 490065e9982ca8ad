/*
 * Stand-in for the Rajawali renderer's quaternion; a new one is the identity.
 */
package rajawali.math;

public class Quaternion {

	public double w = 1, x, y, z;
}
