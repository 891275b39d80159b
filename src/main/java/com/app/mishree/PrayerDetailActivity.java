/*
 * Shows one lyric from the full list read through DatabaseHelper, starting at the index passed as
 * the "id" extra. The user can page next and back, switch between two texts of the same lyric,
 * change and store the text size, toggle a favorite and share. Every action except sharing goes
 * through showInterstitial, which paces IronSource interstitials with the shared
 * Counters.initialCount. loadInterstitialAd registers the listener whose callbacks either finish
 * the screen, when exitPending is set, or load the next ad. A small banner lives in adContainer
 * from setupBanner until it is destroyed on exit or in onDestroy.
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

public class PrayerDetailActivity extends BaseActivity {
    private TextView lyricsText, titleText;
    /**
     * startId is the index the screen opened at; textSize is the lyric size in sp, kept between 10
     * and 30 by the plus and minus buttons.
     */
    private int startId, textSize;
    /**
     * Index into prayers of the lyric on screen; next and prev move it and clamp it to the list
     * bounds.
     */
    private int position;
    private DatabaseHelper database;
    private SQLiteDatabase openedDb;
    private ArrayList<Lyric> prayers = new ArrayList<>();
    private ImageView favIcon;
    private FrameLayout hindiTab, englishTab, adContainer;
    private TextView plusButton, minusButton, nextButton, prevButton, shareButton;
    /**
     * True shows the getDetail text under the Hindi tab; false shows getDescription under the
     * English tab.
     */
    private boolean hindiSelected = true;
    /**
     * Set only by a back press, it tells showInterstitial and the ad callbacks to finish the
     * screen instead of loading another ad; every other action clears it.
     */
    private Boolean exitPending = false;
    /**
     * Set when an interstitial load fails and cleared when one becomes ready; while set,
     * showInterstitial skips showing and reloads or exits instead.
     */
    private Boolean adFailed = false;
    private String tag = getClass().getSimpleName();

    /**
     * Failures are only printed, so database or openedDb can stay unset; onDestroy checks openedDb
     * for null.
     */
    private void openDatabase() {
        try {
            database = new DatabaseHelper(getActivity());
            openedDb = database.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (AppUtils.isOnline(getActivity())) {
            exitPending = true;
            // Setting the shared counter to 3 makes showInterstitial's increment land on 4, a
            // multiple of four, so a ready ad shows at once and its close callback finishes the
            // screen; with no ready ad, exitPending makes showInterstitial finish directly.
            Counters.initialCount = 3;
            showInterstitial();
        } else {
            // Offline there is no ad to wait for, so the banner is torn down and the screen closes
            // at once.
            bannerManager.destroyBanner(adContainer);
            finish();
        }
    }

    /**
     * The like flag is the string "0" or "1": "0" becomes "1" and any other value becomes "0".
     * Both the database row and the in-memory Lyric are written, so updateFavoriteIcon agrees
     * without reloading the list.
     */
    private void toggleFavorite(int pos) {
        try {
            if (prayers.get(pos).getLike().equals("0")) {
                favIcon.setImageResource(R.drawable.ic_favorite_fill_white);
                database.updateLike(prayers.get(pos).getId(), "1");
                prayers.get(pos).setLike("1");
            } else {
                favIcon.setImageResource(R.drawable.ic_favorite_empty_white);
                database.updateLike(prayers.get(pos).getId(), "0");
                prayers.get(pos).setLike("0");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run after setContentView and before showPrayer, which writes into these views.
     */
    private void initViews() {
        titleText = findViewById(R.id.lyric_title);
        lyricsText = findViewById(R.id.lyricsong);
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        favIcon = findViewById(R.id.img_fav);
        shareButton = findViewById(R.id.share);
        hindiTab = findViewById(R.id.frm_tab_Hindi);
        englishTab = findViewById(R.id.frm_tab_Eng);

        favIcon.setImageResource(R.drawable.ic_favorite_empty_white);
        // The size persists under PREF_TEXTSIZE and defaults to 16 on first use.
        textSize = PreferenceHelper.getIntPref(getActivity(), "PREF_TEXTSIZE", 16);
        lyricsText.setTextSize(textSize);

        hindiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs change only which text of the current lyric is shown; position stays the
                // same.
                hindiSelected = true;
                showPrayer(position, true);
                exitPending = false;
                showInterstitial();
            }
        });

        englishTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindiSelected = false;
                showPrayer(position, true);
                exitPending = false;
                showInterstitial();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always shares getDetail, whichever tab is selected.
                AppUtils.shareText(getActivity(), prayers.get(position).getDetail());
            }
        });
    }

    /**
     * Shows the empty heart only for "0"; any other like value shows the filled one.
     */
    private void updateFavoriteIcon(int pos) {
        try {
            if (prayers.get(pos).getLike().equals("0")) {
                favIcon.setImageResource(R.drawable.ic_favorite_empty_white);
            } else {
                favIcon.setImageResource(R.drawable.ic_favorite_fill_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an ad ready and no failed load, this bumps the shared counter and may show the ad after
     * a 500 ms loading dialog, posted on a Handler of the calling thread. Otherwise it finishes
     * the screen if an exit is pending, or starts a new load.
     */
    private void showInterstitial() {
        try {
            if (IronSource.isInterstitialReady() && !adFailed) {
                // only every fourth action shows an ad
                ++Counters.initialCount;
                // For example, a counter at 5 goes to 6 and nothing shows; at 7 it goes to 8 and
                // the ad shows.
                if (Counters.initialCount % 4 == 0) {
                    loadingDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            IronSource.showInterstitial();
                        }
                    }, 500);
                }
            } else if (exitPending) {
                bannerManager.destroyBanner(adContainer);
                finish();
            } else {
                loadInterstitialAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs this screen's listener through IronSource's static setter, then requests an ad.
     * Load failure, show failure and close each either complete a pending exit or call this method
     * again.
     */
    private void loadInterstitialAd() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdReady");
                // A ready ad lifts the block that a failed load set.
                adFailed = false;
            }

            @Override
            public void onAdLoadFailed(IronSourceError e) {
                Logger.log(tag + ": Sam", "onInterstitialAdLoadFailed");
                // Marks the failure so showInterstitial stops trying to show, then completes a
                // pending exit or retries the load right away.
                adFailed = true;

                if (exitPending) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdOpened");
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onAdShowFailed(IronSourceError e, AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdShowFailed");
                if (exitPending) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdClicked");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdClosed");
                // When the ad shown for a back press closes, the screen finishes; after any other
                // action, the next ad is loaded.
                if (exitPending) {
                    bannerManager.destroyBanner(adContainer);
                    finish();
                } else {
                    loadInterstitialAd();
                }
            }
        });
        IronSource.loadInterstitial();
    }

    /**
     * Fills the title, the selected tab's text and the tab backgrounds for pos, then the favorite
     * icon. An index out of range is caught and printed, and the views keep what they showed
     * before.
     */
    private void showPrayer(int pos, boolean resetLyrics) {
        try {
            titleText.setText(prayers.get(pos).getName());
            if (hindiSelected) {
                lyricsText.setText(prayers.get(pos).getDetail());
                hindiTab.setBackgroundResource(R.drawable.tab_selected);
                englishTab.setBackgroundResource(R.drawable.tab_unselected);
            } else {
                lyricsText.setText(prayers.get(pos).getDescription());
                hindiTab.setBackgroundResource(R.drawable.tab_unselected);
                englishTab.setBackgroundResource(R.drawable.tab_selected);
            }
            updateFavoriteIcon(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the small banner and starts the first interstitial load, so an ad can be ready by the
     * user's first action.
     */
    private void setupBanner() {
        try {
            adContainer = findViewById(R.id.layout);
            bannerManager.showSmallBanner(adContainer);
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_single_detail);

        // The list screen passes the tapped row index as a string; it seeds both the start index
        // and the current position.
        startId = Integer.parseInt(getIntent().getStringExtra("id"));
        position = startId;

        // The database must be open before the lyrics are read below, and the views must exist
        // before showPrayer fills them.
        openDatabase();

        initViews();

        setupBanner();

        prayers.clear();
        // The whole list is held in memory, so paging works by index without further queries.
        prayers.addAll(database.getAllLyrics());
        showPrayer(startId, false);

        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(position);
                exitPending = false;
                showInterstitial();
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Grows the text by 2 up to 30: from the default 16, seven presses reach 30
                    // and the eighth only shows a toast. The ad check runs before the size
                    // changes.
                    if (textSize < 30) {
                        exitPending = false;
                        showInterstitial();

                        int newSize = textSize + 2;
                        // Stored, so the next lyric screen opens at this size.
                        PreferenceHelper.setIntPref(getActivity(), "PREF_TEXTSIZE", newSize);
                        lyricsText.setTextSize(newSize);
                        textSize = newSize;
                    } else {
                        AppUtils.showToast(getActivity(), "No more zoom out available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shrinks by 2 down to 10: from 16, three presses reach 10 and the fourth only
                    // shows a toast.
                    if (textSize > 10) {
                        exitPending = false;
                        showInterstitial();

                        int newSize = textSize - 2;
                        PreferenceHelper.setIntPref(getActivity(), "PREF_TEXTSIZE", newSize);
                        lyricsText.setTextSize(newSize);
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
                    // Increments first, then clamps: with 5 lyrics, position 4 becomes 5, is set
                    // back to 4 and a toast shows, with no ad check.
                    ++position;
                    if (position > prayers.size() - 1) {
                        position = prayers.size() - 1;
                        AppUtils.showToast(getActivity(), "No more data available");
                    } else {
                        showPrayer(position, false);
                        exitPending = false;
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
                    --position;
                    // At index 0 the decrement gives -1, which is reset to 0 with a toast and no
                    // ad check.
                    if (position < 0) {
                        position = 0;
                        AppUtils.showToast(getActivity(), "No more data available");
                    } else {
                        showPrayer(position, false);
                        exitPending = false;
                        showInterstitial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // IronSource is told of the resume, and then the banner is shown again on every return to
        // the screen.
        IronSource.onResume(this);
        super.onResume();

        bannerManager.showSmallBanner(adContainer);

        Log.e(tag, "onResume");
    }

    @Override
    protected void onDestroy() {
        // The banner is released and the database closed before teardown; openedDb stays null if
        // opening failed.
        bannerManager.destroyBanner(adContainer);
        if (openedDb != null) {
            openedDb.close();
        }
        super.onDestroy();

        Log.e(tag, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to IronSource, pairing with the call in onResume.
        IronSource.onPause(this);

        Log.e(tag, "onPause");
    }
}
