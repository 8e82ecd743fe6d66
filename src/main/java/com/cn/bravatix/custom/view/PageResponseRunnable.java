/*
 * Carries a deferred page image response; run hands it back to the listener with immediate false,
 * which makes the listener draw it instead of posting again.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

class PageResponseRunnable implements Runnable {
    final PageImageListener listener;
    final ImageContainer container;

    PageResponseRunnable(PageImageListener listener, ImageContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        this.listener.onResponse(this.container, false);
    }
    
}
