package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.UserSession;

class AttentionClickListener implements View.OnClickListener {
    final LiveActivity activity;

    AttentionClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt is closed for good, the anchor followed, and the next prompt considered.
        activity.attentionLayout.setVisibility(View.GONE);
        UserSession.setFlag(activity, "channel_live_attention", true);
        activity.onAttention();
        activity.updateChatVisibility();
    }
}
