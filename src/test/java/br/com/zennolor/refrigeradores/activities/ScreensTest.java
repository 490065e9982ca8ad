/*
 * Walks the first screens under Robolectric: the splash reached from the launcher intent, the
 * tutorial, and the catalog's eight cards, each opening the carousel with its index. CARDS and
 * TITLES share indexes, and CarouselTest reuses CARDS.
 */
package br.com.zennolor.refrigeradores.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zennolor.refrigeradores.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Package-private so CarouselTest can click a catalog card by its index.
	 */
	static final int[] CARDS = {R.id.card0, R.id.card1, R.id.card2, R.id.card3,
			R.id.card4, R.id.card5, R.id.card6, R.id.card7};
	/**
	 * Model names by card index; the carousel's title bar shows the same names.
	 */
	private static final String[] TITLES = {"NR-BB52GV2B", "NR-BB52PV2X", "NR-BB52PV2W", "NR-D513",
			"NR-BT48PV1X", "NR-BT48PV1W", "NR-BT47BD2X", "NR-BT47BD2W"};

	@Test
	public void launcherShowsSplashInCondensedFontAndTapOpensTutorial() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, launch).setup().get();
		TextView word = splash.findViewById(R.id.textRefrigeradores);
		// Robolectric records the asset path given to Typeface.createFromAsset as the family name,
		// so this checks which font file was loaded.
		assertEquals("fonts/Condensed_bold.otf", shadowOf(word.getTypeface()).getFontDescription().getFamilyName());

		splash.findViewById(R.id.splashscreen).performClick();
		assertEquals(ActivityTutorial.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash finishes itself, so back from the tutorial does not return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tutorialTapOpensCatalog() {
		ActivityTutorial tutorial = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
		tutorial.findViewById(R.id.tutorial).performClick();
		assertEquals(ActivityCatalogo.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void catalogFillsEachCardAndOpensCarouselForIt() {
		ActivityCatalogo catalog = Robolectric.buildActivity(ActivityCatalogo.class).setup().get();
		for (int i = 0; i < CARDS.length; i++) {
			View card = catalog.findViewById(CARDS[i]);
			ImageView image = card.findViewById(R.id.imageRefrigerador);
			// Only cards 0 to 2 show the launch badge, and every card's image is turned 90
			// degrees.
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, card.findViewById(R.id.imageLancamento).getVisibility());
			assertEquals(90f, image.getRotation(), 0f);
			assertEquals(TITLES[i], ((TextView) card.findViewById(R.id.textTitulo)).getText().toString());
			assertTrue(((TextView) card.findViewById(R.id.textDetalhe)).getText().length() > 0);

			card.performClick();
			Intent next = shadowOf(catalog).getNextStartedActivity();
			assertEquals(ActivityCarousel.class.getName(), next.getComponent().getClassName());
			// The default -1 makes a missing indexCard extra fail rather than pass as card 0.
			assertEquals(i, next.getIntExtra("indexCard", -1));
		}
		catalog.findViewById(R.id.imageBackCatalog).performClick();
		assertTrue(catalog.isFinishing());
	}
}
