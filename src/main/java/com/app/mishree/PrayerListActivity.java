/*
 * Lists all lyric titles from DatabaseHelper and opens PrayerDetailActivity for a tapped row,
 * passing the row index as the "id" extra. A tap or a back press first records the next step in
 * navigatePending or exitPending. showInterstitial then either shows a ready IronSource
 * interstitial or calls proceed directly, and the listener from loadInterstitialAd calls proceed
 * again when the ad closes or fails to show. proceed finishes the screen, launches pendingIntent
 * or loads a fresh ad, in that order of priority. A large banner fills adContainer while the
 * screen is shown.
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

import com.app.mishree.a.TitleListAdapter;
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

public class PrayerListActivity extends BaseActivity {
    private ListView listView;
    private TitleListAdapter adapter;
    private DatabaseHelper database;
    private SQLiteDatabase openedDb;
    /**
     * Titles in database order; a row's index is what the detail screen receives as its start
     * index.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Built on a tap and started by launchPendingIntent once the ad step is over; it is kept after
     * starting.
     */
    private Intent pendingIntent = null;
    private FrameLayout adContainer;
    private Boolean adFailed = false;
    /**
     * A back press sets exitPending and a row tap sets navigatePending, each clearing the other,
     * so proceed acts on the latest request.
     */
    private Boolean exitPending = false, navigatePending = false;
    private String tag = getClass().getSimpleName();

    /**
     * Needs openDatabase to have run first.
     */
    private void initList() {
        listView = findViewById(R.id.list);
        adapter = new TitleListAdapter(getActivity());
        listView.setAdapter(adapter);
        items = database.getAllTitles();
        Logger.log("sqldata", items.toString());
        adapter.setItems(items);
    }

    @Override
    public void onBackPressed() {
        if (AppUtils.isOnline(getActivity())) {
            exitPending = true;
            navigatePending = false;
            showInterstitial();
        } else {
            bannerManager.destroyBanner(adContainer);
            finish();
        }
    }

    /**
     * There is no counter here: every tap or back press shows a ready ad after the 500 ms loading
     * dialog, and with no ad ready the pending step runs at once.
     */
    private void showInterstitial() {
        try {
            if (IronSource.isInterstitialReady() && !adFailed) {
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        IronSource.showInterstitial();
                    }
                }, 500);
            } else {
                proceed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadInterstitialAd() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdReady");
                adFailed = false;
            }

            @Override
            public void onAdLoadFailed(IronSourceError e) {
                Logger.log(tag + ": Sam", "onInterstitialAdLoadFailed");
                // Only marks the failure; the next showInterstitial goes straight to proceed,
                // whose last branch starts a new load.
                adFailed = true;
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
                proceed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdClicked");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.log(tag + ": Sam", "onInterstitialAdClosed");
                proceed();
            }
        });
        IronSource.loadInterstitial();
    }

    /**
     * Exit wins over navigation; with neither pending, it only requests the next ad.
     */
    private void proceed() {
        if (exitPending) {
            bannerManager.destroyBanner(adContainer);
            finish();
        } else if (navigatePending) {
            launchPendingIntent();
        } else {
            loadInterstitialAd();
        }
    }

    private void setupBanner() {
        try {
            adContainer = findViewById(R.id.layout);
            bannerManager.showLargeBanner(adContainer);
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPendingIntent() {
        try {
            if (pendingIntent != null)
                startActivity(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_guj_prayer);

        openDatabase();
        initList();
        setupBanner();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline, only rows 0 to Counters.maxCount inclusive open; online, every row
                // does. The intent is prepared before the ad so proceed can launch it afterwards.
                if (AppUtils.isOnline(getActivity()) || position <= Counters.maxCount) {
                    pendingIntent = new Intent(getActivity(), PrayerDetailActivity.class);
                    // Sent as a String because the detail screen reads it with getStringExtra and
                    // parses it.
                    pendingIntent.putExtra("id", String.valueOf(position));
                    navigatePending = true;
                    exitPending = false;
                    showInterstitial();
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.connection_required_for_more));
                }
            }
        });
    }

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
    protected void onRestart() {
        // Coming back, this screen takes the interstitial listener back and loads the next ad.
        super.onRestart();
        loadInterstitialAd();
    }

    @Override
    protected void onResume() {
        IronSource.onResume(PrayerListActivity.this);
        super.onResume();

        // The large banner is shown again on each resume, including on return from the detail
        // screen.
        bannerManager.showLargeBanner(adContainer);

        Log.e(tag, "onResume");
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and closes the database; openedDb is null if opening failed.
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
        IronSource.onPause(PrayerListActivity.this);

        Log.e(tag, "onPause");
    }
}
