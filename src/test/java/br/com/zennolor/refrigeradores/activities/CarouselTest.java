package br.com.zennolor.refrigeradores.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.managers.CaroucelManager;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;
import rajawali.Object3D;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

	/** Opens the carousel the way the catalog does, for the given card, and runs a few frames. */
	private static ActivityCarousel openFromCatalog(int card) {
		// The click only records the intent; building the carousel from it passes the card index
		// as a real launch would.
		ActivityCatalogo catalog = Robolectric.buildActivity(ActivityCatalogo.class).setup().get();
		catalog.findViewById(ScreensTest.CARDS[card]).performClick();
		Intent intent = shadowOf(catalog).getNextStartedActivity();
		ActivityCarousel carousel = Robolectric.buildActivity(ActivityCarousel.class, intent).setup().get();
		runFrames();
		return carousel;
	}

	private static void runFrames() {
		// Runs every frame callback due within 100 ms, so the renderer has applied the current
		// selection.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static Object field(Object owner, String name) throws Exception {
		// Walks up the superclasses until one declares the name; past Object getSuperclass gives
		// null and the next lookup throws NullPointerException.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
	}

	private static boolean visible(ActivityCarousel carousel, String object) throws Exception {
		return ((Object3D) field(field(carousel, "mRenderer"), object)).isVisible();
	}

	/** Touches the AR surface at scene x/y, measured from its centre with y up. */
	private static void touchScene(ActivityCarousel carousel, float x, float y) throws Exception {
		View surface = (View) field(carousel, "mSurfaceView");
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				surface.getWidth() / 2f + x, surface.getHeight() / 2f - y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnPassedCardAndTapSelectsAnother() {
		ActivityCarousel carousel = openFromCatalog(2);
		TextView title = carousel.findViewById(R.id.textBarRefri);
		// Card index i sits in card_caroucel(7 - i).
		View card2 = carousel.findViewById(R.id.card_caroucel5);
		// The selected card is scaled to 1.2, the others stay at 1.0.
		assertEquals(1.2f, card2.getScaleX(), 0f);
		assertEquals("NR-BB52PV2W", title.getText().toString());

		// card_caroucel3 holds card index 4, so the title becomes the fifth model name.
		carousel.findViewById(R.id.card_caroucel3).performClick();
		assertEquals(1.2f, carousel.findViewById(R.id.card_caroucel3).getScaleY(), 0f);
		assertEquals(1.0f, card2.getScaleX(), 0f);
		assertEquals("NR-BT48PV1X", title.getText().toString());

		carousel.findViewById(R.id.imageBack).performClick();
		assertTrue(carousel.isFinishing());
	}

	@Test
	public void withoutExtraOpensOnFirstCard() {
		// Without the catalog's intent there is no indexCard extra, so index 0, in card_caroucel7,
		// is selected.
		ActivityCarousel carousel = Robolectric.buildActivity(ActivityCarousel.class).setup().get();
		assertEquals(1.2f, carousel.findViewById(R.id.card_caroucel7).getScaleX(), 0f);
		assertEquals("NR-BB52GV2B", ((TextView) carousel.findViewById(R.id.textBarRefri)).getText().toString());
	}

	@Test
	public void selectingCardNotYetRegisteredOnlySetsTitle() {
		ActivityCarousel carousel = Robolectric.buildActivity(ActivityCarousel.class).setup().get();
		TextView title = new TextView(carousel);
		// The manager gets a fresh title view; the idle lets anything selectCard posts run before
		// the checks.
		CaroucelManager manager = new CaroucelManager(title,
				(ScrollView) carousel.findViewById(R.id.horizontalScrollView), new ImageView(carousel));
		manager.selectCard(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("NR-D513", title.getText().toString());
		assertEquals(3, manager.getSelectedCardIndex());
	}

	@Test
	public void buyClosesCarouselAndOpensStorePage() {
		ActivityCarousel carousel = openFromCatalog(0);
		carousel.findViewById(R.id.imageComprar).performClick();
		Intent browser = shadowOf(carousel).getNextStartedActivity();
		assertTrue(carousel.isFinishing());
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://www.store.example/br/consumidor/onde-comprar.html"));
	}

	@Test
	public void targetGetsSelectedModelAndSpheresOnlyForFirstThreeCards() throws Exception {
		ActivityCarousel withSpheres = openFromCatalog(1);
		// Needs the frames run in openFromCatalog; spheres show for card 1 but not for card 6.
		assertTrue(visible(withSpheres, "mGeladeiraContainer1"));
		assertFalse(visible(withSpheres, "mGeladeiraContainer0"));
		assertTrue(visible(withSpheres, "sphereContainer4"));

		ActivityCarousel withoutSpheres = openFromCatalog(6);
		assertTrue(visible(withoutSpheres, "mGeladeiraContainer6"));
		assertFalse(visible(withoutSpheres, "mGeladeiraContainer1"));
		assertFalse(visible(withoutSpheres, "sphereContainer4"));
	}

	@Test
	public void touchOnSphereShowsFeatureOfSelectedCard() throws Exception {
		ActivityCarousel carousel = openFromCatalog(1);
		ImageView function = carousel.findViewById(R.id.function);
		// (60, 60) is near no visible sphere; (-15, 150) lies within one of card 1's spheres and
		// shows its feature image.
		touchScene(carousel, 60, 60);
		assertEquals(View.GONE, function.getVisibility());

		touchScene(carousel, -15, 150);
		assertEquals(View.VISIBLE, function.getVisibility());
		assertEquals(R.drawable.inverterbb52acoreference, shadowOf(function.getDrawable()).getCreatedFromResId());

		// Another tap hides it; choosing card 3 leaves no feature to show.
		carousel.findViewById(R.id.card_caroucel4).performClick();
		// Lets the renderer apply card index 3 before the next tap.
		runFrames();
		touchScene(carousel, -15, 150);
		assertEquals(View.GONE, function.getVisibility());
	}

	@Test
	public void photoCapturesNextFrameAndOpensPrintScreen() {
		ActivityCarousel carousel = openFromCatalog(0);
		carousel.findViewById(R.id.imageFoto).performClick();
		// The capture is taken on a frame after the click, so frames must run before it is read.
		runFrames();

		Point display = new Point();
		carousel.getWindowManager().getDefaultDisplay().getSize(display);
		Bitmap capture = UtilPanasonic.getPrintScreen();
		// Sides are swapped against the display: a 480x800 display gives an 800-wide, 480-high
		// capture.
		assertEquals(display.y, capture.getWidth());
		assertEquals(display.x, capture.getHeight());
		assertEquals(ActivityPrintScreen.class.getName(), shadowOf(carousel).getNextStartedActivity().getComponent().getClassName());
	}
}
