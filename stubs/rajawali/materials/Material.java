/*
 * Stand-in for the Rajawali renderer's material; nothing is shaded.
 */
package rajawali.materials;

public class Material {
}
