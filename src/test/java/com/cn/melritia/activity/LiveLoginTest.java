/*
 * Checks how a live room keeps a chat login going: guest sessions, account login through the
 * room's dialogs, and recovery after a lost heartbeat or a second login of the same account. It
 * also covers the register and password pages. Each test gets a fresh Backend seeded with the
 * account alice. The room entered is 2001, and membership is read from the backend's room sets
 * under a lock on its state. Most checks wait with Loop.until because answers come from other
 * threads.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.melritia.Loop;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Set;

import stub.backend.Backend;
import stub.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class LiveLoginTest {
    private Backend backend;
    private BackendState.User alice;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // alice with password "secret" exists before any activity starts, so logins can be tried
        // against it.
        alice = backend.state().addUser("alice", "secret");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LiveActivity enter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("roomId", "2001").putExtra("targetId", "30001").putExtra("nikename", "小雪");
        // The extras name room 2001 and its anchor 30001, and setup drives the activity to resumed
        // and visible.
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private LiveActivity joined() {
        LiveActivity live = enter();
        assertTrue(Loop.until(() -> live.joinedRoom, 10000));
        return live;
    }

    private static String uid(Activity a) {
        return LocalPrefs.getInstance(a).getString("uid");
    }

    private boolean inRoom(String uid) {
        // Synchronized on the backend state so the set is not read mid-change; a room with no set
        // yet counts as not joined.
        synchronized (backend.state()) {
            Set<String> members = backend.state().rooms.get("2001");
            return members != null && members.contains(uid);
        }
    }

    private static void type(Object owner, int id, String text) {
        // owner must be a Dialog or an Activity, and anything else fails the cast.
        View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
        ((EditText) v).setText(text);
    }

    private static void submit(LiveActivity live, String name, String pwd) {
        live.showRegisterDialog();
        // The dialog opened by showRegisterDialog is the latest one ShadowDialog recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.register_name, name);
        type(dialog, R.id.register_password, pwd);
        dialog.findViewById(R.id.register_submit).performClick();
    }

    @Test
    public void heartbeatLossLogsInAgain() {
        LiveActivity live = joined();
        String first = uid(live);
        // After this broadcast the room logs in again: a new uid joins, and within 5 s more the
        // old one is gone from the room.
        live.sendBroadcast(new Intent("socket.wait.heart.package"));
        assertTrue(Loop.until(() -> !uid(live).equals(first) && inRoom(uid(live)), 10000));
        assertTrue(Loop.until(() -> !inRoom(first), 5000));
    }

    @Test
    public void wrongThenRightPasswordInTheAccountDialog() {
        LiveActivity live = joined();
        String guest = uid(live);
        View progress = live.findViewById(R.id.live_progress);
        submit(live, "alice", "wrong");
        // The progress view shows as soon as submit is clicked, before any answer, and hides once
        // the reply arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(Loop.until(() -> progress.getVisibility() == View.GONE, 10000));
        // the failed login falls back to a new guest session
        assertTrue(Loop.until(() -> !uid(live).equals(guest) && inRoom(uid(live)), 10000));
        // The fallback user is a guest on the backend, and the stored session stays logged out.
        assertTrue(backend.state().users.get(uid(live)).guest);
        assertFalse(UserSession.getInstance(live).isUserLogin());

        submit(live, "alice", "secret");
        // With the right password the room rejoins as alice, the session is verified and the
        // stored uid becomes alice's id.
        assertTrue(Loop.until(() -> inRoom(alice.id) && UserSession.getInstance(live).isVerified(), 10000));
        assertEquals(alice.id, uid(live));
        assertTrue(UserSession.getInstance(live).isUserLogin());
    }

    @Test
    public void kickOutDialogReconnects() throws Exception {
        LiveActivity live = joined();
        submit(live, "alice", "secret");
        assertTrue(Loop.until(() -> inRoom(alice.id) && UserSession.getInstance(live).isVerified(), 10000));
        // the same account logs in on another connection
        Socket other = new Socket("127.0.0.1", Integer.getInteger("melritia.chat.port"));
        // A read timeout makes the readLine calls below fail after 10 s instead of hanging.
        other.setSoTimeout(10000);
        new PrintWriter(other.getOutputStream(), true).println(new JSONObject().put("id", RequestID.ID_LOGIN)
                .put("uid", alice.id).put("token", backend.state().issueToken(alice)));
        // The second login pushes the room's connection out, shown by kickOutDialog and a session
        // that is no longer verified.
        assertTrue(Loop.until(() -> live.kickOutDialog != null && live.kickOutDialog.isShowing(), 10000));
        assertFalse(UserSession.getInstance(live).isVerified());
        live.kickOutDialog.findViewById(R.id.kick_out_confirm).performClick();
        assertTrue(Loop.until(() -> UserSession.getInstance(live).isVerified(), 10000));
        BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
        // The other connection first gets its own login answer, status 0, then a forgery-login
        // notice once the room logs back in as alice.
        assertEquals(0, new JSONObject(in.readLine()).getInt("status"));
        assertEquals(RequestID.ID_FORGERY_LOGIN, new JSONObject(in.readLine()).getString("id"));
        other.close();
        assertTrue(Loop.until(() -> inRoom(alice.id), 10000));
    }

    @Test
    public void failedAutoLoginClearsTheStoredUser() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance(app).setUserLogin(true);
        // An expired token, together with a stored uid and gold, makes the automatic login on
        // entry fail.
        UserSession.getInstance(app).setToken("expired");
        LocalPrefs.getInstance(app).putString("uid", alice.id);
        LocalPrefs.getInstance(app).putString("gold", "50");
        LiveActivity live = enter();
        assertTrue(Loop.until(() -> !UserSession.getInstance(live).isUserLogin(), 10000));
        assertEquals("", UserSession.getInstance(live).getToken());
        assertEquals("", uid(live));
        assertEquals("", LocalPrefs.getInstance(live).getString("gold"));
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            sent |= "com.cn.melritia.broadcast.login.state.change".equals(i.getAction()) && i.getIntExtra("state", 0) == 4;
        assertTrue(sent);
        // the account dialog offered; closing it without a login falls back to a guest
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiveRegisterDialog && dialog.isShowing());
        // Dismissing without logging in is what triggers the guest fallback checked next.
        dialog.dismiss();
        assertTrue(Loop.until(() -> !uid(live).isEmpty() && inRoom(uid(live)), 10000));
        assertTrue(backend.state().users.get(uid(live)).guest);
    }

    @Test
    public void registerReturnsIsLogin() {
        LiveActivity live = joined();
        live.showLoginDialog();
        // The social login button is expected to give only the cancelled toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_wechat).performClick();
        assertEquals(live.getString(R.string.social_login_cancelled), ShadowToast.getTextOfLatestToast());
        live.showLoginDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_register).performClick();
        // Robolectric does not start the page, so it is built from the recorded for-result intent.
        Intent request = shadowOf(live).getNextStartedActivityForResult().intent;
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, request).setup().get();
        TextView message = page.findViewById(R.id.register_page_message);
        // a taken name with another password is refused with the reason
        type(page, R.id.register_page_name, "alice");
        type(page, R.id.register_page_password, "other");
        page.findViewById(R.id.register_page_submit).performClick();
        // The name is taken and the password differs, so the page stays open and shows the refusal
        // text.
        assertTrue(Loop.until(() -> "密码错误".equals(message.getText().toString()), 10000));
        // Only the name changes, so bob registers with the password "other" still in the field;
        // success finishes the page with isLogin true.
        type(page, R.id.register_page_name, "bob");
        page.findViewById(R.id.register_page_submit).performClick();
        assertTrue(Loop.until(page::isFinishing, 10000));
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getBooleanExtra("isLogin", false));
    }

    @Test
    public void registeringFromTheChannelPageLogsTheRoomInAsTheNewAccount() {
        LiveActivity live = joined();
        // The register button on a separate channel page makes the room that is already open start
        // the register page for a result.
        Robolectric.buildActivity(ChannelRegisterActivity.class).setup().get().findViewById(R.id.channel_register)
                .performClick();
        // The start is recorded on the room activity, not the channel page, and may come after the
        // click returns.
        assertTrue(Loop.until(() -> shadowOf(live).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult started = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode); // the room's own onShowRegister, for a result
        Intent request = started.intent;
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, request).setup().get();
        type(page, R.id.register_page_name, "dave");
        type(page, R.id.register_page_password, "pw");
        page.findViewById(R.id.register_page_submit).performClick();
        assertTrue(Loop.until(page::isFinishing, 10000));
        // Robolectric delivers no results itself, so the page's result is handed to the room,
        // which then logs in as dave.
        shadowOf(live).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        String dave = backend.state().findAccount("dave").id;
        assertTrue(Loop.until(() -> inRoom(dave), 10000));
    }

    @Test
    public void retrievePasswordShowsTheNewOne() {
        RetrievePasswordActivity page = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        TextView message = page.findViewById(R.id.retrieve_message);
        type(page, R.id.retrieve_account, "alice");
        page.findViewById(R.id.retrieve_send_code).performClick();
        // Sending a code makes the backend store one keyed by account name, which is read back
        // below as the correct code.
        assertTrue(Loop.until(() -> backend.state().codes.containsKey("alice"), 10000));
        type(page, R.id.retrieve_code, "x");
        page.findViewById(R.id.retrieve_verify).performClick();
        assertTrue(Loop.until(() -> "验证码错误".equals(message.getText().toString()), 10000));
        type(page, R.id.retrieve_code, backend.state().codes.get("alice"));
        page.findViewById(R.id.retrieve_verify).performClick();
        // A correct code makes the backend replace alice's password, and the page then shows the
        // new value after its prefix.
        assertTrue(Loop.until(() -> !"secret".equals(alice.pwd), 10000));
        assertTrue(Loop.until(() -> message.getText().toString().equals("新密码：" + alice.pwd), 10000));
    }
}
