package com.cn.melritia.dialog;

/**
 * Asks the live room to refresh itself.
 */
public interface LiveUiRefreshListener {
    void onRefresh();
}
