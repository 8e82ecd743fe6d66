/*
 * Called by ShareDialog only when a share reports COMPLETED.
 */
package com.cn.socialsdklibrary.broadcast;

public interface ShareListener {
    void onShareCompleted();
}
