/*
 * Drives a LiveActivity under Robolectric against a Backend started for each test and stopped
 * after it, checking how red packets are queued, shown, grabbed and sent, and how a gold shortage
 * leads to the recharge page. enterRoom builds the room and waits for the chat join and the
 * user-data fetch, so every test calls it before touching room or view. bobSends creates a second
 * user straight in BackendState and posts a packet through ApiManager under that user's token,
 * then puts the app session's own token back. The text, click and sendForm helpers read and drive
 * the RedpacketView's widgets by id, and Loop.until waits on conditions with millisecond limits.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.Loop;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.cn.redpacketslibrary.RedpacketView;
import com.cn.redpacketslibrary.entity.RedpacketSendVo;
import com.ysfh.hbgq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import stub.backend.BackendState;

/** Red packets in a live room and the recharge page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedpacketTest {
    /**
     * One Backend per test, created in setUp and stopped in tearDown.
     */
    private Backend backend;
    /**
     * Set only by enterRoom, so it is null in any test that has not called it.
     */
    private LiveActivity room;
    private RedpacketView view;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens room 2001 and waits until its guest user has joined the chat room. */
    private BackendState.User enterRoom() {
        // Room 2001 with target 30001 is the pair that bobSends and showSendForm also use, so
        // packets land in this room.
        room = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("roomId", "2001").putExtra("targetId", "30001")).setup().get();
        // The member set defaults to empty until the room exists, and exactly one member means
        // only this client has joined.
        assertTrue(Loop.until(() -> backend.state().rooms.getOrDefault("2001", java.util.Set.of()).size() == 1, 15000));
        // Read after the join so the view belongs to the built activity.
        view = room.redpacketView;
        // the join fetches the user's data
        assertTrue(Loop.until(() -> "0".equals(LocalPrefs.getInstance(room).getString("gold")), 10000));
        // The room's only member is this client, so its id finds the user record that tests later
        // change directly, for example its gold.
        return backend.state().users.get(backend.state().rooms.get("2001").iterator().next());
    }

    /** A second client, Bob, sends a packet into room 2001 through the app's own request. */
    private void bobSends(long gold, int count) {
        // Bob is given exactly the packet's gold, so the backend has enough to cover the send.
        BackendState.User bob = backend.state().addUser("bob", "pw");
        bob.nickname = "Bob";
        bob.gold = gold;
        RedpacketSendVo vo = new RedpacketSendVo();
        vo.gold = gold;
        vo.count = count;
        // Bob's own token authorizes the send as Bob, not as the room's user.
        String token = backend.state().issueToken(bob);
        // The app's token is saved here so that it can be restored at 82; otherwise the room's
        // later requests would run under Bob's session.
        String own = MelritiaApplication.getSession().getToken();
        MelritiaApplication.getSession().setToken(token); // the second client's own session
        // Both callbacks are empty; the tests watch room.redpacketQueue for the packet instead.
        ApiManager.getInstance(room).requestRedpacketSend(bob.id, "30001", "2001", token, vo, new ResponseListener() {
                    public void onResponse(Object... params) {
                    }

                    public void onFail() {
                    }
                });
        MelritiaApplication.getSession().setToken(own);
    }

    /**
     * Depends on view, which is set only by enterRoom.
     */
    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        view.findViewById(id).performClick();
    }

    /**
     * Both fields are filled as text, so the form's own parsing and checks run when send is
     * clicked.
     */
    private void sendForm(String amount, String count) {
        ((TextView) view.findViewById(R.id.redpacket_amount)).setText(amount);
        ((TextView) view.findViewById(R.id.redpacket_count)).setText(count);
        click(R.id.redpacket_send);
    }

    @Test
    public void packetsQueueAndAGrabShowsTheGoldWon() {
        enterRoom();
        // The send form is opened first so the test can show that an arriving packet takes its
        // place.
        view.showSendForm("30001", "2001");
        // The first packet is 10 gold in 2 shares, and it reaches the queue through the room's
        // broadcast.
        bobSends(10, 2);
        assertTrue(Loop.until(() -> room.redpacketQueue.size() == 1, 10000));
        // The second packet is 6 gold in 1 share; it queues behind the first.
        bobSends(6, 1);
        assertTrue(Loop.until(() -> room.redpacketQueue.size() == 2, 10000));
        assertTrue(view.isShowing()); // in the sending form's place
        assertEquals(View.GONE, view.findViewById(R.id.redpacket_send_layout).getVisibility());
        // Opening the form again while a packet is showing leaves the packet in place.
        view.showSendForm("30001", "2001"); // a packet showing keeps its place
        String first = room.redpacketQueue.get(0).packetId;
        assertEquals(first, view.getCurrent().packetId); // the second waits
        assertEquals("Bob的红包", text(R.id.redpacket_sender));
        assertEquals("", text(R.id.redpacket_message)); // the request names none

        click(R.id.redpacket_grab);
        assertTrue(Loop.until(() -> text(R.id.redpacket_result).length() > 0, 10000));
        // The first packet's 10 gold over 2 shares gives a share of 5.
        assertEquals("抢到 5 金币", text(R.id.redpacket_result));
        // the gold won comes back through refreshUserInfo's broadcast
        assertTrue(Loop.until(() -> "5".equals(LocalPrefs.getInstance(room).getString("gold")), 10000));

        // The first close drops the shown packet and brings up the queued one with its result text
        // cleared.
        click(R.id.redpacket_close);
        // Gives the close 100 ms of looper time before the queue is checked.
        Loop.idleFor(100);
        assertEquals(1, room.redpacketQueue.size());
        assertTrue(view.isShowing());
        assertEquals(room.redpacketQueue.get(0).packetId, view.getCurrent().packetId);
        assertEquals("", text(R.id.redpacket_result));
        // Closing the last packet empties the queue and hides the view.
        click(R.id.redpacket_close);
        Loop.idleFor(100);
        assertTrue(room.redpacketQueue.isEmpty());
        assertFalse(view.isShowing());
    }

    @Test
    public void aSendTheBackendRefusesForWantOfGoldEndsOnAnUnpaidRecharge() {
        // Both flags are written before enterRoom builds the activity, so they are already in
        // place when it starts.
        UserSession.setFlag(RuntimeEnvironment.getApplication(), "channel_live_attention", true);
        UserSession.setFlag(RuntimeEnvironment.getApplication(), "channel_live_chat", true);
        BackendState.User me = enterRoom();
        View prompt = room.findViewById(R.id.channel_live_redpackets);
        assertEquals(View.GONE, prompt.getVisibility()); // no gold, no prompt
        // The gold changes only on the backend record; refreshUserInfo fetches it again, and
        // positive gold (50 here) makes the prompt show.
        me.gold = 50;
        room.refreshUserInfo();
        assertTrue(Loop.until(() -> prompt.getVisibility() == View.VISIBLE, 10000));
        prompt.performClick();
        assertTrue(view.isShowing());
        assertEquals("我的金币：50", text(R.id.redpacket_gold));
        // The client still believes it has 50, so its own check passes and the backend is left to
        // refuse the send.
        me.gold = 0; // spent elsewhere meanwhile

        sendForm("20", "2");
        // The refusal is answered by starting RechargeActivity.
        assertTrue(Loop.until(() -> shadowOf(room).peekNextStartedActivity() != null, 10000));
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The missing gold extra separates this path from the client-side shortage in the last
        // test, which passes 30.
        assertFalse(recharge.hasExtra("gold")); // onGoldShortage's openRecharge

        // Builds the recharge page from the captured intent.
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
        // Without a gold extra, the page offers 100 gold.
        assertEquals("充值 100 金币", ((TextView) page.findViewById(R.id.recharge_amount)).getText().toString());
        page.findViewById(R.id.recharge_pay).performClick();
        TextView state = page.findViewById(R.id.recharge_state);
        assertTrue(Loop.until(() -> state.getText().toString().startsWith("订单"), 10000));
        // Paying created exactly one order, so the first value is it.
        BackendState.Order order = backend.state().orders.values().iterator().next();
        assertEquals("订单 " + order.id + " 未支付", state.getText().toString());
        assertEquals(me.id, order.userId);
        // The order's money matches the 100 that the page offered.
        assertEquals(100, order.money);
    }

    @Test
    public void aSendCarriesTheTokenStoredAtRegistration() {
        BackendState.User me = enterRoom();
        // The backend gets 20 gold, and the wait at 170 makes sure the client has stored it before
        // the form is used.
        me.gold = 20;
        room.refreshUserInfo();
        assertTrue(Loop.until(() -> "20".equals(LocalPrefs.getInstance(room).getString("gold")), 10000));
        view.showSendForm("30001", "2001");
        ((TextView) view.findViewById(R.id.redpacket_amount)).setText("20");
        ((TextView) view.findViewById(R.id.redpacket_count)).setText("2");
        click(R.id.redpacket_send);
        assertTrue(Loop.until(() -> room.redpacketQueue.size() == 1, 10000));
        // The packet reached the queue and all 20 gold was debited, so the backend accepted the
        // send's token.
        assertEquals(0, me.gold);
    }

    @Test
    public void goldKnownToBeShortIsRechargedBeforeAskingAndBadInputIsRefused() {
        enterRoom();
        view.showSendForm("30001", "2001");
        // 3 gold over 4 shares gives less than 1 gold per share, so the form refuses before any
        // request.
        sendForm("3", "4"); // less than one gold a share
        assertEquals("请填写金币数和个数，每个红包至少1金币", text(R.id.redpacket_result));
        // 30 is more than the stored 0 gold, so recharge opens at once and carries the 30 as its
        // gold extra.
        sendForm("30", "3");
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertNotNull(recharge);
        assertEquals(30, recharge.getLongExtra("gold", 0));
        // After a second of idle no further activity starts, which shows that no send reached the
        // backend.
        Loop.idleFor(1000);
        assertNull(shadowOf(room).getNextStartedActivity()); // no send, so no refusal's recharge either
    }
}
