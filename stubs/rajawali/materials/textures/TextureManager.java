/*
 * Stand-in for the Rajawali renderer's texture manager; no texture is loaded.
 */
package rajawali.materials.textures;

public class TextureManager {
}
