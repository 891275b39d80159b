/*
 * Robolectric tests of the home screen: the asset copy, the three buttons that start screens, the
 * more-apps and rate dialogs with their store links, the back confirm and
 * MessageDialogs.showMessage. Dialogs are driven by pressing buttons on the latest AlertDialog and
 * draining the main looper, and started activities are read from the shadow's queue rather than
 * launched.
 */
package com.app.mishree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.app.mishree.e.MessageDialogs;
import com.mishree.app.lyrics.gujarati.vivah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static void assertOpensStore(MainActivity home, String address) {
        // getNextStartedActivity takes the intent off the queue, so each call consumes one start
        // and null means nothing was started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertDialog button clicks post their dismiss and listener work to the main looper;
        // idling runs it before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartPutsTheBundledDatabaseInTheFilesFolder() throws Exception {
        MainActivity home = Screens.home();
        try (InputStream asset = home.getAssets().open("LagnaGeetGujrati_V1.dms")) {
            // Byte-for-byte equality proves the copy is whole, not merely present.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(home.getFilesDir(), "LagnaGeetGujrati_V1.dms").toPath()));
        }
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = Screens.home();
        int[] buttons = {R.id.btn_songs, R.id.btn_favourites, R.id.btn_privacy};
        Class<?>[] screens = {PrayerListActivity.class, FavPrayerListActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Screens.click(home, buttons[i]);
            // Each click is checked before the next, so the queue holds one intent at a time and
            // its order lines up with screens.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreAppsOkOpensThePublishersAppsAndCancelCloses() {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.btn_more_apps);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cancel must start nothing, so the queue is still empty here.
        assertNull(shadowOf(home).getNextStartedActivity());

        Screens.click(home, R.id.btn_more_apps);
        press(DialogInterface.BUTTON_POSITIVE);
        assertOpensStore(home, "market://search?q=pub:" + home.getString(R.string.publisher_name));
    }

    @Test
    public void rateOkOpensTheAppsStorePage() {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.btn_rate);
        press(DialogInterface.BUTTON_POSITIVE);
        assertOpensStore(home, "market://details?id=com.mishree.app.lyrics.gujarati.vivah");
    }

    @Test
    public void backAsksToRateYesRatesAndNoLeaves() {
        MainActivity home = Screens.home();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertOpensStore(home, "market://details?id=com.mishree.app.lyrics.gujarati.vivah");

        // Yes starts the store but leaves home open, so the same activity can take a second back.
        home.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void messageShowsItsTitleTextAndOk() {
        MainActivity home = Screens.home();
        new MessageDialogs().showMessage(home, "Saved", "Your song is kept");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle());
        assertEquals("Your song is kept", shadowOf(dialog).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }
}
