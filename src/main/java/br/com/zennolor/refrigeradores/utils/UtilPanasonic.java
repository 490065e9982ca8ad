package br.com.zennolor.refrigeradores.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Font helper and the holder of the last AR capture, which the print screen shows.
 */
public class UtilPanasonic {

	private static Bitmap printScreen;

	public static void setFont(TextView textView, String fontPath, Context context) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
	}

	public static Bitmap getPrintScreen() {
		return printScreen;
	}

	public static void setPrintScreen(Bitmap bitmap) {
		printScreen = bitmap;
	}
}
