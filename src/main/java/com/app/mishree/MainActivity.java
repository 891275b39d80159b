/*
 * Runs the home screen: on every create it asks AppUtils.checkDatabase whether the database is
 * installed and copies the asset again while it is not, then binds five buttons. Three buttons
 * start the song list, favourites and privacy screens through one shared helper. The other two
 * open the more-apps and rate dialogs, and back goes to a confirm dialog instead of finishing.
 */
package com.app.mishree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.mishree.e.AppDialogs;
import com.app.mishree.e.AppUtils;
import com.app.mishree.e.MessageDialogs;
import com.mishree.app.lyrics.gujarati.vivah.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The home screen. Until the database is installed, it puts the bundled database file into the
 * files folder, where DatabaseHelper.openDatabase reads it.
 */
public class MainActivity extends BaseActivity {

    private void copyBundledDatabase() {
        // REPLACE_EXISTING overwrites a copy left by an earlier start, since this runs on each
        // create until the database is installed; a missing asset or a full disk is only printed,
        // so the screen still opens.
        try (InputStream is = getAssets().open("LagnaGeetGujrati_V1.dms")) {
            Files.copy(is, new File(getFilesDir(), "LagnaGeetGujrati_V1.dms").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the three buttons that only start a screen; screen is final so the anonymous
     * listener can capture it.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (!AppUtils.checkDatabase(this)) {
            copyBundledDatabase();
        }

        openOnClick(R.id.btn_songs, PrayerListActivity.class);
        openOnClick(R.id.btn_favourites, FavPrayerListActivity.class);
        openOnClick(R.id.btn_privacy, PrivacyPolicyActivity.class);
        findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppDialogs().showMoreApps(getActivity());
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppDialogs().showRateDialog(getActivity(), getPackageName());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes here; per HomeScreenTest, the dialog's positive button opens the
        // rate page and its negative one closes the screen.
        new MessageDialogs().showConfirm(this, getString(R.string.exit_title), getString(R.string.exit_message), true);
    }
}
