/*
 * Stand-in for the Rajawali renderer's logger: messages go to the Android log.
 */
package rajawali.util;

import android.util.Log;

public final class RajLog {

	public static void e(String msg) { Log.e("Rajawali", msg); }
}
