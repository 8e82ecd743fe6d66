/*
 * Runs the main screen against a Backend created for each test. Most tests first seed backend
 * users and a stored session, then go through LaunchActivity to the MainActivity it starts and
 * check tabs, timers, broadcasts and dialogs. Results from other threads are awaited with
 * Loop.until. Delayed timers are fired by advancing the main looper's clock with idleFor, without
 * real waiting. Robolectric starts no activities itself, so each started intent is read from a
 * shadow and built by hand.
 */
package com.cn.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.activity.AboutActivity;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.db.PlayHistoryDao;
import com.cn.melritia.dialog.KickOutDialog;
import com.cn.melritia.entity.im.RequestID;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import stub.backend.Backend;
import stub.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Backend backend;
    private BackendState.User user;

    @Before
    public void setUp() {
        // A new backend per test keeps users, tokens, history and rooms from carrying over between
        // tests, and tearDown stops it.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A stored account user, as a former login left it. */
    private void storeAccount(String token) {
        user = backend.state().addUser("tom", "pw");
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUserLogin(true);
        // A null token gets one the backend issued for this user; any other string is stored as
        // given, as endedSessionLogsOutAndArmsTheRecheck does with a token the backend refuses.
        session.setToken(token == null ? backend.state().issueToken(user) : token);
        session.putString("account", "tom");
        session.putString("password", "old");
        LocalPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("uid", user.id);
    }

    /** Starts LaunchActivity and opens the MainActivity it starts. */
    private MainActivity openMain() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // LaunchActivity may start MainActivity after setup returns, so this polls with peek,
        // which leaves the intent queued for getNextStartedActivity below.
        assertTrue(Loop.until(() -> shadowOf(launch.get()).peekNextStartedActivity() != null, 15000));
        Intent intent = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the caller asserts on
        // tab state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView homeList(MainActivity main) {
        return main.homeTab.getView().findViewById(R.id.home_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void guestStaysOffTheMeTabAndTheShownTabIsRestored() {
        MainActivity guest = openMain();
        ViewGroup root = guest.findViewById(android.R.id.content);
        // A guest's content view holds two children, and clicking the second one removes it,
        // leaving one.
        assertEquals(2, root.getChildCount());
        root.getChildAt(1).performClick();
        assertEquals(1, root.getChildCount());
        // The back press is consumed and raises the toast checked next.
        assertTrue(guest.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, guest.meChannelLayout.getVisibility());
        click(guest, R.id.main_tab_me);
        // A guest's tap on the me tab is refused: the index stays at the home tab's 0 and the me
        // fragment stays hidden.
        assertEquals(0, guest.tabIndex);
        assertFalse(guest.meTab.isVisible());
        click(guest, R.id.main_tab_discover);
        // The third fragment the manager holds is the one the discover tab shows.
        assertTrue(guest.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertFalse(guest.homeTab.isVisible());

        Bundle saved = new Bundle();
        guest.onSaveInstanceState(saved);
        // Passing the saved bundle to setup restores instance state, and the discover fragment
        // must come back as the shown one instead of the home tab.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, guest.getIntent()).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertFalse(again.homeTab.isVisible());
    }

    @Test
    public void meTabShowsTheVerifiedAccountUser() {
        storeAccount(null);
        // Gold is set on the backend before launch so the app's user-info fetch brings back 75.
        backend.state().users.get(user.id).gold = 75;
        MainActivity main = openMain();
        // Waits until the fetched gold reaches local prefs, stored as the string "75".
        assertTrue(Loop.until(() -> "75".equals(LocalPrefs.getInstance(main).getString("gold")), 10000));
        assertEquals(View.VISIBLE, main.meChannelLayout.getVisibility());
        // The channel shortcut hides itself, records its flag and switches to tab 2, the me tab.
        click(main, R.id.channel_main_me);
        assertEquals(View.GONE, main.meChannelLayout.getVisibility());
        assertTrue(UserSession.getFlag(main, "channel_main_me"));
        assertEquals(2, main.tabIndex);
        assertTrue(main.meTab.isVisible());
        View me = main.meTab.getView();
        assertEquals("ID：" + user.id, text(me, R.id.me_uid));
        assertEquals("金币：75", text(me, R.id.me_gold));
        me.findViewById(R.id.me_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        page.findViewById(R.id.about_url).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link opened from the about page must name a host rather than a bare numeric address;
        // on failure the host is the message.
        assertFalse(browser.getData().getHost(), browser.getData().getHost().matches("[0-9.]+"));
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void allListLoadsItsNextPageAtTheEnd() {
        MainActivity main = openMain();
        ListView list = homeList(main);
        click(main.homeTab.getView(), R.id.home_list_all);
        // Selecting row 11 brings the list to its end, which makes the home tab ask for the next
        // page; the wait passes once the adapter has 13 rows.
        list.setSelection(11);
        assertTrue(Loop.until(() -> list.getAdapter().getCount() == 13, 10000));
    }

    @Test
    public void endedSessionLogsOutAndArmsTheRecheck() {
        storeAccount("stale");
        int users = backend.state().users.size();
        MainActivity main = openMain();
        // The stale token is refused, which ends the login: the session flag drops and the uid and
        // gold prefs become empty strings.
        assertTrue(Loop.until(() -> !UserSession.getInstance(main).isUserLogin(), 10000));
        assertEquals("", LocalPrefs.getInstance(main).getString("uid"));
        assertEquals("", LocalPrefs.getInstance(main).getString("gold"));
        // The recheck is a message with what 300000 on timerHandler; idleFor advances the looper
        // clock five minutes so it runs without real waiting.
        assertTrue(main.timerHandler.hasMessages(300000));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(Loop.until(() -> backend.state().users.size() == users + 1, 10000));
        // reduce keeps the last value the map iterates, taken as the newest user, and that user
        // must be a guest added beyond the earlier count.
        assertTrue(backend.state().users.values().stream().reduce((a, b) -> b).get().guest);
    }

    @Test
    public void minuteTimerUploadsStoredPlayHistory() {
        storeAccount(null);
        MainActivity main = openMain();
        PlayHistoryDao dao = new PlayHistoryDao(main);
        dao.addHistory(user.id, "2003", "30003");
        // Advancing the looper clock by 60 s fires the minute timer; the upload's answer arrives
        // from another thread, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Success means this user's local rows are deleted and the backend holds exactly that one
        // entry.
        assertTrue(Loop.until(() -> dao.queryHistory(user.id, 0).isEmpty(), 10000));
        List<JSONObject> stored = backend.state().history.get(user.id);
        assertEquals(1, stored.size());
        assertEquals("2003", stored.get(0).optString("roomId"));

        dao.addHistory(user.id, "2003", "30003");
        // A row added after the upload counts as the only one, so the upload emptied the user's
        // rows.
        assertEquals(1, dao.queryHistory(user.id, 0).size());
    }

    @Test
    public void freeGiftTipFollowsTheUserInfo() {
        storeAccount(null);
        backend.state().users.get(user.id).freeGift = 2;
        MainActivity main = openMain();
        assertTrue(Loop.until(() -> main.freeGiftTip.getVisibility() == View.VISIBLE, 10000));
        main.freeGiftTip.performClick();
        // Tapping the tip opens the popup inside the home tab; tapping that popup switches to the
        // me tab, index 2.
        assertEquals(View.VISIBLE, main.homeTab.getView().findViewById(R.id.home_freeGift_popup).getVisibility());
        click(main.homeTab.getView(), R.id.home_freeGift_popup);
        assertEquals(2, main.tabIndex);

        backend.state().users.get(user.id).freeGift = 0;
        // With freeGift back at 0, this broadcast makes the app fetch again, after which the tip
        // is hidden.
        main.sendBroadcast(new Intent("com.updateFreeGift"));
        assertTrue(Loop.until(() -> main.freeGiftTip.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void loginStateBroadcastReachesMainScreen() {
        storeAccount(null);
        MainActivity main = openMain();
        click(main, R.id.main_tab_me);
        assertEquals(2, main.tabIndex);
        // Robolectric delivers broadcasts through the main looper, hence the idle after each;
        // state 4 sends the screen back to the home tab, index 0, and state 3 opens the register
        // page.
        main.sendBroadcast(new Intent("com.cn.melritia.broadcast.login.state.change").putExtra("state", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.tabIndex);
        main.sendBroadcast(new Intent("com.cn.melritia.broadcast.login.state.change").putExtra("state", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.cn.melritia.activity.RegisterActivity",
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLoginShowsKickOutDialogWhoseConfirmChecksAgain() throws Exception {
        storeAccount(null);
        MainActivity main = openMain();
        // A second raw connection to the chat port logs in as the same user with a new token;
        // try-with-resources keeps it open until the checks end.
        try (Socket other = new Socket("127.0.0.1", Integer.getInteger("melritia.chat.port"))) {
            new PrintWriter(other.getOutputStream(), true).println(new JSONObject().put("id", RequestID.ID_LOGIN)
                .put("uid", user.id).put("token", backend.state().issueToken(user)));
            // The app is pushed off: it shows KickOutDialog and its session stops being verified,
            // and confirming logs it back in.
            assertTrue(Loop.until(() -> ShadowDialog.getLatestDialog() instanceof KickOutDialog, 10000));
            assertFalse(UserSession.getInstance(main).isVerified());
            ShadowDialog.getLatestDialog().findViewById(R.id.kick_out_confirm).performClick();
            assertTrue(Loop.until(() -> UserSession.getInstance(main).isVerified(), 10000));
        }
    }

    @Test
    public void aMinuteWatchedInARoomShowsTheFreeGiftTip() {
        storeAccount(null);
        MainActivity main = openMain();
        // Tapping the first row of the home list opens its room, which is then built by hand from
        // the recorded intent.
        homeList(main).performItemClick(null, 0, 0);
        Intent room = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(LiveActivity.class, room).setup();
        assertTrue(Loop.until(() -> {
            synchronized (backend.state()) {
                return backend.state().rooms.getOrDefault(room.getStringExtra("roomId"), Set.of()).contains(user.id);
            }
        }, 10000));
        // Before a minute of watching the tip stays hidden; after the looper clock moves a minute
        // it shows and the backend has granted one free gift.
        assertEquals(View.GONE, main.freeGiftTip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(Loop.until(() -> main.freeGiftTip.getVisibility() == View.VISIBLE, 10000));
        assertEquals(1, user.freeGift);
    }
}
