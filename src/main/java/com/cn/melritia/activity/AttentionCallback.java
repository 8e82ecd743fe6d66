/*
 * The progress indicator is hidden before any branch runs. An empty uid means no user is logged
 * in, so the login dialog opens instead of a request. A status of 0 sends the follow request with
 * the flipped action to AttentionResponseListener. Any other status shows the server's decr text,
 * and an answer that cannot be parsed is treated as a failure.
 */
package com.cn.melritia.activity;

import com.cn.bravatix.util.StringUtil;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * Answer of the room request that precedes a follow or unfollow: the opposite of the user's
 * current attention state is sent.
 */
class AttentionCallback implements ResponseListener {
    final LiveActivity activity;
    final String uid;

    AttentionCallback(LiveActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onResponse(Object... params) {
        activity.showProgress(false);
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        if (StringUtil.isEmpty(uid)) {
            activity.showLoginDialog();
        } else if (result != null && result.status == 0) {
            // isAttention 1 means the user is following, so 1 gives action 0 (unfollow) and any
            // other value gives 1 (follow).
            int action = activity.isAttention == 1 ? 0 : 1;
            String token = UserSession.getInstance(activity).getToken();
            ApiManager.getInstance(activity).requestAttention(uid, activity.targetId, token, action,
                    new AttentionResponseListener(activity, action));
        } else if (result != null) {
            activity.showToast(result.decr);
        } else {
            onFail();
        }
    }

    @Override
    public void onFail() {
        activity.showProgress(false);
        activity.showToast(activity.isAttention == 1 ? R.string.toast_unAttention_fail : R.string.toast_attention_fail);
    }
}
