/*
 * Builds themed AlertDialogs on the given activity. showMessage shows text with a single OK
 * button, and showConfirm asks Yes/No. In showConfirm, Yes opens rating for the activity's own
 * package through AppUtils.rateApp, and No finishes the activity when finishOnNo is true. Both
 * choose the Holo light dialog theme on Honeycomb and later and an older light theme before that,
 * skip the title when it is null or blank, and catch any exception while building or showing.
 */
package com.app.mishree.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.ContextThemeWrapper;

public class MessageDialogs {

	public void showMessage(final Activity activity, String title, String message) {
		try {
			ContextThemeWrapper themedContext = null;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			else
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
			
			final AlertDialog alertDialog = new AlertDialog.Builder(themedContext).create();
			
			// A null or blank title leaves the dialog without one.
			if( title!=null && title.trim().length() > 0) {
				alertDialog.setTitle(title);
			}
			
			alertDialog.setMessage(message);
			
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new OnClickListener() {

				// The listener is empty; AlertDialog dismisses itself after a button click, which
				// is all OK needs to do.
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});

			alertDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * finishOnNo is a boxed Boolean, so a null value is allowed here and only matters when No is
	 * tapped.
	 */
	public void showConfirm(final Activity activity, String title, String message, final Boolean finishOnNo) {
		try {
			
			ContextThemeWrapper themedContext = null;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			else
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
			
			final AlertDialog alertDialog = new AlertDialog.Builder(themedContext).create();
			
			// Same title rule as showMessage: a title of "  " trims to length 0 and is left off.
			if( title!=null && title.trim().length() > 0) {
				alertDialog.setTitle(title);
			}
			
			alertDialog.setMessage(message);
			
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Rates the app that is running, using activity.getPackageName() rather than a
					// package name passed in.
					AppUtils.rateApp(activity, activity.getPackageName());
				}
			});

			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The listener runs after showConfirm has returned, so the outer catch cannot
					// cover it. Unboxing a null finishOnNo throws here and is caught, so null acts
					// like false.
					try {
						if(finishOnNo) {
							activity.finish();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});

			alertDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
