/*
 * Runs a live-room screen on top of LiveBaseActivity and layers timed overlays over the video: a
 * horn banner, a car-entry banner, a two-row gift strip, and a chain of channel prompts. Chat
 * events arrive through the listener callbacks and are queued in hornQueue, carQueue and
 * giftQueue, and only the head item of each is shown at a time. Delayed messages posted to the
 * LiveHandler, plus animation listeners, dismiss each item and pull the next one. The attention,
 * chat, red-packet and gift prompts are evaluated as a chain, where each step either shows its
 * prompt or hides it and hands off to the next. handler is created in initData, so code that posts
 * to it depends on onCreate having finished that step.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.LogUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.db.GiftCache;
import com.cn.melritia.listener.ChatListener;
import com.cn.melritia.listener.LiveViewListener;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.ChatType;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.ScaleAnimator;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.melritia.util.Smile2LevelAnchorUtils;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.Smile2UserTypeUtils;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.StringUtils;
import com.cn.melritia.util.UserSession;
import com.cn.melritia.widget.MarqueeGovernText;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.util.DensityUtil;
import com.cn.bravatix.util.StringUtil;
import com.android.volley.toolbox.NetworkImageView;
import com.ysfh.hbgq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat events such as horns, cars, gifts and chests, and player events such as share, attention
 * and screen mode, all land here through the two implemented listener interfaces; roomId, playUrl,
 * giftEffectView and the room counters come from the base class.
 */
public class LiveActivity extends LiveBaseActivity implements ChatListener, LiveViewListener {

	private LinearLayout hornLayout;

	private LinearLayout carLayout;
	private TextView carUsername;
	private TextView carMessage;
	private ImageView carImage;
	/**
	 * Holds car-entry messages that arrive while a banner is visible or before the car views
	 * exist; showCarMessage drops the head each time it runs.
	 */
	private List carQueue = new ArrayList();
	/**
	 * Pause in milliseconds between hiding one horn message and showing the next.
	 */
	private int hornDelay = 500;
	private MarqueeGovernText hornMessageView;
	/**
	 * The head is the horn message on screen and stays in the list until dismissHornMessage
	 * removes it, so a size of 1 after an add means nothing else was showing.
	 */
	List hornQueue = new ArrayList();

	private Animation carInAnimation;

	private String giftName;

	LinearLayout giftSeriesLayout;
	/**
	 * Set through setGiftCount; the gift prompt is only offered while this is above zero.
	 */
	private int giftCount = 0;

