/*
 * Handles a click by closing the live room's chat channel through LiveActivity.closeChatChannel.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
    final LiveActivity activity;

    ChatClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeChatChannel();
    }
}
