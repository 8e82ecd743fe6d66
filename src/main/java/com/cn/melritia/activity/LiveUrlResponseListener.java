/*
 * Extracts the host from a returned play path and passes it to requestVideoEncrypt with true. A
 * transport failure, an empty path or a parse error calls requestVideoEncrypt with false and an
 * empty host instead.
 */
package com.cn.melritia.activity;

import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.bravatix.util.StringUtil;

class LiveUrlResponseListener implements ResponseListener {
    final LiveBaseActivity activity;

    LiveUrlResponseListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFail() {
        activity.requestVideoEncrypt(false, "");
    }

    @Override
    public void onResponse(Object... params) {

        String ipPath = (String) params[0];
        if (StringUtil.isEmpty(ipPath)) {
            // 有误则使用域名
            activity.requestVideoEncrypt(false, "");
        } else {
            try {
                // 格式：http://IP/live/房间号
                int startIndex = ipPath.indexOf("//");
                int endIndex = ipPath.indexOf("/live");
                String ipHost = ipPath.substring(startIndex + 2, endIndex);
                activity.requestVideoEncrypt(true, ipHost);
            } catch (Exception e) {
                e.printStackTrace();
                // 异常则使用域名
                activity.requestVideoEncrypt(false, "");
            }
        }

    }
}
