package com.cn.melritia.manager.callback;

/**
 * An HTTP answer: onResponse gets the answer's text as params[0] (a String); onFail a network
 * failure or an error status.
 */
public interface ResponseListener {
    void onResponse(Object... params);

    void onFail();
}
