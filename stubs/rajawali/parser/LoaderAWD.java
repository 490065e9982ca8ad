/*
 * Stand-in for the Rajawali renderer's AWD model loader: it reads the raw resource and gives an
 * empty object for it, as there is no renderer to hand the meshes to.
 */
package rajawali.parser;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import rajawali.Object3D;
import rajawali.materials.textures.TextureManager;

public class LoaderAWD {

	private final Resources mResources;
	private final int mResourceId;
	private Object3D mRootObject;

	public LoaderAWD(Resources resources, TextureManager textureManager, int resourceId) {
		mResources = resources;
		mResourceId = resourceId;
	}

	public LoaderAWD parse() throws IOException {
		try (InputStream in = mResources.openRawResource(mResourceId)) {
			in.readAllBytes();
		}
		mRootObject = new Object3D();
		return this;
	}

	public Object3D getParsedObject() { return mRootObject; }
}
