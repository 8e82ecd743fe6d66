/*
 * Handles the backend's answer to a red-packet send for a RedpacketView. The first response
 * parameter is JSON text that is parsed into a Result. The window then shows the outcome, or hands
 * it to its listener.
 */
package com.cn.redpacketslibrary;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.ysfh.hbgq.R;

class RedpacketSendCallback implements ResponseListener {
    final RedpacketView view;

    RedpacketSendCallback(RedpacketView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        // Unparsable text is treated as a failed request. Only status 0 counts as sent and
        // triggers the listener's refresh.
        if (result == null) {
            onFail();
        } else if (result.status == RedpacketView.STATUS_GOLD_SHORTAGE) {
            view.listener.onGoldShortage();
        } else if (result.status != 0) {
            view.showResult(result.decr);
        } else {
            view.showResult(view.getContext().getString(R.string.redpacket_sent));
            view.listener.onRefresh();
        }
    }

    @Override
    public void onFail() {
        view.showResult(view.getContext().getString(R.string.redpacket_fail));
    }
}
