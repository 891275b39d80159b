/*
 * Robolectric tests of the favourites flow, built on Screens: a song is liked from its detail
 * screen, then the favourites list is opened from home and checked. The first test follows the one
 * favourite into its detail screen, unlikes it and hands a result back to see the list empty
 * again. The second checks that back still finishes both favourite screens when the interstitial
 * fails to show.
 */
package com.app.mishree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mishree.app.lyrics.gujarati.vivah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static FavPrayerListActivity favourites(MainActivity home) throws Exception {
        Screens.click(home, R.id.btn_favourites);
        return Screens.follow(home);
    }

    @Test
    public void likedSongsAreListedAndUnlikingOneRefreshesTheList() throws Exception {
        MainActivity home = Screens.home();
        FavPrayerListActivity before = favourites(home);
        assertEquals(View.VISIBLE, before.findViewById(R.id.txt_noFavitem).getVisibility());

        // Row 5 is Var Kanya Mangal; a separate detail screen is started only to tap its like
        // icon.
        Screens.click(Screens.song(PrayerDetailActivity.class, 5), R.id.img_fav);
        FavPrayerListActivity list = favourites(home);
        ListView listView = list.findViewById(R.id.fav_list);
        assertEquals(View.GONE, list.findViewById(R.id.txt_noFavitem).getVisibility());
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Var Kanya Mangal", listView.getAdapter().getItem(0));

        listView.performItemClick(null, 0, 0);
        // The list tap waits behind the loading dialog and interstitial, so the detail screen is
        // asked for only after the 500 ms pass.
        Screens.waitForAd();
        IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // Android hands a result back only to a request code of 0 or more; startActivity uses -1.
        assertTrue(opened.requestCode >= 0);
        Activity song = Screens.start(opened.intent);
        assertEquals(FavPrayerDetailActivity.class, song.getClass());
        assertEquals("Var Kanya Mangal", ((TextView) song.findViewById(R.id.lyric_title)).getText().toString());
        Screens.click(song, R.id.img_fav);
        Screens.offline();
        song.onBackPressed();
        // Robolectric delivers no result by itself; receiveResult calls the list's
        // onActivityResult, which must reload from the database even for RESULT_CANCELED for the
        // count to drop to 0.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_noFavitem).getVisibility());
    }

    @Test
    public void anAdThatFailsToShowStillLetsBackLeave() throws Exception {
        MainActivity home = Screens.home();
        Screens.click(Screens.song(PrayerDetailActivity.class, 5), R.id.img_fav);
        FavPrayerDetailActivity song = Screens.song(FavPrayerDetailActivity.class, 0);
        song.onBackPressed();
        Screens.adFailsToShow();
        Screens.waitForAd();
        assertTrue(song.isFinishing());

        FavPrayerListActivity list = favourites(home);
        list.onBackPressed();
        Screens.adFailsToShow();
        Screens.waitForAd();
        assertTrue(list.isFinishing());
    }
}
