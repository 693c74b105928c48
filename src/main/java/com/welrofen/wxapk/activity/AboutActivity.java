/*
 * Screen built in code: one padded TextView showing the app name, a space and the installed
 * versionName, for example "WX APK Helper 1.0".
 */
package com.welrofen.wxapk.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.wlljzd.com.wxapk.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvAbout = new TextView(this);
        // Padding is in pixels, not dp, so it looks smaller on denser screens.
        tvAbout.setPadding(32, 32, 32, 32);
        try {
            tvAbout.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        setContentView(tvAbout);
    }
}
