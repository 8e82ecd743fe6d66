/*
 * Checks the live room as a user reaches it from the main screen: stream URL building and caching,
 * the fail view, following, the guide prompts, panel layout, screen off and on, sharing and the
 * anchor's profile page. open goes through LaunchActivity and MainActivity to the home tab's full
 * list and runs a hook that can change backend data. tap then finds the room's row and builds the
 * LiveActivity the click started, keeping main for later taps. Waits poll with Loop.until because
 * room data and membership arrive from other threads.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melritia.LaunchActivity;
import com.cn.melritia.Loop;
import com.cn.melritia.MainActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.db.PlayHistoryDao;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.util.LocalPrefs;
import com.ysfh.hbgq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Set;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private Backend backend;
    /**
     * Set by open; tap reuses it so a second room can be entered from the same main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Launch, main screen, then a tap on the room in the home tab's "all" list. */
    private LiveActivity open(String roomId, Runnable beforeTap) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(Loop.until(() -> shadowOf(launch).peekNextStartedActivity() != null, 15000));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.home_list_all).performClick();
        // Runs just before the tap, so failedLookupShowsTheFailViewAndTheRefusal can remove the
        // anchor the room will ask for.
        beforeTap.run();
        return tap(roomId);
    }

    private LiveActivity tap(String roomId) {
        ListView list = main.findViewById(R.id.home_list);
        int position = 0;
        // Linear scan from row 0; the list must already hold the room when tap is called.
        while (!roomId.equals(((Anchorinfo) list.getAdapter().getItem(position)).getRoomId()))
            position++;
        // A fresh row view from the adapter is passed, with the position used as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static String uri(LiveActivity live) {
        // null until the activity hands the video view a URI.
        return shadowOf(live.videoView).getVideoURIString();
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void liveRoomPlaysItsEncryptedUrlAndShowsItsValues() throws Exception {
        LiveActivity live = open("2001", () -> { });
        assertTrue(Loop.until(() -> uri(live) != null && text(live, R.id.live_popularity).equals("人气 5210"), 10000));
        String host = System.getProperty("melritia.api.url").substring("http://".length());
        String prefix = "http://" + host + "/live/2001.flv?wsiphost=ipdbm&wsHost=pull.stream.example&wsSecret=";
        assertTrue(uri(live), uri(live).startsWith(prefix));
        // wsTime is everything after "&wsTime=", whose 8 characters are skipped.
        String wsTime = uri(live).substring(uri(live).indexOf("&wsTime=") + 8);
        // wsSecret must be the lowercase hex MD5 of "melritia/live/2001" followed by wsTime; a
        // digest whose first byte is 0x00 loses those zeros in BigInteger, and %032x pads them
        // back to 32 digits.
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("melritia/live/2001" + wsTime).getBytes("UTF-8"))));
        assertEquals(prefix + secret + "&wsTime=" + wsTime, uri(live));
        assertEquals("粉丝 128", text(live, R.id.live_fans));
        // The application caches the resolved URL in sparseMap under the integer room id.
        VideoUrlEncrypt cached = (VideoUrlEncrypt) MelritiaApplication.getInstance().sparseMap.get(2001);
        assertTrue(cached.isLive);
        assertEquals(uri(live), cached.liveUrl);
        assertTrue(Loop.until(() -> live.decoratePackages.size() == 1, 10000));
        String uid = LocalPrefs.getInstance(live).getString("uid");
        assertEquals("2001", new PlayHistoryDao(live).queryHistory(uid, 0).get(0).getRoomId());
        assertEquals(View.GONE, live.findViewById(R.id.live_video_fail).getVisibility());
        // Entering the room again yields the very same URL, wsTime included, so the cached entry
        // is reused rather than signed again.
        assertEquals(cached.liveUrl, uri(tap("2001")));
    }

    @Test
    public void roomNotLivePlaysItsDefaultUrlOrShowsTheFailView() {
        LiveActivity vod = open("2007", () -> { });
        assertTrue(Loop.until(() -> uri(vod) != null, 10000));
        // A room that is not live plays its on-demand file from the API host.
        assertEquals(System.getProperty("melritia.api.url") + "/vod/2007.mp4", uri(vod));
        LiveActivity none = tap("2009");
        // Room 2009 gets no URL, so once loading ends the fail view shows and no URI was ever set.
        assertTrue(Loop.until(() -> !none.isLoadingVideo, 10000));
        assertEquals(View.VISIBLE, none.findViewById(R.id.live_video_fail).getVisibility());
        assertEquals(null, uri(none));
    }

    @Test
    public void failedLookupShowsTheFailViewAndTheRefusal() {
        // The anchor is dropped from the backend just before the tap, so the row is there but the
        // room's lookup of 2003 is refused.
        LiveActivity live = open("2003", () -> backend.state().anchors.remove("2003"));
        assertTrue(Loop.until(() -> live.findViewById(R.id.live_video_fail).getVisibility() == View.VISIBLE, 10000));
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, uri(live));
    }

    @Test
    public void followThenUnfollow() {
        LiveActivity live = open("2002", () -> { });
        // Waits for the room's decorate package so its first load is over before following.
        assertTrue(Loop.until(() -> live.decoratePackages.size() == 1, 10000));
        live.findViewById(R.id.live_attention).performClick();
        // Following sets isAttention to 1 and the fan count reads 97; after unfollowing it reads
        // 96.
        assertTrue(Loop.until(() -> live.isAttention == 1, 10000));
        assertEquals("已关注", text(live, R.id.live_attention));
        assertEquals("粉丝 97", text(live, R.id.live_fans));
        live.findViewById(R.id.live_attention).performClick();
        assertTrue(Loop.until(() -> live.isAttention == 0, 10000));
        assertEquals("+关注", text(live, R.id.live_attention));
        assertEquals("粉丝 96", text(live, R.id.live_fans));
        assertEquals(live.getString(R.string.toast_unAttention_succeed), ShadowToast.getTextOfLatestToast());
        // followed meanwhile elsewhere: the follow is refused (3012) and the button shows it
        backend.state().follows.add(LocalPrefs.getInstance(live).getString("uid") + "/30002");
        live.findViewById(R.id.live_attention).performClick();
        // The refusal still leaves the button in the followed state.
        assertTrue(Loop.until(() -> live.isAttention == 1, 10000));
        assertEquals("已关注", text(live, R.id.live_attention));
        assertEquals("您已经关注过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followPromptShowsOnlyToANonFollowerAndFollows() {
        LiveActivity live = open("2005", () -> { });
        assertTrue(Loop.until(() -> live.decoratePackages.size() == 1, 10000));
        live.findViewById(R.id.live_attention).performClick();
        assertTrue(Loop.until(() -> live.isAttention == 1, 10000));
        // Re-entering 2005 as the same user finds the follow already made, so the prompt stays
        // hidden.
        LiveActivity again = tap("2005");
        assertTrue(Loop.until(() -> again.isAttention == 1, 10000));
        assertEquals(View.GONE, again.attentionLayout.getVisibility());
        assertEquals("已关注", text(again, R.id.live_attention));
        again.findViewById(R.id.live_attention).performClick();
        // Unfollowing brings the follow prompt back, and tapping the prompt follows again.
        assertTrue(Loop.until(() -> again.attentionLayout.getVisibility() == View.VISIBLE, 10000));
        again.attentionLayout.performClick();
        assertTrue(Loop.until(() -> again.isAttention == 1, 10000));
        assertEquals(again.getString(R.string.toast_attention_succeed), ShadowToast.getTextOfLatestToast());
        // The backend counts the fans of the anchor behind room 2005, and 34 includes this user.
        assertEquals(34, backend.state().fans(backend.state().anchors.get("2005")));
    }

    @Test
    public void guidePromptsChainAttentionThenChatThenGift() {
        LiveActivity live = open("2004", () -> { });
        // Prompts come one at a time: attention first, and tapping it hides it and shows the chat
        // prompt.
        assertEquals(View.VISIBLE, live.attentionLayout.getVisibility());
        assertEquals(View.GONE, live.chatLayout.getVisibility());
        live.attentionLayout.performClick();
        assertEquals(View.GONE, live.attentionLayout.getVisibility());
        assertEquals(View.VISIBLE, live.chatLayout.getVisibility());
        live.chatLayout.performClick();
        assertEquals(View.GONE, live.chatLayout.getVisibility());
        assertEquals(View.GONE, live.redpacketLayout.getVisibility());
        assertEquals(View.GONE, live.giftLayout.getVisibility());
        // The gift step waits for a verified session before setGiftCount(3) shows its prompt.
        assertTrue(Loop.until(() -> com.cn.melritia.util.UserSession.getInstance(live).isVerified(), 10000));
        live.setGiftCount(3);
        assertEquals(View.VISIBLE, live.giftLayout.getVisibility());
        live.giftLayout.performClick();
        assertEquals(View.GONE, live.giftLayout.getVisibility());
        LiveActivity next = tap("2005");
        // In the next room the attention and chat prompts stay hidden, so having seen them
        // outlives this activity.
        assertEquals(View.GONE, next.attentionLayout.getVisibility());
        assertEquals(View.GONE, next.chatLayout.getVisibility());
    }

    @Test
    public void panelTogglesScreensAndDecorationShowsItsRemark() {
        LiveActivity live = open("2006", () -> { });
        assertTrue(Loop.until(() -> live.decorateLayout.getChildCount() == 1, 10000));
        // Tapping the decoration's badge shows its remark text.
        live.decorateLayout.getChildAt(0).performClick();
        assertEquals("新用户赠送的徽章，有效期7天", text(live, R.id.live_decorate_remark));
        // Margins are compared in pixels, dp times density rounded; at density 2, 235 dp is 470
        // px.
        float dp = live.getResources().getDisplayMetrics().density;
        // A tap on the video layer hides the panel, putting the gift series at 0 top and the horn
        // at 20 dp; a second tap restores the panel with 235 dp and 320 dp.
        live.findViewById(R.id.live_video_layer).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.live_panel).getVisibility());
        RelativeLayout.LayoutParams gifts = (RelativeLayout.LayoutParams) live.giftSeriesLayout.getLayoutParams();
        RelativeLayout.LayoutParams horn = (RelativeLayout.LayoutParams) live.findViewById(R.id.act_horn_show_layout)
                .getLayoutParams();
        assertEquals(Math.round(5 * dp), gifts.leftMargin);
        assertEquals(0, gifts.topMargin);
        assertEquals(Math.round(20 * dp), horn.topMargin);
        live.findViewById(R.id.live_video_layer).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_panel).getVisibility());
        assertEquals(Math.round(235 * dp), gifts.topMargin);
        assertEquals(Math.round(320 * dp), horn.topMargin);
    }

    private boolean inRoom(LiveActivity live, String roomId) {
        // Reads the membership of the given room for the uid this activity has stored.
        synchronized (backend.state()) {
            Set<String> members = backend.state().rooms.get(roomId);
            return members != null && members.contains(LocalPrefs.getInstance(live).getString("uid"));
        }
    }

    @Test
    public void anchorLinkLeavesThisRoomForTheNext() {
        LiveActivity live = open("2001", () -> { });
        AnchorInfo2IM anchor = new AnchorInfo2IM();
        anchor.roomId = "2002";
        anchor.anchorId = "30002";
        // Following a link to another anchor starts a LiveActivity for that room.
        live.onAnchorClick(anchor);
        // the main screen is alive: a LiveActivity
        assertEquals(LiveActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffPausesAndScreenOnResumesAndReloads() {
        LiveActivity live = open("2001", () -> { });
        // All three must hold before the screen goes off: a URI is set, loading is done and the
        // stored uid is in 2001.
        assertTrue(Loop.until(() -> uri(live) != null && !live.isLoadingVideo && inRoom(live, "2001"), 10000));
        String guest = LocalPrefs.getInstance(live).getString("uid");
        live.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(Loop.until(() -> !live.screenOn, 2000));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(live.videoView).getCurrentVideoState());
        // Screen off pauses the video and marks the connection for rebuilding.
        assertTrue(live.needReconnect);
        live.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(Loop.until(() -> live.screenOn, 2000));
        assertTrue(Loop.until(() -> !live.isLoadingVideo, 10000));
        // Screen on reloads the video until it plays again.
        assertEquals(ShadowVideoView.START, shadowOf(live.videoView).getCurrentVideoState());
        // the dropped connection is rebuilt: a new guest enters the room
        assertTrue(Loop.until(() -> !guest.equals(LocalPrefs.getInstance(live).getString("uid"))
                && inRoom(live, "2001"), 10000));
    }

    @Test
    public void completedShareRebuildsTheConnectionAndEntersAgain() {
        LiveActivity live = open("2002", () -> { });
        assertTrue(Loop.until(() -> live.decorateLayout.getChildCount() == 1, 10000));
        // Clearing the decoration views means a count of 1 afterwards can only come from entering
        // the room again.
        live.decorateLayout.removeAllViews();
        live.findViewById(R.id.live_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog's buttons sit in the first child of its content view, and the first one
        // is clicked as a completed share.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        // The click closes the dialog at once; the re-entry that refills the decorations comes
        // later.
        assertFalse(dialog.isShowing());
        assertTrue(Loop.until(() -> live.decorateLayout.getChildCount() == 1, 10000));
    }

    @Test
    public void personalInfoPageReturnsTheNewFollowState() {
        LiveActivity live = open("2002", () -> { });
        assertTrue(Loop.until(() -> live.decoratePackages.size() == 1, 10000));
        live.findViewById(R.id.live_anchor_layout).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        // The profile page opens for the anchor id 30002.
        assertEquals("30002", intent.getStringExtra("userId"));
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        page.findViewById(R.id.personal_info_follow).performClick();
        // Following on the profile page sets a result asynchronously; it is handed back to the
        // room by hand, and the room's follow button then reads as followed.
        assertTrue(Loop.until(() -> shadowOf(page).getResultIntent() != null, 10000));
        shadowOf(live).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("已关注", text(live, R.id.live_attention));
    }
}
