/*
 * Screen built in code: one padded TextView holding the privacy policy string.
 */
package com.welrofen.wxapk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import cn.wlljzd.com.wxapk.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvContent = new TextView(this);
        tvContent.setPadding(32, 32, 32, 32);
        tvContent.setText(R.string.privacy_policy_content);
        // The TextView scrolls long text by itself, since no ScrollView wraps it.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        setContentView(tvContent);
    }
}
