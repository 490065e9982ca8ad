/*
 * Tests the screen that shows the last AR capture: it takes the bitmap held in UtilPanasonic and
 * clears the holder, its back button finishes it, and sharing stores the shown image through
 * MediaStore and offers it in a chooser. The holder is static, so what one screen leaves there is
 * what the next screen built in a test sees. The last test swaps in a gallery provider that
 * accepts the insert but cannot open the file.
 */
package br.com.zennolor.refrigeradores.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

@RunWith(RobolectricTestRunner.class)
public class PrintScreenTest {

	@Test
	public void showsStoredCaptureOnceAndGoesBack() {
		Bitmap capture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		UtilPanasonic.setPrintScreen(capture);
		ActivityPrintScreen screen = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		ImageView projection = screen.findViewById(R.id.imageProjection);
		assertSame(capture, ((BitmapDrawable) projection.getDrawable()).getBitmap());
		// Reading the capture clears the holder, so a capture is shown once.
		assertNull(UtilPanasonic.getPrintScreen());

		ActivityPrintScreen empty = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		// With the holder empty the image view still gets a BitmapDrawable, one holding a null
		// bitmap.
		assertNull(((BitmapDrawable) ((ImageView) empty.findViewById(R.id.imageProjection)).getDrawable()).getBitmap());

		screen.findViewById(R.id.imageBackPrintScreen).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareStoresScreenInGalleryAndOffersIt() {
		ActivityPrintScreen screen = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		screen.findViewById(R.id.imageShare).performClick();

		// The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra; the image goes as a
		// content URI from the gallery, not as a file path.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", image.getScheme());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageShare).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageBackPrintScreen).getVisibility());
	}

	/** A gallery that takes the entry but cannot open its file, as without the storage permission. */
	public static class DeniedGallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		/**
		 * Inserts succeed with a row URI, but openFile is not overridden, and ContentProvider's
		 * default throws FileNotFoundException, so writing the image fails.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void refusedGalleryShareKeepsScreenAndBarButtons() {
		// Registers the provider under the media authority for this test, in place of
		// Robolectric's own.
		Robolectric.setupContentProvider(DeniedGallery.class, MediaStore.AUTHORITY);
		ActivityPrintScreen screen = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		screen.findViewById(R.id.imageShare).performClick();

		// When the image can't be written no chooser starts, and the bar buttons are left visible.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageShare).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageBackPrintScreen).getVisibility());
	}
}
