/*
 * Starts each of five screens with create and start only, and checks that each logs one Google
 * Analytics hit with the tracking id from the app's settings and the class's full name; the
 * carousel must also log a Flurry session start and, after stop, its end.
 */
package br.com.zennolor.refrigeradores.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UsageReportingTest {

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Takes the newest line; a tag with no lines throws IndexOutOfBoundsException.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void eachScreenSendsItsViewAndCarouselHasFlurrySession() {
		List<Class<? extends Activity>> screens = List.of(ActivitySplashScreen.class, ActivityTutorial.class,
				ActivityCatalogo.class, ActivityPrintScreen.class, ActivityCarousel.class);
		for (Class<? extends Activity> screen : screens) {
			// The log keeps earlier screens' lines, so the count before each start is what is
			// compared.
			int before = ShadowLog.getLogsForTag("GAv4").size();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create().start();
			assertEquals(before + 1, ShadowLog.getLogsForTag("GAv4").size());
			assertTrue(lastLog("GAv4").contains("tid=UA-00000000-1 cd=" + screen.getName()));
			if (screen == ActivityCarousel.class) {
				assertTrue(lastLog("FlurryAgent").startsWith("startSession key=YOUR_FLURRY_API_KEY"));
				controller.stop();
				assertTrue(lastLog("FlurryAgent").startsWith("endSession key=YOUR_FLURRY_API_KEY"));
			}
		}
	}
}
