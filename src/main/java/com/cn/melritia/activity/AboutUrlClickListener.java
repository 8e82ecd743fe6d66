/*
 * Opens the second about-page URL, read from string resources, through the about activity's
 * openUrl each time the bound view is clicked.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.ysfh.hbgq.R;

class AboutUrlClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutUrlClickListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl(activity.getString(R.string.about_content_url2));
    }
}
