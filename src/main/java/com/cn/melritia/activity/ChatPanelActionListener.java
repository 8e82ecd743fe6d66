/*
 * One object answers all three chat adapter callback interfaces for a ChatPanel. A click in the
 * chat hides the input. A room click passes the anchor to the activity's ChatListener if it has
 * one. A link opens in a viewing app, and a name click sets or clears the private target.
 */
package com.cn.melritia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cn.melritia.chat.ChatActionListener;
import com.cn.melritia.chat.ItemClickListener;
import com.cn.melritia.chat.UserActionListener;
import com.cn.melritia.entity.im.AnchorInfo2IM;

class ChatPanelActionListener implements ItemClickListener, ChatActionListener, UserActionListener {
    final ChatPanel panel;

    ChatPanelActionListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChatClick() {
        panel.activity.hideInput();
    }

    @Override
    public void onRoomClick(AnchorInfo2IM anchor) {
        if (panel.chatListener() != null)
            panel.chatListener().onAnchorClick(anchor);
    }

    @Override
    public void onWatchClick(Object urlMsg) {
        if (urlMsg == null) return;
        // A link that no installed app can open is only logged.
        try {
            panel.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMsg.toString())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserClick(String uid, String nickname) {
        panel.setTarget(uid, nickname);
    }
}
