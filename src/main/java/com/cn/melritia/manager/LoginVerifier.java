/*
 * The steps follow on one another: registerGuest or a login gets a uid and token over HTTP and
 * onLoggedIn stores them, verifySession sends them on a new chat connection, and joinRoom enters a
 * room. Every verifier adds itself as a SocketManager listener, so each live verifier sees every
 * socket message, and onMessage filters them. Timeouts are Runnables on a main-thread Handler,
 * removed when the matching answer arrives.
 */
package com.cn.melritia.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cn.melritia.entity.im.RequestID;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.cn.socialsdklibrary.qq.QQConnectUserInfoVo;

import org.json.JSONObject;

/**
 * Guest registration and account login go to the backend over HTTP; verification is the chat
 * socket's login with the stored uid and token. Outcomes reach the listener on the main thread.
 * A login answer goes to the verifier that verified last; what the session gets later (kick-out,
 * the server closing) goes to the newest verifier whose screen is not finishing.
 */
public class LoginVerifier implements SocketManager.MessageListener {

    /** How long verification and joins wait for the chat server. */
    static final long WAIT = 10000;
    /**
     * Set by listen, so it holds the verifier that last called verifySession or joinRoom; only
     * that one acts on an ID_LOGIN answer.
     */
    private static LoginVerifier current;

    final Context context;
    final LiveRoomStateListener listener;
    private JoinRoomListener joinRoomListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * account and password stay empty until login is called.
     */
    private String account = "";
    private String password = "";
    /**
     * True only between joinRoom and its answer or timeout; join answers that arrive while it is
     * false do not reach the join listener.
     */
    private boolean joining;
    private final Runnable verifyTimeout = new Runnable() {
        @Override
        public void run() {
            // The attempt is dropped, so a late answer does not follow this outcome.
            SocketManager.getInstance(context).disconnect();
            listener.onWaitReceiveFail();
        }
    };
    private final Runnable joinTimeout = new Runnable() {
        @Override
        public void run() {
            // Clearing joining makes a late join answer skip the listener.
            joining = false;
            if (joinRoomListener != null) joinRoomListener.onJoinTimeout();
        }
    };

    public LoginVerifier(Context context, LiveRoomStateListener listener) {
        this.context = context;
        this.listener = listener;
        // Registered at once, so kick-out and closed messages reach even a verifier that never
        // verifies; the later listen calls add nothing more because addMessageListener skips
        // duplicates.
        SocketManager.getInstance(context).addMessageListener(this);
    }

    public void setJoinRoomListener(JoinRoomListener joinRoomListener) {
        this.joinRoomListener = joinRoomListener;
    }

    /** A guest is a registration without an account. */
    public void registerGuest() {
        // An empty account and password ask the backend for a guest; the true flag makes
        // LoginCallback report failures as onRegisterFail.
        ApiManager.getInstance(context).requestRegister("", "", false, new LoginCallback(this, true));
    }

    public void verifySession() {
        listen();
        // Removing the timer first restarts the 10-second wait instead of leaving an earlier timer
        // that would fire too soon.
        handler.removeCallbacks(verifyTimeout);
        handler.postDelayed(verifyTimeout, WAIT);
        // Reads the uid and token that onLoggedIn stored; SocketManager.login drops any current
        // connection first.
        SocketManager.getInstance(context).login(LocalPrefs.getInstance(context).getString("uid"),
                UserSession.getInstance(context).getToken());
    }

    public void loginByAccount() {
        UserSession session = UserSession.getInstance(context);
        // Passing true keeps the stored password, so it is saved again once the login succeeds.
        login(session.getString("account"), session.getString("password"), true);
    }

    public void loginByThirdParty() {
        ApiManager.getInstance(context).requestQqLogin(UserSession.getInstance(context).getString("openId"),
                new QQConnectUserInfoVo(), new LoginCallback(this, false));
    }

    public void login(String name, String pwd, boolean savePwd) {
        account = name;
        // With savePwd false an empty password is kept for saving, while the real one is still
        // sent.
        password = savePwd ? pwd : "";
        ApiManager.getInstance(context).requestLogin(name, pwd, false, new LoginCallback(this, false));
    }

