package br.com.zennolor.refrigeradores.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
		assertNull(UtilPanasonic.getPrintScreen());

		ActivityPrintScreen empty = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		assertNull(((BitmapDrawable) ((ImageView) empty.findViewById(R.id.imageProjection)).getDrawable()).getBitmap());

		screen.findViewById(R.id.imageBackPrintScreen).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareStoresScreenInGalleryAndOffersIt() {
		ActivityPrintScreen screen = Robolectric.buildActivity(ActivityPrintScreen.class).setup().get();
		screen.findViewById(R.id.imageShare).performClick();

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
}
