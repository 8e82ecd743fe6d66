/*
 * Opens MitaoDescribeActivity when the bound view is clicked, with no extras and no result
 * expected.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class MitaoDescribeClickListener implements View.OnClickListener {
    final LiveSuperBaseActivity activity;

    MitaoDescribeClickListener(LiveSuperBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MitaoDescribeActivity.class);
        activity.startActivity(intent);
    }
}
