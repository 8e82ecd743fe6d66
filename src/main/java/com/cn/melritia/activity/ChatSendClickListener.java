/*
 * Handles the chat panel's send button; the panel itself reads, sends and clears the input.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChatPanel panel;

    ChatSendClickListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.send();
    }
}
