/*
 * Handles a click on the horn banner. The oldest queued horn message, at index 0, decides which
 * anchor's room opens; an empty queue or a message without anchor info does nothing.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;

class HornClickListener implements View.OnClickListener {
    final LiveActivity activity;

    HornClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击大喇叭，进入发喇叭的房间
        if (activity.hornQueue.size() > 0) {
            MsgData data = (MsgData) activity.hornQueue.get(0);
            if (data.getAnchorInfo2IM() != null)
                activity.onAnchorClick(data.getAnchorInfo2IM());
        }
    }
}
