package com.app.mishree.e;

import android.content.Context;
import android.graphics.Typeface;

/**
 * FontLoader helps to load different available fonts in the Application.
 */
public class FontLoader {

    //Loading gothic font
	public static Typeface loadGothic(Context pContext) {
		// Returns null when the asset is missing or unreadable, so callers must check before use.
		Typeface gothic = null;
		try {
			gothic = Typeface.createFromAsset(pContext.getAssets(), "GOTHIC.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gothic;
	}


    //Loading gothic bold font
	public static Typeface loadGothicBold(Context pContext) {
		Typeface gothicBold = null;
		try {
			gothicBold = Typeface.createFromAsset(pContext.getAssets(), "GOTHICB.TTF");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gothicBold;
	}


    //Loading shruti font
	public static Typeface loadShruti(Context pContext) {
		Typeface shruti = null;
		try {
			// Asset names are case-sensitive, so shruti.ttf must match the file exactly.
			shruti = Typeface.createFromAsset(pContext.getAssets(), "shruti.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shruti;
	}
}
