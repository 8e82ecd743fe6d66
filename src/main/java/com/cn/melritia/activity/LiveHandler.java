package com.cn.melritia.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * LiveActivity's overlay steps. MSG_FOR_GIFT_SERIES (arg1 = the gift's count, obj = msgId) counts a
 * series row up by one every STEP_MS until it shows the count; MSG_FOR_GIFT_COME (obj = msgId) takes a
 * finished row away and lets checkSeriesGifts show the next queued gift; MSG_FOR_DISMISS_CAR ends the
 * car row; MSG_FOR_DISMISS_HORN dismisses the horn.
 */
class LiveHandler extends Handler {
    static final int STEP_MS = 200;
    static final int LEAVE_MS = 1500;
    final LiveActivity activity;

    LiveHandler(LiveActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) return;
        switch (msg.what) {
            case LiveActivity.MSG_FOR_GIFT_SERIES: {
                int index = indexOf(msg.obj);
                if (index < 0) return;
                if (countOf(index) < msg.arg1) activity.updateSeriesGiftCount(index);
                if (countOf(index) < msg.arg1)
                    sendMessageDelayed(obtainMessage(LiveActivity.MSG_FOR_GIFT_SERIES, msg.arg1, 0, msg.obj), STEP_MS);
                else
                    sendMessageDelayed(obtainMessage(LiveActivity.MSG_FOR_GIFT_COME, msg.obj), LEAVE_MS);
                break;
            }
            case LiveActivity.MSG_FOR_GIFT_COME: {
                int index = indexOf(msg.obj);
                if (index >= 0) activity.giftSeriesLayout.removeViewAt(index);
                activity.checkSeriesGifts();
                break;
            }
            case LiveActivity.MSG_FOR_DISMISS_CAR:
                activity.dismissCarMessage();
                break;
            case LiveActivity.MSG_FOR_DISMISS_HORN:
                activity.dismissHornMessage();
                break;
        }
    }

    /** The series row whose tag is the msgId, or -1. */
    private int indexOf(Object msgId) {
        LinearLayout layout = activity.giftSeriesLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            if (row.getTag() != null && row.getTag().equals(msgId)) return i;
        }
        return -1;
    }

    private int countOf(int index) {
        RelativeLayout layout = (RelativeLayout) ((LinearLayout) activity.giftSeriesLayout.getChildAt(index)).getChildAt(0);
        return Integer.parseInt(((TextView) layout.getChildAt(2)).getText().toString().replace("X", ""));
    }
}