    public void joinRoom(String roomId) {
        listen();
        // Set before the send, so the status -1 answer that SocketManager gives an unwritten
        // request counts as this join's failure.
        joining = true;
        handler.removeCallbacks(joinTimeout);
        handler.postDelayed(joinTimeout, WAIT);
        SocketManager.getInstance(context).joinRoom(roomId);
    }

    private void listen() {
        current = this;
        SocketManager.getInstance(context).addMessageListener(this);
    }

    private boolean finishing() {
        // Only an Activity context can be finishing; any other context counts as alive.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Returns the last verifier in SocketManager's add order whose screen is not finishing, or
     * null if all are finishing.
     */
    private LoginVerifier newest() {
        LoginVerifier newest = null;
        for (SocketManager.MessageListener l : SocketManager.getInstance(context).getMessageListeners())
            if (l instanceof LoginVerifier && !((LoginVerifier) l).finishing()) newest = (LoginVerifier) l;
        return newest;
    }

    final void onLoggedIn(UserBaseInfo user, boolean guest) {
        // The uid goes to LocalPrefs and the token to UserSession, where verifySession reads them
        // back.
        LocalPrefs.getInstance(context).putString("uid", user.getUserId());
        UserSession session = UserSession.getInstance(context);
        session.setToken(user.getToken());
        if (guest) {
            listener.onGuestRegistered();
        } else {
            // A guest or third-party login leaves account empty on a fresh verifier, so the saved
            // login type, account and password stay as they were.
            if (!account.isEmpty()) {
                session.setLoginType(0);
                session.putString("account", account);
                session.putString("password", password);
            }
            // Every successful non-guest login, by account or third party, is reported as
            // onGuestLoggedIn.
            listener.onGuestLoggedIn();
        }
    }

    @Override
    public void onMessage(JSONObject message) {
        // A verifier whose screen is finishing removes itself on its next message, so finished
        // screens stop getting socket traffic.
        if (finishing()) {
            SocketManager.getInstance(context).removeMessageListener(this);
            return;
        }
        String id = message.optString("id");
        // A missing status reads as -1, so only an explicit 0 counts as success.
        boolean ok = message.optInt("status", -1) == 0;
        if (RequestID.ID_ROOM_JOIN_EXIT.equals(id)) {
            // A join or leave message without data is taken as a join answer; with data, the
            // action field decides.
            boolean join = message.optJSONObject("data") == null
                    || "join".equals(message.optJSONObject("data").optString("action"));
            // A successful leave goes to onRoomLeft whether or not a join is pending.
            if (!join && ok) {
                if (joinRoomListener != null) joinRoomListener.onRoomLeft();
            } else if (joining) {
                joining = false;
                handler.removeCallbacks(joinTimeout);
                // The pending join ends even when no listener is set, because joining and the
                // timer are cleared before this check.
                if (joinRoomListener == null) return;
                if (ok) joinRoomListener.onJoinSucceed();
                else joinRoomListener.onJoinFailed();
            }
            // Join messages are handled by every joining verifier, without the current or newest
            // filter below.
            return;
        }
        // ID_LOGIN answers belong to current and everything else to newest(); other verifiers stop
        // here. Example: with verifiers A then B and B's screen finishing, a kick-out reaches only
        // A.
        if (RequestID.ID_LOGIN.equals(id) ? this != current : this != newest()) return;
        UserSession session = UserSession.getInstance(context);
        if (RequestID.ID_LOGIN.equals(id)) {
            handler.removeCallbacks(verifyTimeout);
            // The verified flag follows each verification answer, including the status -1 answer
            // to an unwritten login request.
            session.setVerified(ok);
            if (ok) listener.onVerifySucceed();
            else listener.onVerifyFail();
        } else if (SocketManager.KICK_OUT.equals(id)) {
            // Verification is lost on a kick-out as on a close, so HomeTabFragment's popup click
            // stops leading to the me tab.
            session.setVerified(false);
            listener.onKickedOut();
        } else if (SocketManager.CLOSED.equals(id)) {
            // A closed socket: each screen answers onGuestRegistered by verifying on a fresh connection.
            session.setVerified(false);
            listener.onGuestRegistered();
        }
    }
}
