/*
 * Replays a posted image response by calling the listener again with immediate false, so the
 * listener handles it instead of posting it again.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

class NetworkResponseRunnable implements Runnable {
    final NetworkImageListener listener;
    final ImageContainer container;

    NetworkResponseRunnable(NetworkImageListener listener, ImageContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        this.listener.onResponse(this.container, false);
    }
}
