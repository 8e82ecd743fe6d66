/*
 * Shows the about screen. Its link view, through AboutUrlClickListener, calls openUrl, which hands
 * the URL to whatever app handles ACTION_VIEW.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ysfh.hbgq.R;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_url).setOnClickListener(new AboutUrlClickListener(this));
    }

    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
