/*
 * Runs one anchor's live room. onCreate reads roomId, targetId, the follow state and the fan count
 * from the intent, builds the login verifier, social login, red packet view and chat panel,
 * registers four receivers and enters the room. Entry either goes straight to the backend with the
 * session token or runs the login verifier first. The enter answer records play history, updates
 * the follow state and decorations, and then joins the chat room. A one-minute timer reports
 * watching while joinedRoom is set. onDestroy undoes the receivers, timer, playback and room
 * membership in that order.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.broadcast.LoginStateBroadcastReceiver;
import com.cn.melritia.db.PlayHistoryDao;
import com.cn.melritia.dialog.KickOutDialog;
import com.cn.melritia.dialog.LiveUiRefreshListener;
import com.cn.melritia.entity.DecoratePackage;
import com.cn.melritia.entity.im.RequestID;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.listener.ChatListener;
import com.cn.melritia.listener.LiveViewListener;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.LoginVerifier;
import com.cn.melritia.manager.callback.ExitRoomListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.cn.melritia.widget.GiftEffectView;
import com.cn.melritia.widget.LiveVideoView;
import com.cn.redpacketslibrary.RedpacketView;
import com.cn.redpacketslibrary.entity.RedpacketReceiveVo;
import com.cn.socialsdklibrary.ShareInfo;
import com.cn.socialsdklibrary.SocialLogin;
import com.cn.socialsdklibrary.SocialResultHandler;
import com.ysfh.hbgq.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One anchor's room: playback, room values, follow, the room's login and its receivers.
 */
public class LiveBaseActivity extends LiveSuperBaseActivity {
	/**
	 * Comes from the intent; roomId names the room in every request and socket message.
	 */
	String roomId;
	/**
	 * Holds the anchor's id, which also becomes userId and is sent with follow and free gift
	 * requests.
	 */
	String targetId;
	String playUrl;
	/**
	 * 1 means the user follows the anchor; any other value means not following.
	 */
	int isAttention;
	int fansCount;
	/**
	 * popularity, goddessValue and anchorPoints start at 0 and are shown by refreshRoomValues.
	 */
	int popularity;
	int goddessValue;
	int anchorPoints;
	/**
	 * Set by refreshLogoutState when the account dialog is offered after the stored user is gone.
	 */
	boolean waitingLogin;
	/**
	 * Set before the room starts its own login in enterRoom or onLogin.
	 */
	boolean isAutoLogin;
	boolean needReconnect;
	/**
	 * Set by requestPlayUrl; while it is true, reloadVideoUrl does not start another play-address
	 * request.
	 */
	boolean isLoadingVideo;
	/**
	 * leaveRoom clears it, and the watch timer and onDestroy read it.
	 */
	boolean joinedRoom;
	boolean screenOn = true;
	LoginVerifier loginManager;
	LiveVideoView videoView;
	RedpacketView redpacketView;
	/**
	 * Holds red packets waiting to be shown, oldest first; onRedpacketMessage appends to it.
	 */
	List<RedpacketReceiveVo> redpacketQueue = new ArrayList<RedpacketReceiveVo>();
	GiftEffectView giftEffectView;
	SocialLogin socialLogin;
	SocialResultHandler resultHandler;
	KickOutDialog kickOutDialog;
	RelativeLayout.LayoutParams hornLayoutParams;

