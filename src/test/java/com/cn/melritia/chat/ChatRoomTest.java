/*
 * Drives a LiveActivity for room 2001 while a second client, Bob, talks to the Backend's chat port
 * over a raw socket, and checks what the chat list and the overlay views draw. setUp waits for the
 * panel's welcome row, takes this client's id from the room's member set, creates Bob with a
 * token, and sends his login and then his join. say builds a message carrying Bob's identity
 * fields, lets key/value pairs add to or override them, and sends it as one JSON line through
 * request. Tests read rows by binding adapter views and flattening their visible text, and move
 * the main looper's clock with advance so timed overlays expire; tearDown closes the socket before
 * stopping the Backend.
 */
package com.cn.melritia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.util.DensityUtil;
import com.cn.melritia.Loop;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.RandomLiveActivity;
import com.cn.melritia.db.GiftCache;
import com.cn.melritia.entity.im.ChatType;
import com.cn.melritia.entity.im.RequestID;
import com.ysfh.hbgq.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendState;

/** A live room fed by a second chat client through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private Backend backend;
    private LiveActivity room;
    private ListView list;
    /**
     * This client's user id in room 2001; private messages aimed at it are the ones drawn.
     */
    private String me;
    /**
     * Bob's chat connection, opened in setUp and closed in tearDown.
     */
    private Socket socket;
    private PrintWriter out;
    /**
     * Bob's id and the token issued for him; request puts both in every line.
     */
    private String uid, token;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Intent intent = new Intent().putExtra("roomId", "2001").putExtra("targetId", "30001");
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        list = room.findViewById(R.id.chat_panel_list);
        // joined: the panel's welcome row is in
        assertTrue(Loop.until(() -> list.getAdapter().getCount() == 1, 15000));
        // At this point this client is the room's only member.
        me = backend.state().rooms.get("2001").iterator().next();
        BackendState.User bob = backend.state().addUser("bob", "pw");
        uid = bob.id;
        token = backend.state().issueToken(bob);
        // The chat port comes from the melritia.chat.port system property; Integer.getInteger
        // returns null if it is unset, and unboxing that would throw.
        socket = new Socket("127.0.0.1", Integer.getInteger("melritia.chat.port"));
        // Autoflush is on, so each println reaches the backend at once.
        out = new PrintWriter(socket.getOutputStream(), true);
        // Login goes first, so that the join which follows runs for a logged-in Bob.
        request(RequestID.ID_LOGIN, new JSONObject());
        request(RequestID.ID_ROOM_JOIN_EXIT, new JSONObject().put("action", "join"));
    }

    @After
    public void tearDown() throws Exception {
        socket.close();
        backend.stop();
    }

    private void request(String id, JSONObject data) throws Exception {
        // Each request is one JSON line whose envelope carries Bob's uid and token and room 2001,
        // with the payload under data.
        out.println(new JSONObject().put("id", id).put("uid", uid).put("token", token).put("roomId", "2001")
                .put("data", data));
    }

    /** bob's message of a ChatType code, the rest of its fields as key/value pairs. */
    private void say(int type, Object... pairs) throws Exception {
        // A msgId built from nanoTime gives each message its own id.
        JSONObject data = new JSONObject().put("msgId", "m" + System.nanoTime()).put("type", type)
                .put("uid", uid).put("nickname", "Bob").put("userLevel", "V3").put("anchorLevel", "");
        // Pairs are read as key then value, so an odd count throws ArrayIndexOutOfBoundsException
        // and a key that is not a String throws ClassCastException. Later puts replace the
        // defaults, as "nickname","Third" does at 390.
        for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        request(RequestID.ID_SEND_MSG, data);
    }

    private String row(int i) {
        // A null convertView makes the adapter build a fresh row for each read.
        return text(list.getAdapter().getView(i, null, list));
    }

    private static String text(View v) {
        // Hidden TextViews count as empty, so only the visible parts of a row are compared.
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        // ViewGroup children are joined depth-first with no separator; any other view gives "".
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Waits for the list to hold n rows and returns the last one's text. */
    private String awaitRow(int n) {
        // The check uses at least n rows, and the row returned is the n-th, which is not always
        // the newest.
        assertTrue("rows: " + n, Loop.until(() -> list.getAdapter().getCount() >= n, 10000));
        return row(n - 1);
    }

    private static void advance(long ms) {
        // Moves the main looper's clock so that delayed posts, such as overlay timeouts, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return room.findViewById(id);
    }

    @Test
    public void messagesOfEachKindAreDrawnAsTheirRows() throws Exception {
        // Waits until the app's own user id is this client's, since the private messages below are
        // matched against it.
        assertTrue(Loop.until(() -> me.equals(MelritiaApplication.getUserBaseInfo().getUserId()), 10000));
        TextView input = (TextView) view(R.id.chat_panel_input);
        input.setText("大家好");
        view(R.id.chat_panel_send).performClick();
        // Own messages are labelled "我" and come right after the welcome row.
        assertTrue(awaitRow(2).endsWith("我\t说：大家好"));

        say(ChatType.MSG_TYPE_TXT, "content", "hi");
        assertTrue(awaitRow(3).endsWith("Bob\t说:hi"));
        // A private message for another target draws no row, so row 4 is the one sent to me.
        say(ChatType.MSG_TYPE_TXT, "content", "not for you", "msgType", 1, "targetId", "99999");
        say(ChatType.MSG_TYPE_TXT, "content", "psst", "msgType", 1, "targetId", me);
        assertTrue(awaitRow(4).endsWith("Bob\t对我说：psst"));
        say(ChatType.MSG_TYPE_GAG, "userType", 1, "chat2User", new JSONObject().put("userId", "10042").put("nickname", "Tom"));
        assertEquals("Tom 被主播 Bob 禁言", awaitRow(5));
        say(ChatType.MSG_TYPE_CHEST, "chest", new JSONObject().put("giftType", 5).put("nickname", "Bob").put("userLevel", "V3").put("giftNum", 2));
        assertTrue(awaitRow(6).contains("Bob V3 送出了box x2"));
        ViewGroup effects = (ViewGroup) ((ViewGroup) view(R.id.live_gift_effect_container)).getChildAt(0);
        // An unopened chest stays in the effect container.
        assertEquals(1, effects.getChildCount()); // the unopened chest waits there
        say(ChatType.MSG_TYPE_HORN, "content", "来看看", "anchorInfo2IM", new JSONObject().put("roomId", "2002").put("anchorId", "30002"));
        awaitRow(7);
        TextView horn = list.getAdapter().getView(6, null, list).findViewById(R.id.chat_lv_item_horn);
        assertEquals("V3 Bob\t发出大喇叭：来看看立即围观>>", horn.getText().toString());
        ClickableSpan[] links = ((Spanned) horn.getText()).getSpans(0, horn.length(), ClickableSpan.class);
        // Tapping the horn's link starts the room that the horn names.
        links[0].onClick(horn);
        Intent next = shadowOf(room).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("2002", next.getStringExtra("roomId"));
        // the main screen is gone: the next room is a RandomLiveActivity, and this room is left first
        assertEquals(RandomLiveActivity.class.getName(), next.getComponent().getClassName());
        // This client leaves room 2001 on the backend after the tap.
        assertTrue(Loop.until(() -> !inRoom(me), 10000));
        // 15500 ms is past one banner's 15000 ms turn, as the overlays test also shows.
        advance(15500); // the chest's banner gave way to the horn's, which leads there too
        view(R.id.act_horn_show_layout).performClick();
        assertEquals("2002", shadowOf(room).getNextStartedActivity().getStringExtra("roomId"));
    }

    @Test
    public void tappedChestOpensWithAPrizeFromTheGiftList() throws Exception {
        say(ChatType.MSG_TYPE_CHEST, "chest", new JSONObject().put("giftType", 5).put("nickname", "Bob").put("userLevel", "V3").put("giftNum", 2));
        say(ChatType.MSG_TYPE_CHEST, "chest", new JSONObject().put("giftType", 5).put("nickname", "Bob").put("userLevel", "V3").put("giftNum", 3));
        awaitRow(3); // the second chest comes while the first is shown
        ViewGroup effects = (ViewGroup) ((ViewGroup) view(R.id.live_gift_effect_container)).getChildAt(0);
        // Tapping the shown chest opens it and adds a row naming the prize.
        effects.getChildAt(0).performClick();
        String opened = awaitRow(4);
        // The prize is drawn as a gift key from [[1]] to [[4]], with the chest's count of 2.
        assertTrue(opened, opened.matches(".* 打开了box，获得\\[\\[[1-4]\\]\\] x2"));
        assertTrue(text(effects).contains("X2")); // the prize plays in the effect view
        effects.getChildAt(0).performClick(); // the waiting chest took the first one's place
        opened = awaitRow(5);
        assertTrue(opened, opened.matches(".* 打开了box，获得\\[\\[[1-4]\\]\\] x3"));
    }

    @Test
    public void bigGiftsFirstInTheRoomCountInItsValues() throws Exception {
        TextView popularity = (TextView) view(R.id.live_popularity);
        // Waits for both the cached gift list and the popularity value of 5210 from the room info.
        assertTrue(Loop.until(() -> new GiftCache(room).getGiftMap().size() > 0
                && popularity.getText().toString().endsWith(" 5210"), 10000));
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "4").put("num", 10));
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "3").put("num", 50));
        awaitRow(3);
        // The two gifts together raise popularity from 5210 to 50210.
        assertEquals("人气 50210", popularity.getText().toString());
    }

    private boolean inRoom(String uid) {
        // Locks the state while reading the room set, which the Backend changes from its own
        // threads.
        synchronized (backend.state()) {
            return backend.state().rooms.get("2001").contains(uid);
        }
    }

    @Test
    public void overlaysQueueGiftsHornsAndCars() throws Exception {
        ViewGroup series = (ViewGroup) view(R.id.gift_series_layout);
        TextView popularity = (TextView) view(R.id.live_popularity);
        // the room info answer sets popularity; the gifts add to it
        assertTrue(Loop.until(() -> new GiftCache(room).getGiftMap().size() > 0
                && popularity.getText().toString().endsWith("5210"), 10000));
        // These two gifts share id 1 with counts 2 and 1; the third gift, id 2 from "Third", finds
        // both series rows taken.
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "1").put("num", 2));
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "1").put("num", 1));
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "2").put("num", 3), "nickname", "Third");
        awaitRow(4);
        assertEquals(2, series.getChildCount()); // the third waits in the queue
        advance(1600); // the single gift's row left, the queued one took its place
        assertEquals(2, series.getChildCount());
        assertTrue(text(series.getChildAt(0)).endsWith("X2"));
        assertTrue(text(series.getChildAt(1)).startsWith("Third"));
        advance(10000);
        assertEquals(0, series.getChildCount());
        // 5210 plus 2 and 1 for the id-1 gifts and 30 for three id-2 gifts gives 5243.
        assertTrue(popularity.getText().toString().endsWith("" + (5210 + 2 + 1 + 30)));

        ViewGroup effects = (ViewGroup) ((ViewGroup) view(R.id.live_gift_effect_container)).getChildAt(0);
        // A gift with id 3 plays in the effect view, not in the series rows.
        say(ChatType.MSG_TYPE_GIFT, "gift", new JSONObject().put("giftId", "3").put("num", 10));
        awaitRow(5);
        assertEquals(0, series.getChildCount());
        assertTrue(text(effects).contains("X10"));

        View hornLayout = view(R.id.act_horn_show_layout);
        TextView hornText = (TextView) view(R.id.act_horn_show_msg);
        say(ChatType.MSG_TYPE_HORN, "content", "第一声");
        say(ChatType.MSG_TYPE_HORN, "content", "第二声");
        awaitRow(7);
        assertTrue(hornText.getText().toString().endsWith("第一声立即围观>>"));
        // Each horn shows for 15000 ms; the extra 500 ms leaves a margin past that turn.
        advance(15000 + 500);
        assertTrue(hornText.getText().toString().endsWith("第二声立即围观>>"));
        advance(15000);
        assertEquals(View.GONE, hornLayout.getVisibility());

        TextView carUser = (TextView) view(R.id.showCar_pauper_username);
        // A car join shows its user in the car overlay; a second car waits its turn.
        say(ChatType.MSG_TYPE_JOIN_TOFF, "carId", 5, "nickname", "Car1");
        assertTrue(Loop.until(() -> "Car1".equals(carUser.getText().toString()), 10000));
        say(ChatType.MSG_TYPE_JOIN_TOFF, "carId", 6, "nickname", "Car2");
        say(ChatType.MSG_TYPE_JOIN_PAUPER, "nickname", "Walker");
        awaitRow(10);
        // The first car's turn lasts 3000 ms.
        advance(3000); // the first car's turn ends, the queued one enters
        assertEquals("Car2", carUser.getText().toString());
        assertEquals("Walker", row(9)); // a join without a car: its name only
    }

    /** The keys a row draws as images. */
    private static List<String> imaged(View v, List<String> keys) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            for (ImageSpan s : t.getSpans(0, t.length(), ImageSpan.class))
                keys.add(t.subSequence(t.getSpanStart(s), t.getSpanEnd(s)).toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) imaged(((ViewGroup) v).getChildAt(i), keys);
        }
        return keys;
    }

    @Test
    public void levelCarAndGiftKeysAreDrawnAsImages() throws Exception {
        say(ChatType.MSG_TYPE_TXT, "content", "hi", "anchorLevel", "V12", "userDecorateList", new JSONArray().put("m1").put("m2"));
        say(ChatType.MSG_TYPE_CARPORT, "carPark", new JSONObject().put("type", 2).put("carId", 7).put("parkTime", "5").put("golds", 10),
                "chat2User", new JSONObject().put("userId", "10042").put("nickname", "Tom"));
        say(ChatType.MSG_TYPE_CHEST, "chest", new JSONObject().put("giftType", 0).put("nickname", "Bob").put("giftId", "3").put("giftNum", 1));
        say(ChatType.MSG_TYPE_TXT, "content", "no medals");
        awaitRow(5);
        View medalled = list.getAdapter().getView(1, null, list);
        // Row 1 holds Bob's text message with anchorLevel V12 and two decorations; the keys "0",
        // "V3" and "S12" are among those drawn as images.
        assertTrue(imaged(medalled, new ArrayList<>()).containsAll(List.of("0", "V3", "S12")));
        // Binds a later row without medals, to show it does not change the medal row's 42 dp
        // width.
        list.getAdapter().getView(4, null, list); // a row without medals, bound later, keeps its own size
        assertEquals(DensityUtil.dipToPx(room, 42), medalled.findViewById(R.id.chat_lv_item_medalRecyclerView).getLayoutParams().width);
        // The carport row draws car 7 as the key [[7]], and the chest row at 454 draws gift 3 as
        // [[3]].
        assertTrue(imaged(list.getAdapter().getView(2, null, list), new ArrayList<>()).contains("[[7]]"));
        assertTrue(imaged(list.getAdapter().getView(3, null, list), new ArrayList<>()).contains("[[3]]"));
    }
}
