/*
 * Robolectric tests of the parts around the screens: the privacy page's bundled HTML, the three
 * fonts, the database install and reuse through DatabaseHelper, and banner placement through
 * IronSourceManager. Each starts a fresh home screen to get a Context with the app's assets.
 */
package com.app.mishree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.mishree.c.Lyric;
import com.app.mishree.d.DatabaseHelper;
import com.app.mishree.e.AppUtils;
import com.app.mishree.e.FontLoader;
import com.app.mishree.e.IronSourceManager;
import com.mishree.app.lyrics.gujarati.vivah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void privacyPageLoadsTheBundledPage() throws Exception {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.btn_privacy);
        PrivacyPolicyActivity privacy = Screens.follow(home);
        WebView page = privacy.findViewById(R.id.webview);
        // The page comes from the android_asset URL, so it needs no network; the next line proves
        // the asset exists.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(privacy.getAssets().open("privacypolicy.html"));
    }

    @Test
    public void theThreeBundledFontsLoad() {
        MainActivity home = Screens.home();
        assertNotNull(FontLoader.loadGothic(home));
        assertNotNull(FontLoader.loadGothicBold(home));
        assertNotNull(FontLoader.loadShruti(home));
    }

    @Test
    public void databaseIsInstalledOnceThenReusedWithItsLikes() {
        MainActivity home = Screens.home();
        DatabaseHelper first = new DatabaseHelper(home);
        // Home only copies the asset into the files folder; checkDatabase turns true only after
        // openDatabase installs the database.
        assertFalse(AppUtils.checkDatabase(home));
        assertNotNull(first.openDatabase());
        assertTrue(AppUtils.checkDatabase(home));
        assertEquals(13, first.getAllTitles().size());
        File installed = new File(home.getFilesDir(), "LagnaGeetGujrati_V1.dms");
        long size = installed.length();
        assertNull(DatabaseHelper.encryptFile(null, installed));
        assertEquals(size, installed.length());
        Lyric song = first.getAllLyrics().get(7);
        first.updateLike(song.getId(), "1");

        // With the database installed, a second home start skips the copy, so the like set above
        // survives.
        Screens.home();
        DatabaseHelper later = new DatabaseHelper(home);
        // openDatabase returns null once the database is already installed, unlike the non-null
        // result of the first install.
        assertNull(later.openDatabase());
        assertEquals(Arrays.asList(song.getName()), later.getFavoriteTitles());
        assertEquals("1", later.getFavoriteLyrics().get(0).getLike());
        assertEquals(song.getDetail(), later.getFavoriteLyrics().get(0).getDetail());
    }

    @Test
    public void bannersArePlacedInTheContainerAndRemoved() {
        MainActivity home = Screens.home();
        IronSourceManager banners = new IronSourceManager(home);
        FrameLayout container = new FrameLayout(home);
        banners.showSmallBanner(container);
        banners.showLargeBanner(container);
        banners.showRectangleBanner(container);
        // Each show replaces the previous banner, leaving one child; measure(0, 0) is UNSPECIFIED,
        // so the height of 250 shows the rectangle one remained.
        assertEquals(1, container.getChildCount());
        container.measure(0, 0);
        assertEquals(250, container.getMeasuredHeight());
        banners.destroyBanner(container);
        assertEquals(0, container.getChildCount());
    }
}
