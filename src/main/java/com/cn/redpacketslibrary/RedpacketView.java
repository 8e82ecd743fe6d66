/*
 * Runs one dialog in two modes, switching by which layout is visible: a received packet with a
 * grab button, or a form for sending gold. The field current holds the shown packet and is null in
 * send mode. That null test decides both whether a grab may start and whether dismissal tells the
 * listener. Grab and send requests go through ApiManager, with callbacks that come back through
 * showResult, onGrabFailed and the shared listener. Gold is read from stored preferences, not from
 * the backend.
 */
package com.cn.redpacketslibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.melritia.listener.RechargeRedpacketListener;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.cn.redpacketslibrary.entity.RedpacketReceiveVo;
import com.cn.redpacketslibrary.entity.RedpacketSendVo;
import com.ysfh.hbgq.R;

/**
 * The red-packet window of a live room: either one received packet (grab it) or the sending
 * form. Closing a received packet tells the listener, which shows the next one of its queue.
 */
public class RedpacketView extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /** The backend's status for a send the user's gold cannot pay for. */
    public static final int STATUS_GOLD_SHORTAGE = 5001;

    /**
     * Package-private so the send callback can report gold shortage and refresh to it.
     */
    final RechargeRedpacketListener listener;
    /**
     * Null while the sending form is up or before any packet is shown; update(null) also sets it
     * to null.
     */
    private RedpacketReceiveVo current;
    /**
     * Set by showSendForm and sent with each send request.
     */
    private String anchorId, roomId;
    private final View receiveLayout, sendLayout, attentionHint, grabButton;
    private final TextView senderText, messageText, goldText, resultText;
    private final EditText amountEdit, countEdit;

    public RedpacketView(Activity activity, RechargeRedpacketListener listener) {
        super(activity, R.style.Theme_dialog);
        this.listener = listener;
        setContentView(R.layout.view_redpacket);
        receiveLayout = findViewById(R.id.redpacket_receive_layout);
        sendLayout = findViewById(R.id.redpacket_send_layout);
        attentionHint = findViewById(R.id.redpacket_attention);
        grabButton = findViewById(R.id.redpacket_grab);
        senderText = (TextView) findViewById(R.id.redpacket_sender);
        messageText = (TextView) findViewById(R.id.redpacket_message);
        goldText = (TextView) findViewById(R.id.redpacket_gold);
        resultText = (TextView) findViewById(R.id.redpacket_result);
        amountEdit = (EditText) findViewById(R.id.redpacket_amount);
        countEdit = (EditText) findViewById(R.id.redpacket_count);
        grabButton.setOnClickListener(this);
        findViewById(R.id.redpacket_send).setOnClickListener(this);
        findViewById(R.id.redpacket_close).setOnClickListener(this);
        setOnDismissListener(this);
    }

    /** The user's gold as the last user-info answer stored it. */
    long getGold() {
        try {
            // A stored value that does not parse as a long counts as 0 gold. The send check then
            // asks for a recharge of the full amount, for example 50 for a packet of 50.
            return Long.parseLong(LocalPrefs.getInstance(getContext()).getString("gold"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void refresh() {
        goldText.setText(getContext().getString(R.string.redpacket_my_gold, getGold()));
    }

    public RedpacketReceiveVo getCurrent() {
        return current;
    }

    /** Shows a received packet, with what a grab won once it is known. */
    public void update(RedpacketReceiveVo vo) {
        current = vo;
        if (vo == null) return;
        senderText.setText(getContext().getString(R.string.redpacket_from, vo.senderName));
        messageText.setText(vo.message);
        // A fresh packet from show has amount 0, so the grab button stays enabled until a grab
        // answer reports a win.
        if (vo.amount > 0) {
            resultText.setText(getContext().getString(R.string.redpacket_won, vo.amount));
            grabButton.setEnabled(false);
        }
    }

    public void show(String sender, String message, int attentionState, String packetId) {
        // Reset before update so the previous packet's result text and disabled button do not
        // carry over.
        resultText.setText("");
        grabButton.setEnabled(true);
        update(new RedpacketReceiveVo(sender, message, packetId));
        // Only state 1 hides the attention hint; any other value shows it.
        attentionHint.setVisibility(attentionState == 1 ? View.GONE : View.VISIBLE);
        receiveLayout.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);
        show();
    }

    /** Opens the sending form for the room's anchor and room. */
    public void showSendForm(String anchorId, String roomId) {
        // A received packet that is on screen is not replaced by the form; the call is ignored.
        if (isShowing() && current != null) return;
        this.anchorId = anchorId;
        this.roomId = roomId;
        // Cleared so that dismissing the form does not report a packet taken from the queue.
        current = null;
        resultText.setText("");
        refresh();
        receiveLayout.setVisibility(View.GONE);
        sendLayout.setVisibility(View.VISIBLE);
        show();
    }

    String uid() {
        return LocalPrefs.getInstance(getContext()).getString("uid");
    }

    String token() {
        return UserSession.getInstance(getContext()).getToken();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.redpacket_close) {
            dismiss();
        } else if (id == R.id.redpacket_grab && current != null) {
            // Disabled before the request so repeated taps send one grab. The callback gets the
            // packet it was made for, so onGrabFailed can ignore an answer for a packet no longer
            // shown.
            grabButton.setEnabled(false);
            ApiManager.getInstance(getContext()).requestRedpacketToUser(uid(), token(),
                    current.packetId, new RedpacketGrabCallback(this, current));
        } else if (id == R.id.redpacket_send) {
            send();
        }
    }

    /**
     * A packet needs at least one gold a share. Gold the user is known to lack is recharged
     * first; otherwise the backend decides.
     */
    private void send() {
        long amount = parse(amountEdit);
        long count = parse(countEdit);
        // Unparsable fields read as 0, so an empty count fails here. Amount 5 with count 10 also
        // fails, while amount 10 with count 3 passes.
        if (count <= 0 || amount < count) {
            resultText.setText(R.string.redpacket_input_error);
            return;
        }
        long gold = getGold();
        // For example, amount 100 with 30 gold asks the listener to recharge 70 and sends nothing.
        if (amount > gold) {
            listener.onRechargeGold(amount - gold);
            return;
        }
        RedpacketSendVo vo = new RedpacketSendVo();
        vo.gold = amount;
        vo.count = (int) count;
        ApiManager.getInstance(getContext()).requestRedpacketSend(uid(), anchorId, roomId, token(),
                vo, new RedpacketSendCallback(this));
    }

    private static long parse(EditText edit) {
        try {
            // The text is trimmed first; anything that is not a long, empty text included, reads
            // as 0.
            return Long.parseLong(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void showResult(CharSequence text) {
        resultText.setText(text);
    }

    void onGrabFailed(RedpacketReceiveVo vo, String text) {
        // A failure for a packet that has since been replaced changes nothing on screen.
        if (vo == current) {
            grabButton.setEnabled(true);
            resultText.setText(text);
        }
    }

    /** Only a shown packet was taken from the queue; the sending form is not one. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (current != null) {
            listener.onRedpacketDismissed();
        }
    }
}
