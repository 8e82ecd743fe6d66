/*
 * Closes the live room's gift prompt and stores its flag in UserSession, so the prompt counts as
 * seen from then on.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.UserSession;

class GiftClickListener implements View.OnClickListener {
    final LiveActivity activity;

    GiftClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The gift prompt is the last of the chain.
        activity.giftLayout.setVisibility(View.GONE);
        UserSession.setFlag(activity, "channel_live_gift", true);
    }
}
