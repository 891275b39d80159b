/*
 * Shows two yes/no style prompts that pass control to AppUtils when the user agrees. Each method
 * builds a themed context, using the Holo light dialog theme on Honeycomb and later and an older
 * light theme before that. It then creates an AlertDialog with OK and CANCEL buttons and shows it.
 * Any exception while building or showing is caught and printed, so the only effect of a failure
 * is that no dialog appears.
 */
package com.app.mishree.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.ContextThemeWrapper;

public class AppDialogs {
	
	public void showMoreApps(final Activity activity){
		try {
			ContextThemeWrapper themedContext =null;
			// The API level check chooses the theme, since the Holo theme is not available before
			// Honeycomb.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			else
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
			
			// Declared final so the CANCEL listener below can reach it and dismiss it.
			final AlertDialog moreAppsDialog = new AlertDialog.Builder(themedContext).create();
			moreAppsDialog.setTitle("More Apps");
			moreAppsDialog.setMessage("Check out our more apps in play store?");
			moreAppsDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs when the user taps OK, using the activity captured from the method
					// argument.
					AppUtils.openMoreApps(activity);
				}
			});

			moreAppsDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					moreAppsDialog.dismiss();
				}
			});

			moreAppsDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The given packageName is passed unchanged to AppUtils.rateApp, so it can name a package
	 * other than the activity's own. MessageDialogs.showConfirm, by contrast, always uses the
	 * activity's package.
	 */
	public void showRateDialog(final Activity activity, final String packageName) {
		try {
			ContextThemeWrapper themedContext = null;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			else
				themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
			
			final AlertDialog rateDialog = new AlertDialog.Builder(themedContext).create();
			rateDialog.setTitle("RATE");
			rateDialog.setMessage("Would you like to give rate this app?");
			rateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only on OK; the package name is captured when the dialog is built.
					AppUtils.rateApp(activity, packageName);
				}
			});

			rateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					rateDialog.dismiss();
				}
			});

			// Any failure before this point, such as a bad activity, is caught below, and no
			// dialog is shown.
			rateDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
