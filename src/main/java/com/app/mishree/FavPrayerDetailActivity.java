/*
 * Shows one favorited lyric at a time, taken from the list the database returns as favorites,
 * starting at the position passed in the "id" extra. The user can page through the lyrics, switch
 * between the detail and description texts, resize the text, share it and toggle its favorite
 * flag. Most of these actions also feed a shared counter that shows an IronSource interstitial on
 * every fourth action once an ad is loaded. The finishAfterAd flag decides what follows an ad's
 * close or failure: either finishing the screen after a back press, or loading the next ad. The
 * database handle opened at creation is closed in onDestroy.
 */
package com.app.mishree;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mishree.c.Lyric;
import com.app.mishree.d.DatabaseHelper;
import com.app.mishree.e.AppUtils;
import com.app.mishree.e.Counters;
import com.app.mishree.e.Logger;
import com.app.mishree.e.PreferenceHelper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.mishree.app.lyrics.gujarati.vivah.R;

import java.util.ArrayList;

/**
 * loadingDialog, bannerManager and getActivity are inherited from BaseActivity.
 */
public class FavPrayerDetailActivity extends BaseActivity {
    private DatabaseHelper favDb;
    private SQLiteDatabase openedDb;
    /**
     * Position in items of the lyric on screen. Next and prev keep it within 0 to size-1, and the
     * share, favorite and tab actions all read it.
     */
    private int currentIndex;
    private TextView titleView;
    private TextView lyricsView;
    private TextView zoomInButton;
    private TextView zoomOutButton;
    private TextView nextButton;
    private TextView prevButton;
    private TextView shareButton;
    private ImageView favoriteIcon;
    private FrameLayout hindiTab;
    private FrameLayout englishTab;
    /**
     * Filled once in onCreate. toggleFavorite changes like flags in place and never removes
     * entries, so a lyric unliked here can still be paged to until the screen is reopened.
     */
    private ArrayList<Lyric> items = new ArrayList<Lyric>();
    /**
     * True shows the getDetail text and highlights hindiTab; false shows getDescription and
     * highlights englishTab. The choice is kept while paging.
     */
    private boolean showHindi = true;
    /**
     * Read from PREF_TEXTSIZE (default 16) and written back on each zoom step, so the size carries
     * over to later visits.
     */
    private int textSize;
    private FrameLayout adContainer;
    /**
     * Set to true only by an online back press; every other action resets it to false, so an ad
     * closing or failing then loads the next ad instead of closing the screen.
     */
    private Boolean finishAfterAd = false;
    /**
     * Set by onAdLoadFailed and cleared by onAdReady. While it is true, showInterstitial skips
     * showing and requests a new load.
     */
    private Boolean adLoadFailed = false;
    private String logTag = getClass().getSimpleName();
    private int startIndex;

