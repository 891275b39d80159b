/*
 * Gives each subclass a loading dialog and an IronSourceManager banner helper, both built in
 * onCreate.
 */
package com.app.mishree;

import android.app.Activity;
import android.os.Bundle;

import com.app.mishree.e.IronSourceManager;
import com.app.mishree.e.LoadingDialog;

public class BaseActivity extends Activity {
    public LoadingDialog loadingDialog;
    public IronSourceManager bannerManager = null;

    public Activity getActivity() {
        return BaseActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both exist only after super.onCreate has run, so subclasses call it first.
        loadingDialog = new LoadingDialog(getActivity());
        bannerManager = new IronSourceManager(getActivity());
    }
}
