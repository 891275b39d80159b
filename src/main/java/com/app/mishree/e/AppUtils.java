/*
 * Static helpers with no shared state: each call takes a Context or Activity and acts at once. The
 * two store helpers build market URIs and funnel into openStore, which swallows a failed start,
 * such as when no app handles market links. The database steps cover the existence check, a file
 * copy, a key derived from the package name and an AES/CTR transform.
 */
package com.app.mishree.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.mishree.app.lyrics.gujarati.vivah.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AppUtils holds the helpers the screens share: network state, toasts, sharing, the store pages
 * and the database file steps.
 */
public class AppUtils {

    //True when the active network is connected
    public static boolean isOnline(Context pContext) {
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false; Screens.offline relies on this.
        ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context pContext, String pMsg) {
        Toast.makeText(pContext, pMsg, Toast.LENGTH_SHORT).show();
    }

    //Shares the text through the chooser
    public static void shareText(Context pContext, String pText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, pText);
        pContext.startActivity(Intent.createChooser(intent, "Share via"));
    }

    //True once the database file is in the databases folder
    public static boolean checkDatabase(Context pContext) {
        // Looks under the databases folder, not the files folder where MainActivity copies the
        // asset, so that copy alone leaves this false.
        return pContext.getDatabasePath("LagnaGeetGujrati_V1.dms").exists();
    }

    //Copies fromDir + name to toDir + name, making toDir when missing
    public static void copyFile(String fromDir, String name, String toDir) {
        try {
            // mkdirs also returns false when the folder exists already, so its result is ignored;
            // a failed copy is only printed and the caller is not told.
            new File(toDir).mkdirs();
            Files.copy(Paths.get(fromDir, name), Paths.get(toDir, name), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //The database file's key, taken from the package name
    public static byte[] getKey(Context pContext) throws Exception {
        // The MD5 digest is always 16 bytes, which is a valid AES-128 key length.
        return MessageDigest.getInstance("MD5").digest(pContext.getPackageName().getBytes("UTF-8"));
    }

    //AES in counter mode, so the same call turns the result back
    public static byte[] encrypt(SecretKeySpec pKey, byte[] pData) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // With NoPadding in CTR mode the result is exactly pData.length bytes, for any length
        // including zero.
        cipher.init(Cipher.ENCRYPT_MODE, pKey, new IvParameterSpec(new byte[16]));
        return cipher.doFinal(pData);
    }

    public static void rateApp(Activity pActivity, String pPackageName) {
        // HomeScreenTest checks this exact market URI, as it does the search one below.
        openStore(pActivity, "market://details?id=" + pPackageName);
    }

    public static void openMoreApps(Activity pActivity) {
        openStore(pActivity, "market://search?q=pub:" + pActivity.getString(R.string.publisher_name));
    }

    private static void openStore(Activity pActivity, String pUrl) {
        try {
            pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
