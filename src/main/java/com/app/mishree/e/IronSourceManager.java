/*
 * Shows ironSource banner ads inside a FrameLayout supplied by the caller. The constructor calls
 * initIronSource right away, which sets the SDK user id to the advertiser id and initialises the
 * SDK with the activity. For that reason an instance must exist before any show call. Only one
 * banner is tracked, in bannerLayout. Each show method tears down the previous banner, empties the
 * container, creates a banner of its own size, adds it and starts loading it.
 */
package com.app.mishree.e;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * IronSourceManager is the class which provides the facility to show IronSource banner ads
 */
public class IronSourceManager {
	public String logTag = "IronSourceAds";
	public Activity activity;
	/**
	 * Holds the banner last created. It is null before the first show, after destroyBanner is
	 * called with a non-null layout, and after createBanner returns null.
	 */
	private IronSourceBannerLayout bannerLayout = null;

	public IronSourceManager(Activity pActivity) {
		activity = pActivity;
		initIronSource();
	}

	private void initIronSource() {
		String advertisingId = IronSource.getAdvertiserId(activity);
		Log.e("advertisingId", "advertisingId:" + advertisingId);
		IronSource.setUserId(advertisingId);
		IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY");
	}

	//Destroys the current banner and removes it from the given layout
	public void destroyBanner(FrameLayout layout) {
		try {
			// On the first show bannerLayout is still null and is passed to the SDK as is; any
			// exception it throws is caught below.
			IronSource.destroyBanner(bannerLayout);
			// With a null layout the banner is destroyed, but the field is not cleared and still
			// points at it.
			if (layout != null) {
				layout.removeView(bannerLayout);
				bannerLayout = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Shows the small banner
	public void showSmallBanner(FrameLayout bannerContainer) {
		try {
			destroyBanner(bannerContainer);
			// Also removes any views other than the banner that the container holds.
			bannerContainer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is outside the try, so exceptions from here on reach the caller; with a null
		// container, the addView call below throws.
		bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);

		if (bannerLayout != null) {
			bannerContainer.addView(bannerLayout);
			// Loading starts only after the banner is attached to the container.
			IronSource.loadBanner(bannerLayout);
		} else {
			Log.e(logTag, "IronSource.createBanner returned null");
		}
	}

	//Shows the large banner
	public void showLargeBanner(FrameLayout bannerContainer) {
		try {
			destroyBanner(bannerContainer);
			bannerContainer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bannerLayout = IronSource.createBanner(activity, ISBannerSize.LARGE);

		if (bannerLayout != null) {
			bannerContainer.addView(bannerLayout);
			IronSource.loadBanner(bannerLayout);
		} else {
			Log.e(logTag, "IronSource.createBanner returned null");
		}
	}

	//Shows the rectangle banner
	public void showRectangleBanner(FrameLayout bannerContainer) {
		try {
			// Here the container is emptied first, so the removeView call inside destroyBanner
			// finds nothing left to remove.
			bannerContainer.removeAllViews();
			destroyBanner(bannerContainer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same create, add and load sequence as the other sizes, with RECTANGLE.
		bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);

		if (bannerLayout != null) {
			bannerContainer.addView(bannerLayout);
			IronSource.loadBanner(bannerLayout);
		} else {
			Log.e(logTag, "IronSource.createBanner returned null");
		}
	}
}
