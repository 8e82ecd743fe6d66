/*
 * Handles the server reply to a follow or unfollow request by updating the activity's shared
 * fansCount and isAttention fields and showing a toast for the outcome. The reply string is parsed
 * into a Result. A null parse counts as failure, status 0 counts as success, and any other status
 * shows the server's decr text. Afterwards the attention view is redrawn from the updated fields.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.ysfh.hbgq.R;

class AttentionResponseListener implements ResponseListener {
    final LiveBaseActivity activity;
    // 0 为取消关注，1 为关注
    final int action;

    AttentionResponseListener(LiveBaseActivity activity, int action){
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onResponse(Object... params) {
        String response = (String) params[0];

        Result result = JsonUtil.parseJSonObject(Result.class, response);

        if (result == null) {
            if (action == 0) {// 取消关注失败的提示
                activity.showToast(R.string.toast_unAttention_fail);
            } else {// 关注失败的提示
                activity.showToast(R.string.toast_attention_fail);
            }
        } else if (result.status == 0) {
            if (action == 0) {// 取消关注成功
                // The guard keeps the count from going below zero; for example, a stale count of 0
                // stays 0 after an unfollow.
                if (activity.fansCount > 0) {
                    activity.fansCount--;
                }
                activity.showToast(R.string.toast_unAttention_succeed);
                activity.isAttention = 0;
            } else {// 关注成功
                activity.fansCount++;
                activity.showToast(R.string.toast_attention_succeed);
                activity.isAttention = 1;
            }

        } else {
            // 操作失败,弹出提示语
            activity.showToast(result.decr);
            // 已经关注
            if (action == 1
                    && result.status == 3012) {
                activity.isAttention = 1;
            }
        }
        // Runs on every parsed or unparsed response, so the view reflects isAttention even
        // after a failure.
        activity.updateAttentionView();
    }
}
