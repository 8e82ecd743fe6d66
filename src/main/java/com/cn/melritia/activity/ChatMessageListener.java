package com.cn.melritia.activity;

import com.cn.melritia.manager.socket.SocketManager;

import org.json.JSONObject;

class ChatMessageListener implements SocketManager.MessageListener {
    final ChatPanel panel;

    ChatMessageListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onMessage(JSONObject message) {
        // A panel outlives nothing: once its room is closed it stops listening.
        if (panel.activity.isDestroyed()) {
            SocketManager.getInstance(panel.activity).removeMessageListener(this);
            return;
        }
        panel.onMessage(message);
    }
}
