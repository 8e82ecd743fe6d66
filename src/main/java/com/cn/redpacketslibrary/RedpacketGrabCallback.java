/*
 * Handles the reply to grabbing a red packet. An unparseable reply gets the generic failure text.
 * A nonzero status passes decr to onGrabFailed. Status 0 fills vo from the JSON, redraws it if it
 * is still the current packet, and asks the listener to refresh.
 */
package com.cn.redpacketslibrary;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.redpacketslibrary.entity.RedpacketReceiveVo;
import com.ysfh.hbgq.R;

import org.json.JSONException;
import org.json.JSONObject;

class RedpacketGrabCallback implements ResponseListener {
    final RedpacketView view;
    final RedpacketReceiveVo vo;

    RedpacketGrabCallback(RedpacketView view, RedpacketReceiveVo vo) {
        this.view = view;
        this.vo = vo;
    }

    @Override
    public void onResponse(Object... params) {
        String response = (String) params[0];
        Result result = JsonUtil.parseJSonObject(Result.class, response);
        if (result == null) {
            onFail();
        } else if (result.status != 0) {
            view.onGrabFailed(vo, result.decr);
        } else {
            try {
                // A parse error is only logged: vo keeps its old fields and the refresh still
                // runs.
                vo.parseJson(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is an identity check, because the view may already show another packet when the
            // reply arrives.
            if (vo == view.getCurrent()) {
                view.update(vo);
            }
            // The gold won changes the user's data.
            view.listener.onRefresh();
        }
    }

    @Override
    public void onFail() {
        // Network failures and unparseable replies share this message.
        view.onGrabFailed(vo, view.getContext().getString(R.string.redpacket_fail));
    }
}
