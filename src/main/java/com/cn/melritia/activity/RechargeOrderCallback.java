/*
 * Turns the order response into a call on RechargeActivity: onOrderPlaced with the "orderId" field
 * on status 0, otherwise onOrderFailed.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderCallback implements ResponseListener {
    final RechargeActivity activity;

    RechargeOrderCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object... params) {
        String response = (String) params[0];
        Result result = JsonUtil.parseJSonObject(Result.class, response);
        if (result == null || result.status != 0) {
            // Passes the backend's decr text on; it is null when the response could not be parsed.
            activity.onOrderFailed(result == null ? null : result.decr);
            return;
        }
        try {
            // A response with status 0 but no "orderId" throws and is handled as a failure with no
            // reason.
            activity.onOrderPlaced(new JSONObject(response).getString("orderId"));
        } catch (JSONException e) {
            activity.onOrderFailed(null);
        }
    }

    @Override
    public void onFail() {
        activity.onOrderFailed(null);
    }
}