	LiveUiRefreshListener refreshListener;
	private TextView attentionButton;
	private View progress;
	/**
	 * Records every receiver registered in onCreate, so onDestroy can unregister each one.
	 */
	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	/** Each minute watched in the joined room counts toward the user's free gifts. */
	private final Runnable watchTimer = new Runnable() {
		@Override
		public void run() {
			// Ticks that fire while the room is not joined still reschedule, so reporting resumes
			// by itself once the room is joined again.
			if (joinedRoom) {
				String token = UserSession.getInstance(LiveBaseActivity.this).getToken();
				// The uid is the one the login stored in LocalPrefs, and the same session token
				// fills both token arguments.
				ApiManager.getInstance(LiveBaseActivity.this).requestFreeGiftUpdate(
						LocalPrefs.getInstance(LiveBaseActivity.this).getString("uid"), targetId, roomId, token, token,
						1, new FreeGiftUpdateCallback(LiveBaseActivity.this));
			}
			// Posting itself again from inside run makes the timer repeat every 60000 ms until
			// onDestroy removes it.
			panelHandler.postDelayed(this, 60000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		roomId = intent.getStringExtra("roomId");
		targetId = intent.getStringExtra("targetId");
		// userId, from the superclass, takes the anchor's id.
		userId = targetId;
		isAttention = intent.getIntExtra("isAttention", 0);
		try {
			// The extra may arrive as any type, so it is turned into a string and parsed. An
			// Integer 12 becomes "12" and then 12, while a missing extra, absent extras or text
			// such as "1.2k" all end in the catch and give 0.
			fansCount = Integer.parseInt(String.valueOf(intent.getExtras().get("attentionCount")));
		} catch (Exception e) {
			fansCount = 0;
		}
		((TextView) findViewById(R.id.live_anchor_name)).setText(intent.getStringExtra("nikename"));

		// loginManager and its listeners must exist before enterRoom runs below.
		loginManager = new LoginVerifier(this, new LiveConnectListener(this));
		loginManager.setJoinRoomListener(new LiveJoinRoomListener(this));
		socialLogin = new SocialLogin(this);
		resultHandler = new SocialResultHandler();
		redpacketView = new RedpacketView(this, new LiveRoomActionListener(this));
		refreshListener = new LiveRefreshListener(this);
		// initViews creates the chat panel and the attention button that later steps and the
		// receivers use.
		initViews();

		// Receivers are registered before enterRoom, so a broadcast sent during entry already
		// reaches them.
		register(new HeartPackageReceiver(this), "socket.wait.heart.package");
		register(new LoginStateBroadcastReceiver(new LiveLoginStateListener(this)),
				"com.cn.melritia.broadcast.login.state.change");
		register(new ScreenStateReceiver(new LiveNetworkStateListener(this)),
				Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
		register(new UserInfoReceiver(this), "com.cn.melritia.broadcast.get.user.info.succeed",
				"com.cn.melritia.broadcast.get.user.info.fail");

		enterRoom();
		// The first tick comes one minute after entry.
		panelHandler.postDelayed(watchTimer, 60000);
	}

	/**
	 * Builds one IntentFilter per receiver holding all of its actions and records the receiver for
	 * onDestroy.
	 */
	private void register(BroadcastReceiver receiver, String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions)
			filter.addAction(action);
		registerReceiver(receiver, filter);
		receivers.add(receiver);
	}

	@Override
	protected void onDestroy() {
		// Receivers go first, so no broadcast arrives while the room is being torn down.
		for (BroadcastReceiver receiver : receivers)
			unregisterReceiver(receiver);
		panelHandler.removeCallbacks(watchTimer);
		videoView.stopPlayback();
		// A leave request is sent only for a room that was joined.
		if (joinedRoom)
			leaveRoom();
		super.onDestroy();
	}

	public void initViews() {
		videoView = (LiveVideoView) findViewById(R.id.live_video);
		View failView = findViewById(R.id.live_video_fail);
		videoView.setFailView(failView);
		// Tapping the failure view retries through refreshListener.
		failView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshListener.onRefresh();
			}
		});
		progress = findViewById(R.id.live_progress);
		attentionButton = (TextView) findViewById(R.id.live_attention);
		attentionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a subclass that implements LiveViewListener reacts to the attention button.
				if (LiveBaseActivity.this instanceof LiveViewListener)
					((LiveViewListener) LiveBaseActivity.this).onAttention();
			}
		});
		hornLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		giftEffectView = new GiftEffectView(this);
		((FrameLayout) findViewById(R.id.live_gift_effect_container)).addView(giftEffectView);
		// ChatPanel reads roomId and the image loader in its constructor, so roomId must already
		// be set, as onCreate does before calling initViews.
		chatPanel = new ChatPanel(this);
		refreshRoomValues();
		updateAttentionView();
	}

	/**
	 * A socket-verified user with a uid enters through the backend; otherwise (the main screen
	 * drops a guest's uid) the room's login runs first and onLoginFinished enters.
	 */
	void enterRoom() {
		String uid = LocalPrefs.getInstance(this).getString("uid");
		// An empty stored uid forces the login path even when the session is verified.
		if (UserSession.getInstance(this).isVerified() && uid.length() > 0) {
			String token = UserSession.getInstance(this).getToken();
			ApiManager.getInstance(this).requestRoomInfoWithToken(uid, roomId, token, token,
					new EnterRoomResponseListener(this));
		} else {
			// A user who is not logged in at all is registered as a guest; a stored login is
			// verified again.
			isAutoLogin = true;
			if (!UserSession.getInstance(this).isUserLogin())
				loginManager.registerGuest();
			else
				loginManager.verifySession();
		}
	}

	/**
	 * The entered room goes into the play history; the answer tells whether the user follows the
	 * anchor and lists the user's decorations; then the chat room is joined.
	 */
	void handleEnterRoomResult(String response) {
		// History is written before parsing, so even an answer that cannot be parsed records the
		// visit.
		new PlayHistoryDao(this).addHistory(LocalPrefs.getInstance(this).getString("uid"), roomId, targetId);
		try {
			JSONObject json = new JSONObject(response);
			// Missing keys keep the values that came from the intent.
			isAttention = json.optInt("attention", isAttention);
			fansCount = json.optInt("fansCount", fansCount);
			updateAttentionView();
			showDecoratePackages(JsonUtil.parseJSonList(DecoratePackage.class, response, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The chat room is joined whether or not the answer parsed.
		loginManager.joinRoom(roomId);
	}

	void leaveRoom() {
		ExitRoomListener listener = new ExitRoomResponseListener(this);
		try {
			// joinedRoom is cleared only when leaveRoom on the socket returns; an exception leaves
			// it set and reports failure instead.
			SocketManager.getInstance(this).leaveRoom(roomId);
			joinedRoom = false;
			listener.onExitSucceed();
		} catch (Exception e) {
			listener.onExitFailed();
		}
	}

	void requestPlayUrl() {
		// Set before the request, so reloadVideoUrl will not start another request until the flag
		// is cleared.
		isLoadingVideo = true;
		ApiManager.getInstance(this).requestStatus(roomId, new LiveUrlResponseListener(this));
	}

	void requestVideoEncrypt(boolean useProxyHost, String proxyHost) {
		// The proxy choice is passed to VideoUrlResponseListener, which receives it together with
		// the answer.
		ApiManager.getInstance(this).requestEncryptRoom(roomId,
				new VideoUrlResponseListener(this, useProxyHost, proxyHost));
	}

	void startPlay() {
		videoView.setVideoURI(Uri.parse(playUrl));
		videoView.start();
	}

	/**
	 * After the play address is known (or has failed) the room info is loaded.
	 */
	void onVideoRequestDone() {
		// Only an activity that is a ChatListener requests room info; others skip this step.
		if (this instanceof ChatListener)
			((ChatListener) this).requestRoomInfo();
	}

	void reloadVideoUrl() {
		if (!isLoadingVideo)
			requestPlayUrl();
	}

	void refreshRoom() {
		reloadVideoUrl();
	}

	void refreshRoomValues() {
		((TextView) findViewById(R.id.live_popularity)).setText(getString(R.string.live_popularity, popularity));
		((TextView) findViewById(R.id.live_goddess_value)).setText(getString(R.string.live_goddess_value, goddessValue));
		((TextView) findViewById(R.id.live_anchor_points)).setText(getString(R.string.live_anchor_points, anchorPoints));
	}

	void updateAttentionView() {
		// The button text follows isAttention, and the fan count is formatted into its string
		// resource.
		attentionButton.setText(isAttention == 1 ? R.string.live_attention_on : R.string.live_attention_off);
		((TextView) findViewById(R.id.live_fans)).setText(getString(R.string.live_fans, fansCount));
	}

	@Override
	void initShareInfo() {
		shareInfo = new ShareInfo(getString(R.string.live_share_title), getString(R.string.live_share_text),
				new LiveShareListener(this));
	}

	void share() {
		// Calls the share dialog listener directly, with no clicked view.
		new ShowDialogClickListener(this).onClick(null);
	}

	void showProgress(boolean show) {
		progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	ImageLoader getImageLoader() {
		return MelritiaApplication.getInstance().getImageLoader();
	}

	/** Asks the chat server to open the chest shown; the opened chest comes back as a room message. */
	void showOpenChest() {
		try {
			// The request names the chest by the msgId held in giftEffectView.chest; a JSON error
			// is only logged, and then nothing is sent.
			SocketManager.getInstance(this).send(RequestID.ID_OPEN_CHEST, new JSONObject().put("roomId", roomId)
					.put("data", new JSONObject().put("msgId", giftEffectView.chest.msgId)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void showLoginDialog() {
		new LiveLoginDialog(this, this, R.style.Theme_dialog, new LiveLoginDialogListener(this)).show();
	}

	void showRegisterDialog() {
		new LiveRegisterDialog(this, this, R.style.Theme_dialog, new LiveLoginRegisterListener(this)).show();
	}

	void onLoginFinished(boolean succeed) {
		// A failed login leaves the room unentered.
		if (succeed)
			enterRoom();
	}

	/**
	 * An account logged in on another page (register): the socket logs in again with it.
	 */
	void onLogin(boolean login) {
		if (!login)
			return;
		isAutoLogin = true;
		// Dropping the socket first means verifySession logs in with the new account on a fresh
		// connection.
		SocketManager.getInstance(this).disconnect();
		loginManager.verifySession();
	}

	/**
	 * The stored user is gone: the room drops the user's follow state and offers the account
	 * dialog; closing it without a login falls back to guest login (waitingLogin).
	 */
	void refreshLogoutState() {
		isAttention = 0;
		updateAttentionView();
		// The null check covers a logout that arrives before the panel exists.
		if (chatPanel != null)
			chatPanel.onUserInfoUpdated();
		waitingLogin = true;
		showRegisterDialog();
	}

	void sendLoginStateBroadcast() {
		// State 4 goes to every receiver of the login-state action, including this room's own
		// LoginStateBroadcastReceiver.
		sendBroadcast(new Intent("com.cn.melritia.broadcast.login.state.change").putExtra("state", 4));
	}

	void onJoinedRoom() {
		showProgress(false);
	}

	void onLoginDialogCancelled() {
		showProgress(false);
	}

	void openRecharge(int type) {
		startActivity(new Intent(this, RechargeActivity.class));
	}

	void refreshUserInfo() {
		// Reuses the room-enter request with two empty string arguments; LiveUserInfoCallback
		// handles the user data it returns.
		ApiManager.getInstance(this).requestRoomEnter(LocalPrefs.getInstance(this).getString("uid"), "", "",
				UserSession.getInstance(this).getToken(), new LiveUserInfoCallback(this));
	}

	/**
	 * The chat's red packet message (ChatType 8, its msgId is the packet's id) joins the queue; it
	 * shows at once unless a packet is showing (it takes the place of the sending form).
	 */
	void onRedpacketMessage(MsgData data) {
		// The queue keeps the message's nickname, content and msgId as sender name, message and
		// packet id.
		redpacketQueue.add(new RedpacketReceiveVo(data.getNickname(), data.getContent(), data.getMsgId()));
		// When the view is hidden, or is showing with no current packet, the head of the queue is
		// shown, not necessarily the new packet. For example, if packet A is already queued and B
		// arrives while the view is idle, A is shown. Otherwise the new packet waits in the queue.
		if (!redpacketView.isShowing() || redpacketView.getCurrent() == null) {
			RedpacketReceiveVo vo = redpacketQueue.get(0);
			redpacketView.show(vo.senderName, vo.message, isAttention, vo.packetId);
		}
	}
}
