/*
 * Robolectric tests of the song list and song detail screens against the bundled 13-song database.
 * Each test starts from a fresh home screen, so the asset copy has run, then drives list taps, the
 * offline row limit, back and the ad paths, and on the detail screen the tabs, text size limits,
 * next and previous, the like icon, sharing and the interstitial counter. Checks read views,
 * toasts, drawable resource ids and stored preferences.
 */
package com.app.mishree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mishree.d.DatabaseHelper;
import com.app.mishree.e.Counters;
import com.app.mishree.e.PreferenceHelper;
import com.mishree.app.lyrics.gujarati.vivah.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongScreensTest {
    private MainActivity home;

    @Before
    public void startHome() {
        home = Screens.home();
    }

    private PrayerListActivity songList() throws Exception {
        Screens.click(home, R.id.btn_songs);
        return Screens.follow(home);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int backgroundOf(Activity screen, int id) {
        // getCreatedFromResId gives the resource a drawable was inflated from, so tabs and icons
        // are compared by R.drawable id instead of pixels.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int favouriteIcon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEveryTitleInOrderAndATapOpensThatRow() throws Exception {
        PrayerListActivity list = songList();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        // 13 rows, indexed 0 to 12, which is why the next-button test ends at row 12.
        assertEquals(13, adapter.getCount());
        assertEquals("Mandap Sajavo", adapter.getItem(0));
        assertEquals("Raas Garba Ni Raat", adapter.getItem(12));

        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 2, 2);
        // The tap waits behind the loading dialog; once 500 ms pass, the song for row 2 has been
        // asked for.
        Screens.waitForAd();
        PrayerDetailActivity song = Screens.follow(list);
        assertEquals("Mehndi Rang Lagi", text(song, R.id.lyric_title));
        assertTrue(text(song, R.id.lyricsong).startsWith("Green leaves"));
    }

    @Test
    public void offlineOnlyRowsUpToMaxCountOpen() throws Exception {
        Screens.offline();
        PrayerListActivity list = songList();
        ListView listView = list.findViewById(R.id.list);
        // Offline, a position past Counters.maxCount is refused with a toast, while maxCount
        // itself still opens; if maxCount were 5, row 6 toasts and row 5 opens.
        listView.performItemClick(null, Counters.maxCount + 1, Counters.maxCount + 1);
        Screens.waitForAd();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.connection_required_for_more), ShadowToast.getTextOfLatestToast());

        listView.performItemClick(null, Counters.maxCount, Counters.maxCount);
        Screens.waitForAd();
        // The id extra is the tapped position as a String, so rows map to ids one to one.
        assertEquals(String.valueOf(Counters.maxCount), shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void listBackLeavesThroughAnInterstitialOnline() throws Exception {
        PrayerListActivity list = songList();
        list.onBackPressed();
        // Online, back first shows the loading dialog and keeps the screen; after the wait the
        // interstitial has opened and closed, and its close finishes the list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());
        Screens.waitForAd();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheSongAndBackStillLeaves() throws Exception {
        PrayerListActivity list = songList();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // Clearing the flag after the tap but before the wait means the ad was loaded yet is gone
        // at show time, and the song must still open.
        Screens.adFailsToShow();
        Screens.waitForAd();
        PrayerDetailActivity song = Screens.follow(list);
        assertEquals("Haldi Ni Sawar", text(song, R.id.lyric_title));

        song.onBackPressed();
        Screens.adFailsToShow();
        Screens.waitForAd();
        assertTrue(song.isFinishing());
    }

    @Test
    public void tabsShowTextAndMarkTheChosenTab() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 0);
        // Row 0 opens on the Hindi tab; clicking Eng moves the selected background and swaps in
        // the English text.
        assertEquals(R.drawable.tab_selected, backgroundOf(song, R.id.frm_tab_Hindi));
        assertEquals(R.drawable.tab_unselected, backgroundOf(song, R.id.frm_tab_Eng));
        Screens.click(song, R.id.frm_tab_Eng);
        assertEquals(R.drawable.tab_unselected, backgroundOf(song, R.id.frm_tab_Hindi));
        assertEquals(R.drawable.tab_selected, backgroundOf(song, R.id.frm_tab_Eng));
        assertTrue(text(song, R.id.lyricsong).startsWith("Raise the mandap"));
    }

    @Test
    public void textSizeStepsByTwoBetweenTenAndThirtyAndIsKept() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 0);
        // From the default 16, seven plus clicks reach 30 in steps of 2, and the eighth is refused
        // with the toast.
        for (int i = 0; i < 8; i++) {
            Screens.click(song, R.id.plus);
        }
        assertEquals("No more zoom out available", ShadowToast.getTextOfLatestToast());
        // The size is kept in preferences under PREF_TEXTSIZE, so a new detail screen starts at
        // 30.
        assertEquals(30, (int) PreferenceHelper.getIntPref(song, "PREF_TEXTSIZE", 16));

        PrayerDetailActivity again = Screens.song(PrayerDetailActivity.class, 0);
        assertEquals(30f, ((TextView) again.findViewById(R.id.lyricsong)).getTextSize(), 0.01f);
        // Ten minus clicks take 30 down to 10; the eleventh is refused.
        for (int i = 0; i < 11; i++) {
            Screens.click(again, R.id.minus);
        }
        assertEquals("No more zoom in available", ShadowToast.getTextOfLatestToast());
        assertEquals(10, (int) PreferenceHelper.getIntPref(song, "PREF_TEXTSIZE", 16));
    }

    @Test
    public void nextAndPreviousStopAtTheEndsWithAToast() {
        // Row 11 is one before the last, so the first next reaches row 12 and the second toasts
        // without moving.
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 11);
        Screens.click(song, R.id.next);
        assertEquals("Raas Garba Ni Raat", text(song, R.id.lyric_title));
        Screens.click(song, R.id.next);
        assertEquals("No more data available", ShadowToast.getTextOfLatestToast());
        Screens.click(song, R.id.prev);
        assertEquals("Grah Pravesh", text(song, R.id.lyric_title));

        PrayerDetailActivity first = Screens.song(PrayerDetailActivity.class, 0);
        // Clears the earlier toast so the assertion below can only see one made by prev on row 0.
        ShadowToast.reset();
        Screens.click(first, R.id.prev);
        assertEquals("No more data available", ShadowToast.getTextOfLatestToast());
        Screens.click(first, R.id.next);
        assertEquals("Haldi Ni Sawar", text(first, R.id.lyric_title));
    }

    @Test
    public void favouriteIsStoredAndShownByTheIcon() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 3);
        assertEquals(R.drawable.ic_favorite_empty_white, favouriteIcon(song));
        Screens.click(song, R.id.img_fav);
        assertEquals(R.drawable.ic_favorite_fill_white, favouriteIcon(song));
        // The like is written to the database as the string "1", and unliking writes "0".
        assertEquals("1", new DatabaseHelper(song).getAllLyrics().get(3).getLike());

        Screens.click(song, R.id.next);
        // The icon follows each song's own stored like, so moving away and back reloads it.
        assertEquals(R.drawable.ic_favorite_empty_white, favouriteIcon(song));
        Screens.click(song, R.id.prev);
        assertEquals(R.drawable.ic_favorite_fill_white, favouriteIcon(song));
        Screens.click(song, R.id.img_fav);
        assertEquals("0", new DatabaseHelper(song).getAllLyrics().get(3).getLike());
    }

    @Test
    public void shareSendsTheSongText() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 4);
        // Switching tabs first shows that share sends whatever the lyric view holds now, not the
        // default tab's text.
        Screens.click(song, R.id.frm_tab_Eng);
        Screens.click(song, R.id.share);
        Intent chooser = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(song, R.id.lyricsong), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyFourthActionShowsAnInterstitialAfterTheLoadingDialog() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 0);
        // Counters.initialCount is static and shared by all screens, so it is reset to count from
        // zero here; three actions show no dialog and the fourth shows the loading dialog, which
        // closes once the interstitial has run.
        Counters.initialCount = 0;
        Screens.click(song, R.id.plus);
        Screens.click(song, R.id.next);
        Screens.click(song, R.id.frm_tab_Eng);
        assertNull(ShadowDialog.getLatestDialog());

        Screens.click(song, R.id.minus);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitForAd();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An ad shown for an action, unlike the one for back, leaves the screen open.
        assertFalse(song.isFinishing());
    }

    @Test
    public void backOnlineShowsTheAdAndFinishesWhenItCloses() {
        PrayerDetailActivity song = Screens.song(PrayerDetailActivity.class, 0);
        song.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(song.isFinishing());
        Screens.waitForAd();
        assertTrue(song.isFinishing());
    }
}
