/*
 * Lists the titles of favorited lyrics and opens the detail screen for the tapped position,
 * showing an IronSource interstitial first when one is loaded; an online back press gets the same
 * treatment. proceedAfterAd is the one continuation used after an ad closes, fails to show or is
 * not ready: finish, open the pending detail, or load the next ad. On return from the detail
 * screen the titles are reloaded and the ad listener is reinstalled, because the detail screen
 * replaces it with its own.
 */
package com.app.mishree;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mishree.a.LyricsListAdapter;
import com.app.mishree.d.DatabaseHelper;
import com.app.mishree.e.AppUtils;
import com.app.mishree.e.Counters;
import com.app.mishree.e.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.mishree.app.lyrics.gujarati.vivah.R;

import java.util.ArrayList;

public class FavPrayerListActivity extends BaseActivity {
    private ListView prayerListView;
    private TextView emptyText;
    private LyricsListAdapter adapter;
    private DatabaseHelper favDb;
    private SQLiteDatabase openedDb;
    /**
     * Replaced as a whole on each reload; its size decides whether the list or the empty text is
     * shown.
     */
    private ArrayList<String> prayerTitles = new ArrayList<String>();
    /**
     * Built when an item is tapped and launched by openDetailScreen once the ad step is over.
     */
    private Intent pendingIntent = null;
    private FrameLayout adContainer;
    private Boolean adLoadFailed = false;
    private Boolean finishAfterAd = false;
    /**
     * Read by proceedAfterAd, where finishAfterAd takes priority over openDetail.
     */
    private Boolean openDetail = false;
    private String logTag = getClass().getSimpleName();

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

    private void initViews() {
        prayerListView = findViewById(R.id.fav_list);
        emptyText = findViewById(R.id.txt_noFavitem);
    }

    /**
     * No action counter here: a ready ad is shown after the 500 ms dialog on every call. Otherwise
     * the screen continues at once through proceedAfterAd, so a tap never waits on a missing ad.
     */
    private void showInterstitial() {
        try {
            if (IronSource.isInterstitialReady() && !adLoadFailed) {
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        IronSource.showInterstitial();
                    }
                }, 500);
            } else {
                proceedAfterAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close and show failure both continue through proceedAfterAd. A load failure only sets the
     * flag, so the next showInterstitial goes straight to proceedAfterAd, whose last branch
     * requests a new load.
     */
    private void loadInterstitial() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdReady");
                adLoadFailed = false;
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdLoadFailed");
                adLoadFailed = true;
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdOpened");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.log(logTag + ": Nikhil", "onInterstitialAdClosed");
                proceedAfterAd();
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
                proceedAfterAd();
            }
        });

        IronSource.loadInterstitial();
    }

    /**
     * If the query throws, prayerTitles remains the cleared list, and the empty text is shown.
     */
    private void reloadFavorites() {
        try {
            prayerTitles.clear();
            prayerTitles = favDb.getFavoriteTitles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setItems(prayerTitles);
        updateEmptyState();
    }

    /**
     * Finishing is checked first, then opening the detail screen; with neither pending, the next
     * ad is loaded in advance.
     */
    private void proceedAfterAd() {
        if (finishAfterAd) {
            bannerManager.destroyBanner(adContainer);
            finish();
        } else if (openDetail) {
            openDetailScreen();
        } else {
            loadInterstitial();
        }
    }

    private void initAdContainer() {
        try {
            adContainer = findViewById(R.id.layout);
            bannerManager.showLargeBanner(adContainer);
            loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDetailScreen() {
        try {
            if (pendingIntent != null) {
                // Request code 0. Any return triggers a reload in onActivityResult.
                startActivityForResult(pendingIntent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyState() {
        if (prayerTitles.size() > 0) {
            emptyText.setVisibility(View.GONE);
            prayerListView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            prayerListView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads so that lyrics unliked on the detail screen drop out of the list; the request and
     * result codes are not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            reloadFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Online, the screen finishes after a ready ad closes or fails, or immediately if no ad is
        // ready.
        if (AppUtils.isOnline(getActivity())) {
            finishAfterAd = true;
            openDetail = false;
            Counters.initialCount = 5;
            showInterstitial();
        } else {
            bannerManager.destroyBanner(adContainer);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_prayer_list);
        initDatabase();
        initViews();
        initAdContainer();

        adapter = new LyricsListAdapter(getActivity());
        prayerListView.setAdapter(adapter);
        reloadFavorites();
        prayerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Offline, taps at positions past Counters.maxCount are refused with a toast.
                    if (!AppUtils.isOnline(getActivity()) && position > Counters.maxCount) {
                        AppUtils.showToast(getActivity(), getString(R.string.connection_required_for_more));
                        return;
                    }
                    // Pass selected favorite item index to detail screen.
                    pendingIntent = new Intent(getActivity(), FavPrayerDetailActivity.class);
                    // The detail screen parses the position back and uses it as an index into
                    // getFavoriteLyrics, so it matches the tapped title only while both queries
                    // return favorites in the same order.
                    pendingIntent.putExtra("id", String.valueOf(position));
                    openDetail = true;
                    finishAfterAd = false;
                    showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and closes the handle from initDatabase.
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
        IronSource.onPause(this);
        Log.e(logTag,"onPause");
    }

    @Override
    protected void onRestart() {
        // Coming back, this screen takes the interstitial listener back and loads the next ad.
        super.onRestart();
        loadInterstitial();
    }

    @Override
    protected void onResume() {
        IronSource.onResume(this);
        super.onResume();
        // The large banner is shown again on each resume.
        bannerManager.showLargeBanner(adContainer);
        Log.e(logTag, "onResume");
    }
}