	/**
	 * Shared by onFullScreen and onNormalScreen, which change only its margins and reapply it to
	 * the gift strip.
	 */
	RelativeLayout.LayoutParams seriesLayoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Horn views are looked up before the play URL is loaded and before initData creates
		// handler and the gift caches.
		initHornViews();
		loadPlayUrl();
		initData();
	}

	LiveHandler handler;

	@Override
	protected void onResume() {
		super.onResume();
		// Prompt flags and the follow state can change while another screen is on top, so the
		// prompt chain is re-run on every resume.
		updateAttentionVisibility();
	}

	RelativeLayout chatLayout, giftLayout, attentionLayout, redpacketLayout;

	private void loadPlayUrl() {
		try {
			// The cache is keyed by the numeric room id; a non-numeric roomId makes parseInt
			// throw, and the catch below then falls back to requestPlayUrl.
			VideoUrlEncrypt v = (VideoUrlEncrypt) MelritiaApplication.getInstance().sparseMap.get(Integer.parseInt(roomId));
			if(v != null){
				// A live room plays liveUrl and any other room plays vodUrl.
				playUrl = v.isLive ? v.liveUrl : v.vodUrl;
				LogUtil.print(new Object[]{"缓存地址", playUrl});
				// With a cached URL, playback starts at once and room info is fetched separately;
				// an empty URL goes through requestPlayUrl just like a cache miss.
				if(!StringUtil.isEmpty(playUrl)){
					startPlay();
					requestRoomInfo();
				} else requestPlayUrl();
			} else requestPlayUrl();
		}catch (Exception e){
			e.printStackTrace();
			requestPlayUrl();
		}
	}

	@Override
	public void initViews() {
		// The four channel prompt layouts are looked up and hidden before the base initViews runs,
		// and the car views after it.
		initChannelViews();
		super.initViews();

		initCarViews();
	}

	private void initCarViews() {
		carLayout = (LinearLayout) findViewById(R.id.showCar_layout);
		carImage = (ImageView) findViewById(R.id.showCar_toff_image);
		carUsername = (TextView) findViewById(R.id.showCar_pauper_username);
		carMessage = (TextView) findViewById(R.id.showCar_pauper_image);

		// 加载自定义的动画效果
		carInAnimation = AnimationUtils.loadAnimation(this, R.anim.live_car_in);
		// When the entry animation finishes, the banner is hidden and the next queued car, if any,
		// is shown.
		carInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissCarMessage();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Hides the car banner and shows the queue head; showCarMessage removes that head from
	 * carQueue.
	 */
	final void dismissCarMessage() {
		carLayout.setVisibility(View.GONE);
		if (carQueue.size() > 0)
			showCarMessage((MsgData) carQueue.get(0));
	}

	private void initHornViews() {
		hornLayout = (LinearLayout) findViewById(R.id.act_horn_show_layout);
		hornMessageView = (MarqueeGovernText) findViewById(R.id.act_horn_show_msg);
		hornLayout.setOnClickListener(new HornClickListener(this));
	}

	/**
	 * Renders the head of hornQueue by type: horn messages get level and type badges, the
	 * nickname, the content and a highlighted link text; valentine messages and all other types go
	 * to their own builders. It then shows the banner and schedules a dismissal in 15 s. The error
	 * path hides the banner but still schedules the dismissal, so the queue keeps moving.
	 */
	final void showHornMessage() {
		try {
			if (hornQueue.size() > 0) {
				hornLayout.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.series_gift_in));
				// The marquee text is built by appending, so it must be cleared of the previous
				// message first.
				hornMessageView.setText("");
				LogUtil.log(((MsgData) hornQueue.get(0)).getType());
				if (((MsgData) hornQueue.get(0)).getType() == ChatType.MSG_TYPE_HORN) {
					hornMessageView.append(Smile2LevelUtils.getSmiledText(
							this, "showHorn"));
					// If any badge lookup fails, for example a null anchor level, the remaining
					// badges are skipped but the nickname and content are still shown.
					try {
						if (((MsgData) hornQueue.get(0)).isIfOfficialUser()) {
							hornMessageView
									.append(Smile2UserTypeUtils
											.getSmiledText(this,
													"isOfficialUser"));
						}
						hornMessageView.append(Smile2LevelUtils.getSmiledText(
								this,
								((MsgData) hornQueue.get(0)).getUserLevel()));
						// The anchor level is upper-cased and every V becomes S, so "v3" becomes
						// the key "S3".
						hornMessageView.append(Smile2LevelAnchorUtils
								.getSmiledText(this,
										((MsgData) hornQueue.get(0))
												.getAnchorLevel().toUpperCase()
												.replace("V", "S")));

						// userType is turned into a string by concatenating it with "".
						hornMessageView.append(Smile2UserTypeUtils
								.getSmiledText(this,
										((MsgData) hornQueue.get(0))
												.getUserType() + ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					hornMessageView.append(((MsgData) hornQueue.get(0))
							.getNickname());
					hornMessageView.append(":");
					hornMessageView.append(SmileUtils.getSmiledText(this,
							((MsgData) hornQueue.get(0)).getContent()));

					hornMessageView
							.append(StringUtils.highlight("立即围观>>"));

				} else if (((MsgData) hornQueue.get(0)).getType() == ChatType.MSG_TYPE_VALENTINES) {
					showValentineMessage((MsgData) hornQueue.get(0));
				} else {
					showChestMessage((MsgData) hornQueue.get(0));
				}
				hornMessageView.startMarquee();
			}

			hornLayout.setVisibility(View.VISIBLE);
			// Any pending dismissal is removed first, so only one 15 s timer is ever queued for
			// the banner.
			handler.removeMessages(MSG_FOR_DISMISS_HORN);
			handler.sendEmptyMessageDelayed(MSG_FOR_DISMISS_HORN, 15000);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.print(new Object[]{"解析大喇叭数据异常"});
			hornLayout.setVisibility(View.GONE);
			handler.removeMessages(MSG_FOR_DISMISS_HORN);
			handler.sendEmptyMessageDelayed(MSG_FOR_DISMISS_HORN, 15000);
		}
	}


	/**
	 * Drops the message that was just shown, hides the banner, and if more messages wait, shows
	 * the next one after hornDelay (500 ms) through a Handler on the calling thread's looper.
	 */
	final void dismissHornMessage() {
		if (hornQueue.size() > 0)
			hornQueue.remove(0);
		// hornLayout can be null if a dismissal runs before initHornViews; in that case the queue
		// still advances.
		if (hornLayout != null) {
			hornMessageView.stopMarquee();
			hornLayout.setVisibility(View.GONE);
		}
		if (hornQueue.size() > 0)
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showHornMessage();
				}
			}, hornDelay);
	}

	final void loadRoomData() {
		// RoomInfoCallback receives this activity and handles the room info response.
		ApiManager.getInstance(this).requestPeachRoomInfo(roomId, new RoomInfoCallback(LiveActivity.this));
	}

	private void initData() {
		giftName = getString(R.string.gift_give_giftName);
		handler = new LiveHandler(this);

		giftSeriesLayout = (LinearLayout) findViewById(R.id.gift_series_layout);
		// The gift image URLs and the Gift map are read once here; createGiftView reloads both if
		// the URL map is still empty.
		giftImageUrls = new GiftCache(this).getGiftImageUrls();
		giftMap = new GiftCache(this).getGiftMap();
	}

	/**
	 * Fills free rows of the two-row gift strip from giftQueue. With 0 rows, the first block shows
	 * a gift and the second block then sees 1 row and shows another; with 1 row, only the second
	 * block runs. Each block removes the queue head after adding it, and an empty queue adds
	 * nothing.
	 */
	final void checkSeriesGifts() {
		if (giftSeriesLayout.getChildCount() == 0) {
			showNextSeriesGift();
			if (giftQueue.size() > 0)
				giftQueue.remove(0);
		}
		if (giftSeriesLayout.getChildCount() == 1) {
			showNextSeriesGift();
			if (giftQueue.size() > 0)
				giftQueue.remove(0);
		}
	}

	/**
	 * Shows the queue head without removing it; checkSeriesGifts does the removal.
	 */
	private void showNextSeriesGift() {

		if (giftQueue.size() > 0) {
			MsgData data = (MsgData) giftQueue.get(0);
			String msgId = data.getMsgId();

			giftSeriesLayout.addView(createGiftView(data));
			// A multi-count gift posts a series message carrying its count, and a single gift
			// posts one plain message.
			if (data.getGift().getNum() > 1) {
				sendSeriesGiftMessage(data.getGift().getNum(), msgId);
			} else {
				sendGiftIdMessage(msgId);
			}
		}
	}

	private void initChannelViews() {

		chatLayout = (RelativeLayout) findViewById(R.id.channel_live_chat);
		giftLayout = (RelativeLayout) findViewById(R.id.channel_live_gift);
		attentionLayout = (RelativeLayout) findViewById(R.id.channel_live_attention);
		redpacketLayout = (RelativeLayout) findViewById(R.id.channel_live_redpackets);

		// All four prompts start hidden, and the update*Visibility chain decides which one
		// appears.
		chatLayout.setVisibility(View.GONE);
		giftLayout.setVisibility(View.GONE);
		attentionLayout.setVisibility(View.GONE);
		redpacketLayout.setVisibility(View.GONE);

		attentionLayout.setOnClickListener(new AttentionClickListener(this));

		chatLayout.setOnClickListener(new ChatClickListener(this));

		redpacketLayout.setOnClickListener(new RedpacketClickListener(this));

		giftLayout.setOnClickListener(new GiftClickListener(this));
	}

	/**
	 * Expects row index to be a LinearLayout whose first child is a RelativeLayout with the count
	 * TextView at position 2, as built from view_new_gift. It parses "X5" to 5 and writes "X6",
	 * and a longer text such as "X100" gets the smaller 1.7 scale instead of 2.0.
	 */
	public void updateSeriesGiftCount(int index) {
		LinearLayout rootLayout = (LinearLayout) giftSeriesLayout.getChildAt(index);
		RelativeLayout layout = (RelativeLayout) rootLayout.getChildAt(0);
		TextView giftCountText = (TextView) layout.getChildAt(2);
		// This local giftCount shadows the field of the same name; the field is left unchanged.
		int giftCount = Integer.parseInt(giftCountText.getText().toString().replace("X", "")) + 1;
		giftCountText.setText("X" + giftCount);

		// On Android release 4.4.4 the pop is done with XML view animations, while other releases
		// use ScaleAnimator.
		if ("4.4.4".equals(Build.VERSION.RELEASE)) {
			if (giftCountText.getText().length() > 3) {
				giftCountText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.series_gift_scale17));
			} else {
				giftCountText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.series_gift_scale2));
			}
		} else {
			if (giftCountText.getText().length() > 3) {
				ScaleAnimator.scale(giftCountText, 1.7f).start();
			} else {
				ScaleAnimator.scale(giftCountText, 2.0f).start();
			}
		}
	}

	private void jumpToAnchorRoom(AnchorInfo2IM user) {
		// A click on the current anchor does nothing. Any other anchor leaves this room first,
		// then opens the new room with the anchor's data and this room's isAttention.
		if (!targetId.equals(user.anchorId)) {
			leaveRoom();

			Intent intent = new Intent();
			intent.putExtra("roomId",
					user.roomId);
			intent.putExtra("targetId",
					user.anchorId);
			intent.putExtra("isAttention",
					isAttention);
			intent.putExtra("attentionCount",
					user.attentionCount);
			intent.putExtra("avatar",
					user.avatar);
			intent.putExtra("nikename",
					user.nickname);
			intent.putExtra("targetUserlevel",
					user.userLevel);
			intent.putExtra("targetAnchorlevel",
					user.anchorLevel);

			// The new room opens as LiveActivity when MainActivity is alive in the app, and as
			// RandomLiveActivity otherwise.
			if (MelritiaApplication.getInstance().hasActivity("com.cn.melritia.MainActivity")) {
				intent.setClass(LiveActivity.this,
						LiveActivity.class);
			} else {
				intent.setClass(LiveActivity.this,
						RandomLiveActivity.class);
			}

			startActivity(intent);
		}
	}

	/**
	 * Head of the prompt chain. The attention prompt shows only when the user is not following and
	 * has not closed it, and in every other case the chain moves on to chat.
	 */
	private void updateAttentionVisibility() {
		if (isAttention == 0) {
			if (UserSession.getFlag(this,
					"channel_live_attention")) {
				attentionLayout.setVisibility(View.GONE);
				updateChatVisibility();
			} else {
				attentionLayout.setVisibility(View.VISIBLE);
			}

		} else {
			attentionLayout.setVisibility(View.GONE);
			updateChatVisibility();
		}
	}

	/** The follow prompt follows the follow state, which the room's answer and a follow set. */
	@Override
	void updateAttentionView() {
		super.updateAttentionView();
		updateAttentionVisibility();
	}

	final void updateChatVisibility() {

		// A set flag means the user closed this prompt, so it stays hidden and the red-packet step
		// runs.
		if (UserSession.getFlag(this, "channel_live_chat")) {
			chatLayout.setVisibility(View.GONE);
			updateRedpacketVisibility();
		} else {
			chatLayout.setVisibility(View.VISIBLE);
		}
	}

	final void updateRedpacketVisibility() {
		if (UserSession.getFlag(this, "channel_live_redpackets")) {
			redpacketLayout.setVisibility(View.GONE);
			updateGiftVisibility();
		} else {
			// Gold is stored as a string; an empty value counts as 0, and a non-numeric value
			// makes parseLong throw.
			String gold = LocalPrefs.getInstance(LiveActivity.this).getString(
					"gold");
			long gold_long;
			if (!StringUtil.isEmpty(gold))
				gold_long = Long.parseLong(gold);
			else
				gold_long = 0;

			// The red-packet prompt needs a positive gold balance, for example "0" hides it and
			// passes on to the gift step.
			if (gold_long > 0) {
				redpacketLayout.setVisibility(View.VISIBLE);
			} else {
				redpacketLayout.setVisibility(View.GONE);
				updateGiftVisibility();
			}
		}
	}

	final void updateGiftVisibility() {
		if (UserSession.getFlag(this, "channel_live_gift")) {
			giftLayout.setVisibility(View.GONE);
		} else {
			// The gift prompt needs the session to be both verified and a visitor, and a giftCount
			// above zero.
			if (UserSession.getInstance(this).isVerified() && UserSession.getInstance(this).isVisitor() && giftCount > 0)
				giftLayout.setVisibility(View.VISIBLE);
			else
				giftLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onShare() {
		share();
	}

	@Override
	public void onAttention() {
		// The follow request sends the uid from prefs with the session token and shows progress
		// until AttentionCallback, which also gets the uid, handles the reply.
		String uid = LocalPrefs.getInstance(this).getString(
				"uid");
		String tk = UserSession.getInstance(this).getToken();
		showProgress(true);
		ApiManager.getInstance(this)
				.requestPeachRoom(
						uid,
						tk,
						roomId,
						new AttentionCallback(
								this, uid));
	}

	@Override
	public void onFullScreen() {
		// The null checks let screen-mode changes arrive before the views are looked up. Full
		// screen puts the gift strip at the top edge with a 5 dp left inset and the horn 20 dp
		// from the top.
		if (giftSeriesLayout != null) {
			seriesLayoutParams.setMargins(DensityUtil.dipToPx(this, 5.0f), 0, 0, 0);
			giftSeriesLayout.setLayoutParams(seriesLayoutParams);
		}
		if (hornLayout != null) {
			hornLayoutParams.setMargins(
					DensityUtil.dipToPx(this, 0.0f),
					DensityUtil.dipToPx(this, 20.0f), 0,
					0);
			hornLayout.setLayoutParams(hornLayoutParams);
		}
	}

	@Override
	public void onNormalScreen() {
		if (giftSeriesLayout != null) {
			// Normal screen drops the gift strip to 235 dp and the horn to 320 dp from the top.
			seriesLayoutParams.setMargins(DensityUtil.dipToPx(this, 5.0f), DensityUtil.dipToPx(this, 235.0f), 0, 0);
			giftSeriesLayout.setLayoutParams(seriesLayoutParams);
		}
		if (hornLayout != null) {
			hornLayoutParams.setMargins(DensityUtil.dipToPx(this, 0.0f), DensityUtil.dipToPx(this, 320.0f), 0, 0);
			hornLayout.setLayoutParams(hornLayoutParams);
		}
	}

	@Override
	public void closeChatChannel() {
		chatLayout.setVisibility(View.GONE);
		// The closed flag is persisted, so later chain runs skip the chat prompt, and the chain
		// then moves on to red packets.
		UserSession.setFlag(LiveActivity.this, "channel_live_chat", true);
		updateRedpacketVisibility();
	}

	@Override
	public void requestChatRoom() {
		ApiManager.getInstance(this).requestUserRoom(targetId, roomId,
				new ChatLiveCallback());
	}

	@Override
	public void onChest(Chest chest) {
		if (giftEffectView != null)
			giftEffectView.showChest(chest);
	}

	/**
	 * A car message is queued when the views are not built yet or a banner is showing, and is
	 * shown at once otherwise.
	 */
	@Override
	public void onCarEnter(MsgData msgData) {
		// 座驾
		if (carLayout == null) {
			carQueue.add(msgData);
		} else if (carLayout.getVisibility() == View.VISIBLE) {
			carQueue.add(msgData);
		} else {
			showCarMessage(msgData);
		}
	}

	@Override
	public void onAnchorClick(AnchorInfo2IM anchor) {
		jumpToAnchorRoom(anchor);

	}

	@Override
	public void showOpenChest() {
		super.showOpenChest();

	}

	Map giftMap = new HashMap();
	Map giftImageUrls = new HashMap();

	@Override
	public void setGiftCount(int count) {
		giftCount = count;
		updateAttentionVisibility();

	}

	@Override
	public void addGiftValue(MsgData msgData) {
		// Each value is the catalog per-unit figure times the count, and only one counter grows:
		// popularity if positive, else goddess value, else anchor points. For example, renqi 2 × 5
		// adds 10 to popularity and ignores the rest. An unknown gift id throws inside the try,
		// and nothing changes.
		try {
			int popularityCount = (int) (((Gift) giftMap.get(msgData.getGift().getGiftId())).getRenqi() * msgData
					.getGift().getNum());
			int anchorPointCount = (int) (((Gift) giftMap.get(msgData.getGift().getGiftId())).getAnchorPoint() * msgData
					.getGift().getNum());
			int goddessCount = (int) (((Gift) giftMap.get(msgData.getGift().getGiftId())).getGoddessValue() * msgData
					.getGift().getNum());
			if (popularityCount > 0) {
				popularity +=popularityCount;
			} else if (goddessCount > 0) {
				goddessValue += goddessCount;
			} else {
				anchorPoints += anchorPointCount;
			}
			refreshRoomValues();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHorn(MsgData msgData) {
		// 大喇叭
		hornQueue.add(msgData);
		if (hornLayout != null && hornQueue.size() < 2) {
			showHornMessage();
		}

	}

	@Override
	public void requestRoomInfo() {
		loadRoomData();
	}

	@Override
	public void onChestGift(MsgData msgData) {
		if (giftEffectView != null) {
			giftEffectView.addGift(msgData.getGift());

		}

	}

	@Override
	public void onClearGifts() {
		if (giftEffectView != null)
			giftEffectView.clearGifts();
	}

	/**
	 * Codes for the delayed messages this activity posts to handler.
	 */
	static final int MSG_FOR_GIFT_COME = 101;

	static final int MSG_FOR_GIFT_SERIES = 100;

	static final int MSG_FOR_DISMISS_CAR = 103;

	static final int MSG_FOR_DISMISS_HORN = 104;

	/**
	 * Gifts waiting for one of the two rows of the gift strip.
	 */
	List giftQueue = new ArrayList();

	@Override
	public void onGift(MsgData msgData) {
		// 礼物显示
		int num = msgData.getGift().getNum();
		String giftId = msgData.getGift().getGiftId();
		// A count above 9 with a non-empty id goes to the full-screen effect view, except ids
		// "138" and "139". For example, 10 of "5" plays as an effect, while 10 of "138" goes to
		// the strip.
		if (num > 9 && !StringUtil.isEmpty(giftId) && !"138".equals(giftId) && !"139".equals(giftId)) {
			if (giftEffectView != null)
				giftEffectView.addGift(msgData.getGift());
		} else {
			int count = giftSeriesLayout.getChildCount();
			String msgId = msgData.getMsgId();

			// The strip shows at most two rows, so a third concurrent gift waits in giftQueue.
			if (count < 2) {
				giftSeriesLayout.addView(createGiftView(msgData));

				if (msgData.getGift().getNum() > 1) {
					sendSeriesGiftMessage(msgData.getGift().getNum(), msgId);
				} else {
					sendGiftIdMessage(msgId);
				}
			} else {
				giftQueue.add(msgData);// 添加进队列
			}
		}

	}

	@Override
	public void refreshRoomInfo() {
		loadRoomData();
	}

	/**
	 * arg1 carries the count and obj carries the msgId; the message fires after 700 ms.
	 */
	private void sendSeriesGiftMessage(int count, Object msgId) {
		handler.sendMessageDelayed(handler.obtainMessage(MSG_FOR_GIFT_SERIES,
				count, 0, msgId), 700);
	}

	private void sendGiftIdMessage(Object msgId) {
		// A single gift posts its msgId, fired after LEAVE_MS.
		handler.sendMessageDelayed(handler.obtainMessage(MSG_FOR_GIFT_COME,
				msgId), LiveHandler.LEAVE_MS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A true isLogin result triggers onLogin. Otherwise an isAttention result updates the
		// follow state, and any result with neither key is passed to resultHandler.
		if (data != null && data.getExtras() != null
				&& (data.getExtras().containsKey("isLogin") || data.getExtras().containsKey("isAttention"))) {
			if (data.getExtras().containsKey("isLogin") && data.getExtras().getBoolean("isLogin"))
				onLogin(true);
			else {
				if (data.getExtras().containsKey("isAttention")) {
					isAttention =data.getIntExtra("isAttention", 1);
					updateAttentionView();
				}
			}
		} else {
			resultHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Removes the queue head first, which is the message being shown when this is called from
	 * dismissCarMessage. The name falls back to the uid when the nickname is empty, and the car id
	 * is wrapped as "[[7]]" for the icon lookup.
	 */
	private void showCarMessage(MsgData msgData) {
		if (carQueue.size() > 0)
			carQueue.remove(0);
		carLayout.setVisibility(View.VISIBLE);
		carUsername.setText(StringUtil.isEmpty(msgData.getNickname()) ? msgData.getUid() : msgData.getNickname());
		carMessage.setText(Smile2CarportUtils.getSmiledText(this, "[["
				+ msgData.getCarId() + "]]"));
		// && binds tighter than ||, so a big image is shown for ids 1–10 and 19–22, and every
		// other id hides the image but still plays the animation.
		if (msgData.getCarId() > 0 && msgData.getCarId() < 11 || 18 < msgData.getCarId()
				&& msgData.getCarId() < 23) {
			carImage.setVisibility(View.VISIBLE);
			switch (msgData.getCarId()) {
			case 1:
				carImage.setImageResource(R.drawable.ic_car_big_17);
				break;
			case 2:
				carImage.setImageResource(R.drawable.ic_car_big_16);
				break;
			case 3:
				carImage.setImageResource(R.drawable.ic_car_big_18);
				break;
			case 4:
				carImage.setImageResource(R.drawable.ic_car_big_1);
				break;
			case 5:
				carImage.setImageResource(R.drawable.ic_car_big_2);
				break;
			case 6:
				carImage.setImageResource(R.drawable.ic_car_big_3);
				break;
			case 7:
				carImage.setImageResource(R.drawable.ic_car_big_5);
				break;
			case 8:
				carImage.setImageResource(R.drawable.ic_car_big_4);
				break;
			case 9:
				carImage.setImageResource(R.drawable.ic_car_big_6);
				break;
			case 10:
				carImage.setImageResource(R.drawable.ic_car_big_7);
				break;
			case 19:
				carImage.setImageResource(R.drawable.ic_car_big_19);
				break;
			case 20:
				carImage.setImageResource(R.drawable.ic_car_big_20);
				break;
			case 21:
				carImage.setImageResource(R.drawable.ic_car_big_21);
				break;
			case 22:
				carImage.setImageResource(R.drawable.ic_car_big_22);
				break;
			}
			carLayout.startAnimation(carInAnimation);
		} else {
			carImage.setVisibility(View.GONE);
			carLayout.startAnimation(carInAnimation);
		}
		// The banner is dismissed 3 s later, and any earlier pending dismissal is replaced.
		handler.removeMessages(MSG_FOR_DISMISS_CAR);
		handler.sendEmptyMessageDelayed(MSG_FOR_DISMISS_CAR, 3000);
	}

	/**
	 * Appends the "恭喜" prefix, then the user part if the user level is set and the anchor part if
	 * the anchor level is set. The "在" and "房间" connectors appear only when both parts are
	 * present, and the content goes last.
	 */
	private void showValentineMessage(MsgData msgData) {
		try {
			hornMessageView.append("恭喜");
			if (!StringUtil.isEmpty(msgData.chat2Valentines.user_userLevel)) {
				hornMessageView.append(Smile2LevelUtils.getSmiledText(this, msgData.chat2Valentines.user_userLevel));
				hornMessageView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.chat2Valentines.user_anchorLevel.toUpperCase().replace("V", "S")));
				hornMessageView.append(msgData.chat2Valentines.user_nickname);
			}

			if (!StringUtil.isEmpty(msgData.chat2Valentines.user_userLevel) && !StringUtil.isEmpty(msgData.chat2Valentines.anchor_userLevel)) {
				hornMessageView.append("在");
			}

			if (!StringUtil.isEmpty(msgData.chat2Valentines.anchor_userLevel)) {
				hornMessageView.append(Smile2LevelUtils.getSmiledText(this, msgData.chat2Valentines.anchor_userLevel));
				hornMessageView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.chat2Valentines.anchor_anchorLevel.toUpperCase().replace("V", "S")));
				hornMessageView.append(msgData.chat2Valentines.anchor_nickname);
				if (!StringUtil.isEmpty(msgData.chat2Valentines.user_userLevel))
					hornMessageView.append("房间");
			}

			hornMessageView.append(msgData.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showChestMessage(MsgData msgData) {
		String unOpenString1 = getResources().getString(R.string.chat_lv_item_chest_unOpen1);
		String unOpenString2 = getResources().getString(R.string.chat_lv_item_chest_unOpen2);
		String isOpenString1 = getResources().getString(R.string.chat_lv_item_chest_isOpen1);
		String isOpenString2 = getResources().getString(R.string.chat_lv_item_chest_isOpen2);

		// giftType 5 builds the unopened text. Type 0 appends the opened text with the gift id as
		// a "[[id]]" icon tag, and the other types name the item as 1 peach, 3 horn, 4 key, or box
		// for anything else.
		int type = msgData.getChest().giftType;
		if (type == 5) {
			String s = String.format(unOpenString1, msgData.getChest().nickname,
					msgData.getChest().userLevel)
					+ String.format(unOpenString2, "box",
							msgData.getChest().giftNum);
			hornMessageView.setText(Smile2LevelUtils
					.getSmiledText(this, s));
		} else if (type == 0) {
			String gift = "[[" + msgData.getChest().giftId + "]]";
			hornMessageView.append(Smile2LevelUtils.getSmiledText(
					this,
					String.format(isOpenString1, msgData.getChest().nickname,
							"box")));
			hornMessageView.append(Smile2CarportUtils.getSmiledText(this,
					String.format(isOpenString2, gift, msgData.getChest().giftNum)));
		} else {
			String item = type == 1 ? "peach" : type == 3 ? "horn" : type == 4 ? "key" : "box";
			String s = String.format(isOpenString1, msgData.getChest().nickname, "box") + String.format(isOpenString2, item,
					msgData.getChest().giftNum);
			hornMessageView.setText(Smile2LevelUtils
					.getSmiledText(this, s));
		}
	}

	/**
	 * Builds one strip row with avatar, name (falling back to the uid), gift icon and "X1". The
	 * default icon depends on whether the gift id is empty. The row is tagged with the msgId that
	 * the posted gift messages carry.
	 */
	private View createGiftView(MsgData msgData) {
		final View giftView = View.inflate(this, R.layout.view_new_gift, null);
		YNetworkImageView userImage = (YNetworkImageView) giftView
				.findViewById(R.id.gift_display_avatar);
		userImage.setDefaultImageResId(R.drawable.icon_user_default);
		userImage.loadImageUrl(msgData.getAvatar(), getImageLoader());
		TextView username = (TextView) giftView
				.findViewById(R.id.gift_display_username);
		username.setText(StringUtil.isEmpty(msgData.getNickname()) ? msgData
				.getUid() : msgData.getNickname());
		NetworkImageView giftIcon = (NetworkImageView) giftView
				.findViewById(R.id.gift_display_giftImage);
		if (StringUtil.isEmpty(msgData.getGift().getGiftId())) {
			giftIcon.setDefaultImageResId(R.drawable.free_gift);
		} else {
			giftIcon.setDefaultImageResId(R.drawable.icon_chattype_add);
		}
		// An empty URL map means the cache read in initData found nothing, so both caches are read
		// again before the icon URL is looked up.
		if (giftImageUrls.size() < 1) {
			giftImageUrls = new GiftCache(this).getGiftImageUrls();
			giftMap = new GiftCache(this).getGiftMap();
		}
		giftIcon.setImageUrl(
				(String) giftImageUrls.get(msgData.getGift().getGiftId()), getImageLoader());
		TextView giftCount = (TextView) giftView
				.findViewById(R.id.gift_display_giftCount);
		giftCount.setText("X1");
		ScaleAnimator.scale(giftCount, 2.0f).start();
		giftView.setTag(msgData.getMsgId());
		giftView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.series_gift_in));
		return giftView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// All pending delayed messages, including code 102, are removed so none runs against the
		// destroyed screen.
		if (handler != null) {
			handler.removeMessages(MSG_FOR_GIFT_SERIES);
			handler.removeMessages(MSG_FOR_GIFT_COME);
			handler.removeMessages(102);
			handler.removeMessages(MSG_FOR_DISMISS_CAR);
			handler.removeMessages(MSG_FOR_DISMISS_HORN);
		}

	}

}
