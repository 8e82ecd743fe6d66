/*
 * Forwards a refresh request from the UI refresh callback to the activity's refreshRoom.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.LiveUiRefreshListener;

class LiveRefreshListener implements LiveUiRefreshListener {
    final LiveBaseActivity activity;

    LiveRefreshListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshRoom();
    }
}