    /**
     * Exceptions are printed and swallowed, so openedDb may stay null; onDestroy checks for that
     * before closing it.
     */
    private void initDatabase() {
        try {
            favDb = new DatabaseHelper(this);
            openedDb = favDb.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the like flag between "0" and "1" in three places kept in step: the icon, the database
     * row for the item's id, and the in-memory Lyric, so a later updateFavoriteIcon shows the new
     * state. Any value other than "0" counts as liked and becomes "0".
     */
    private void toggleFavorite(int index) {
        try {
            if (items.get(index).getLike().equals("0")) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill_white);
                favDb.updateLike(items.get(index).getId(), "1");
                items.get(index).setLike("1");
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_empty_white);
                favDb.updateLike(items.get(index).getId(), "0");
                items.get(index).setLike("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView. The icon starts empty until displayPrayer sets the real state
     * for the current lyric.
     */
    private void initViews() {
        titleView = findViewById(R.id.lyric_title);
        lyricsView = findViewById(R.id.lyricsong);
        zoomInButton = findViewById(R.id.plus);
        zoomOutButton = findViewById(R.id.minus);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        favoriteIcon = findViewById(R.id.img_fav);
        shareButton = findViewById(R.id.share);
        hindiTab = findViewById(R.id.frm_tab_Hindi);
        englishTab = findViewById(R.id.frm_tab_Eng);
        favoriteIcon.setImageResource(R.drawable.ic_favorite_empty_white);
        textSize = PreferenceHelper.getIntPref(getActivity(), "PREF_TEXTSIZE", 16);
        lyricsView.setTextSize(textSize);

        // Language tab click handlers.
        hindiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language is set before redrawing the current index, then the tap counts as
                // an ad action.
                showHindi = true;
                displayPrayer(currentIndex, true);
                finishAfterAd = false;
                showInterstitial();
            }
        });
        englishTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHindi = false;
                displayPrayer(currentIndex, true);
                finishAfterAd = false;
                showInterstitial();
            }
        });

        // Share button click handler.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always shares the getDetail text, even while the description tab is showing.
                AppUtils.shareText(getActivity(), items.get(currentIndex).getDetail());
            }
        });
    }

    /**
     * Only reads the flag. An index outside the list throws, and the exception is caught here.
     */
    private void updateFavoriteIcon(int index) {
        try {
            if (items.get(index).getLike().equals("0")) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_empty_white);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an ad only when one is ready, no load has failed, and the incremented count is a
     * multiple of 4: a count of 7 becomes 8 and shows an ad, while 8 becomes 9 and shows nothing.
     * If no ad is ready or the last load failed, a pending back press finishes at once; otherwise
     * a new load is requested.
     */
    private void showInterstitial() {
        try {
            if (IronSource.isInterstitialReady() && !adLoadFailed) {
                // Show interstitial on every fourth action
                Counters.initialCount++;
                if (Counters.initialCount % 4 == 0) {
                    loadingDialog.show();
                    // The loading dialog stays up for 500 ms before the ad shows. What happens
                    // after the ad is decided by the listener installed in loadInterstitial.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            IronSource.showInterstitial();
                        }
                    }, 500);
                }
            } else {
                if (finishAfterAd) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    // If ads not yet loaded, try loading them
                    loadInterstitial();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IronSource holds a single interstitial listener, so this replaces any listener set by
     * another screen with one bound to this activity's flags, then starts a load. Close, show
     * failure and load failure all either finish the screen when a back press is pending or
     * request another load, so a fresh ad is sought after each one is used.
     */
    private void loadInterstitial() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdReady");
                // Clears the failure flag so showInterstitial may show ads again.
                adLoadFailed = false;
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdLoadFailed");
                // The flag is set before the retry, so any showInterstitial during the new load
                // takes the no-ad path.
                adLoadFailed = true;
                if (finishAfterAd) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitial();
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdOpened");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdClosed");
                // After the ad triggered by a back press, closing it finishes the screen.
                if (finishAfterAd) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitial();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdClicked");
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdShowFailed");
                if (finishAfterAd) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitial();
                }
            }
        });

        IronSource.loadInterstitial();
    }

    /**
     * An index at or past the list size leaves the texts unchanged; updateFavoriteIcon still runs
     * and catches its own out-of-range exception.
     */
    private void displayPrayer(int index, boolean fromTab) {
        try {
            if (index < items.size()) {
                titleView.setText(items.get(index).getName());
                if (showHindi) {
                    lyricsView.setText(items.get(index).getDetail());
                    // Highlight the active language tab.
                    hindiTab.setBackgroundResource(R.drawable.tab_selected);
                    englishTab.setBackgroundResource(R.drawable.tab_unselected);
                } else {
                    lyricsView.setText(items.get(index).getDescription());
                    // Highlight the active language tab.
                    hindiTab.setBackgroundResource(R.drawable.tab_unselected);
                    englishTab.setBackgroundResource(R.drawable.tab_selected);
                }
            }
            updateFavoriteIcon(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdContainer() {
        try {
            // The banner goes into the container with id layout. Loading starts here so an ad can
            // be ready by the fourth action.
            adContainer = findViewById(R.id.layout);
            bannerManager.showSmallBanner(adContainer);
            loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, the count is set to 3 so that showInterstitial's increment reaches 4 and a ready ad
     * is shown; its close or failure then finishes the screen through finishAfterAd. With no ad
     * ready, showInterstitial finishes at once. Offline, the screen finishes without trying ads.
     */
    @Override
    public void onBackPressed() {
        // Show interstitial when going back
        if (AppUtils.isOnline(getActivity())) {
            finishAfterAd = true;
            Counters.initialCount = 3;
            showInterstitial();
        } else {
            bannerManager.destroyBanner(adContainer);
            finish();
        }
    }

    /**
     * Order matters: the database opens before items are queried, views are bound before
     * displayPrayer, and initAdContainer installs the ad listener before any action can show an
     * ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_prayer_detail);
        // Remember which prayer to display based on the favorites list.
        currentIndex = Integer.parseInt(getIntent().getStringExtra("id"));
        startIndex = currentIndex;
        initDatabase();
        initViews();
        initAdContainer();
        items.clear();
        // Favorites are loaded before the first display so that startIndex can index into them.
        items.addAll(favDb.getFavoriteLyrics());
        displayPrayer(startIndex, false);
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the lyric on screen, then counts the tap as an ad action.
                toggleFavorite(currentIndex);
                finishAfterAd = false;
                showInterstitial();
            }
        });

        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The ad action is counted before resizing. From 16 the steps go 18, 20 and so
                    // on up to 30; at 30 only a toast appears.
                    if (textSize < 30) {
                        finishAfterAd = false;
                        showInterstitial();
                        int newSize = textSize + 2;
                        PreferenceHelper.setIntPref(getActivity(), "PREF_TEXTSIZE", newSize);
                        lyricsView.setTextSize(newSize);
                        textSize = newSize;
                    } else {
                        AppUtils.showToast(getActivity(), "No more zoom out available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // From 16 the steps go 14, 12, 10; at 10 only a toast appears.
                    if (textSize > 10) {
                        finishAfterAd = false;
                        showInterstitial();
                        int newSize = textSize - 2;
                        PreferenceHelper.setIntPref(getActivity(), "PREF_TEXTSIZE", newSize);
                        lyricsView.setTextSize(newSize);
                        textSize = newSize;
                    } else {
                        AppUtils.showToast(getActivity(), "No more zoom in available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Increment first, then clamp. With 5 items at index 4, the index becomes 5,
                    // is set back to 4, a toast shows and no ad action is counted.
                    currentIndex++;
                    if (currentIndex > items.size() - 1) {
                        currentIndex = items.size() - 1;
                        AppUtils.showToast(getActivity(), "No more data available");
                    } else {
                        displayPrayer(currentIndex, false);
                        finishAfterAd = false;
                        showInterstitial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // At index 0 the index becomes -1 and is reset to 0 with a toast; nothing is
                    // redrawn.
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                        AppUtils.showToast(getActivity(), "No more data available");
                    } else {
                        displayPrayer(currentIndex, false);
                        finishAfterAd = false;
                        showInterstitial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and closes the handle from initDatabase before the activity goes
        // away.
        bannerManager.destroyBanner(adContainer);
        if (openedDb != null) {
            openedDb.close();
        }
        super.onDestroy();
        Log.e(logTag,"onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the IronSource SDK.
        IronSource.onPause(this);
        Log.e(logTag,"onPause");
    }

    @Override
    protected void onResume() {
        // The banner is shown again on each resume, after the SDK is told the activity is back.
        IronSource.onResume(this);
        super.onResume();
        bannerManager.showSmallBanner(adContainer);
        Log.e(logTag, "onResume");
    }
}
