package com.cn.melritia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.chat.ChatMessageAdapter;
import com.cn.melritia.db.GiftCache;
import com.cn.melritia.entity.im.ChatType;
import com.cn.melritia.entity.im.RequestID;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.listener.ChatListener;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.LocalPrefs;
import com.ysfh.hbgq.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The room's chat: the message list drawn by ChatMessageAdapter and the input. Once the room is
 * joined it takes the room's messages from the chat socket, hands each to the live room by its
 * ChatType code and lists those that have a row.
 */
public class ChatPanel {
    final LiveBaseActivity activity;
    final List messages = new ArrayList();
    /** Private chat targets by id, for the adapter's own private rows. */
    final HashMap nicknames = new HashMap();
    final ChatMessageAdapter adapter;
    final ListView listView;
    final EditText input;
    /** The private chat target's id; null while speaking to the room. */
    String targetId;
    private final ChatMessageListener messageListener = new ChatMessageListener(this);

    public ChatPanel(LiveBaseActivity activity) {
        this.activity = activity;
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.live_chat_container);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_chat_panel, container, false);
        container.addView(view);
        listView = (ListView) view.findViewById(R.id.chat_panel_list);
        input = (EditText) view.findViewById(R.id.chat_panel_input);
        view.findViewById(R.id.chat_panel_send).setOnClickListener(new ChatSendClickListener(this));
        ChatPanelActionListener listener = new ChatPanelActionListener(this);
        adapter = new ChatMessageAdapter(activity, activity.roomId, messages, activity.getImageLoader(),
                listener, listener, listener);
        adapter.setNicknames(nicknames);
        adapter.setGiftUrls(new GiftCache(activity).getGiftImageUrls());
        listView.setAdapter(adapter);
    }

    ChatListener chatListener() {
        return activity instanceof ChatListener ? (ChatListener) activity : null;
    }

    /**
     * Starts listening to the room with a fresh list; fetches the gift list and the user's data
     * (own rows and the gift count depend on it, see onUserInfoUpdated).
     */
    public void onJoinRoom() {
        SocketManager.getInstance(activity).addMessageListener(messageListener);
        messages.clear();
        MsgData welcome = new MsgData();
        welcome.setType(ChatType.MSG_TYPE_WELCOME);
        messages.add(welcome);
        adapter.notifyDataSetChanged();
        if (chatListener() != null) chatListener().onClearGifts();
        ApiManager.getInstance(activity).requestGiftList(myId(), false, new GiftListCallback(this));
        activity.refreshUserInfo();
    }

    public void onToggle() {
        input.clearFocus();
        activity.hideInput();
    }

    /** Own rows depend on who the user is; the gift prompt on the user's free gifts. */
    public void onUserInfoUpdated() {
        adapter.notifyDataSetChanged();
        updateGiftCount();
    }

    void updateGiftCount() {
        UserBaseInfo me = MelritiaApplication.getUserBaseInfo();
        if (chatListener() != null) chatListener().setGiftCount(me == null ? 0 : me.getFreeGift());
    }

    /** The user's id; before the user's data has come, the id the login stored. */
    String myId() {
        UserBaseInfo me = MelritiaApplication.getUserBaseInfo();
        if (me != null && me.getUserId() != null && me.getUserId().length() > 0) return me.getUserId();
        return LocalPrefs.getInstance(activity).getString("uid");
    }

    /** A pushed room message: a receipt if it asks for one, then the live room and the list. */
    void onMessage(JSONObject message) {
        if (!RequestID.ID_SEND_MSG.equals(message.optString("id"))) return;
        if (message.optInt("status", -1) != 0) {
            activity.showToast(message.optString("decr"));
            return;
        }
        ChatMessage chat = new ChatMessage();
        chat.parseJson(message);
        MsgData data = chat.data;
        if (data == null) return;
        if (data.isNeedAck()) ApiManager.getInstance(activity).sendMessageAck(chat);
        // The room relays private lines to everyone; only their two ends show them.
        if (data.getMsgType() == 1 && !myId().equals(data.getUid()) && !myId().equals(data.getTargetId()))
            return;
        if (data.getType() == ChatType.MSG_TYPE_RED_PACKERS) activity.onRedpacketMessage(data);
        ChatListener listener = chatListener();
        if (listener != null) dispatch(listener, data);
        if (data.getType() >= 0 && data.getType() < adapter.getViewTypeCount()) {
            messages.add(data);
            adapter.notifyDataSetChanged();
            listView.setSelection(messages.size() - 1);
        }
    }

    private static void dispatch(ChatListener listener, MsgData data) {
        switch (data.getType()) {
            case ChatType.MSG_TYPE_GIFT:
                listener.onGift(data);
                listener.addGiftValue(data);
                break;
            case ChatType.MSG_TYPE_JOIN_TOFF:
                if (data.getCarId() > 0) listener.onCarEnter(data);
                break;
            case ChatType.MSG_TYPE_HORN:
            case ChatType.MSG_TYPE_VALENTINES:
                listener.onHorn(data);
                break;
            case ChatType.MSG_TYPE_CHEST:
                // The horn banner tells of every chest; an unopened one (5) waits in the effect
                // view, an opened one's gift plays there.
                listener.onHorn(data);
                if (data.getChest() != null && data.getChest().giftType == 5)
                    listener.onChest(data.getChest());
                else if (data.getGift() != null)
                    listener.onChestGift(data);
                break;
            case ChatType.MSG_TYPE_EXIT:
            case ChatType.MSG_TYPE_ATTENTION:
            case ChatType.MSG_TYPE_UN_ATTENTION:
                listener.refreshRoomInfo();
                break;
        }
    }

    /** Sends the input's text to the room, or to the private target; the room echoes it back. */
    void send() {
        String text = input.getText().toString().trim();
        if (text.length() == 0) return;
        UserBaseInfo me = MelritiaApplication.getUserBaseInfo();
        MsgData data = new MsgData();
        data.msgId = UUID.randomUUID().toString();
        data.content = text;
        data.setType(ChatType.MSG_TYPE_TXT);
        data.setUid(myId());
        if (me != null) {
            data.setNickname(me.getNickname());
            data.setUserLevel("V" + me.getLevel());
        }
        if (targetId != null) {
            data.setMsgType(1);
            data.setTargetId(targetId);
        }
        try {
            JSONObject body = new JSONObject().put("roomId", activity.roomId).put("data", data.buildJson());
            SocketManager.getInstance(activity).send(RequestID.ID_SEND_MSG, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        input.setText("");
    }

    /** A name click: another user becomes the private target, the user's own name ends it. */
    void setTarget(String uid, String nickname) {
        if (uid == null || uid.length() == 0 || uid.equals(myId())) {
            targetId = null;
            input.setHint(R.string.chat_panel_hint);
            return;
        }
        targetId = uid;
        nicknames.put(uid, nickname);
        input.setHint(activity.getString(R.string.chat_panel_private_hint, nickname));
        input.requestFocus();
    }
}
