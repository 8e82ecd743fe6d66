/*
 * On a tap, hides the red-packet prompt, sets the "channel_live_redpackets" flag, updates the gift
 * views and opens the send form for the room's target and room ids.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.UserSession;

class RedpacketClickListener implements View.OnClickListener {
    final LiveActivity activity;

    RedpacketClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.redpacketLayout.setVisibility(View.GONE);
        UserSession.setFlag(activity, "channel_live_redpackets", true);
        activity.updateGiftVisibility();
        activity.redpacketView.showSendForm(activity.targetId, activity.roomId);
    }
}
