/*
 * Stand-in for the Rajawali renderer's directional light; it keeps its settings, nothing is lit.
 */
package rajawali.lights;

public class DirectionalLight {

	private final double[] mDirection;
	private final float[] mColor = {1, 1, 1};
	private float mPower = 1;

	public DirectionalLight(double xDir, double yDir, double zDir) {
		mDirection = new double[] {xDir, yDir, zDir};
	}

	public void setColor(float r, float g, float b) { mColor[0] = r; mColor[1] = g; mColor[2] = b; }
	public void setPower(float power) { mPower = power; }
}
