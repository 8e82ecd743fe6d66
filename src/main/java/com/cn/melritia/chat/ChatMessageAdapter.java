/*
 * Renders a chat room's message list. getView picks a row layout from each MsgData's type, fills a
 * holder with that layout's views on first use and stores the holder as the row's tag, then
 * rebinds recycled rows through the same per-type bind method. Most user rows go through
 * bindUserBadge, which draws role, level, official and medal badges. It also keeps state shared
 * across rows: the local user's last seen role and official flag, a per-message cache of medal
 * adapters, and the adapter for the local user's own medals. setNicknames and setGiftUrls must run
 * before private-message, gift or egg rows bind, because those binds read the maps directly. Taps
 * on message text go to the chat action listener.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.common.log.LogUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.ChatType;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.melritia.util.Smile2LevelAnchorUtils;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.Smile2UserTypeUtils;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.StringUtils;
import com.cn.bravatix.util.DensityUtil;
import com.cn.bravatix.util.TextUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ysfh.hbgq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for chat rows that is also the click listener for message text views, passing each
 * such click to chatActionListener.onChatClick().
 */
public class ChatMessageAdapter extends BaseMessageAdapter implements
		View.OnClickListener {

	private String kickoutText;// 踢出提示语
	private String gagText;// 禁言提示语
	private String redPacketText;// 红包提示语
	private String visitorText;// 游客
	private String anchorText;// 主播
	private String managerText;// 管理员
	private String mitaoText;// 点击蜜淘提示语
	private String carportInText;// 进入车位提示语
	private String carportOutText;// 离开车位提示语
	/**
	 * Room id passed into the carport entry text format in bindCarport.
	 */
	private String roomId;// 房间ID
	/**
	 * Role of the local user, starting at 2. It is overwritten from the user's own join messages
	 * and own non-private messages, and drawn as the role badge on every row the local user sends.
	 * Example: an own public message with user type 1 sets it to 1, so a later own private message
	 * also shows role 1.
	 */
	private int userType = 2;
	/**
	 * Whether the local user is official. It is set alongside userType and shows the official icon
	 * on own rows even when the message itself carries no official flag.
	 */
	private boolean officialUser = false;

	/**
	 * 金宝箱奖励信息
	 */
	private String unopenedChestText1;// 开箱_金宝箱
	private String unopenedChestText2;// 开箱_奖励
	private String openedChestText1;// 击碎_金宝箱
	private String openedChestText2;// 击碎_奖励

	/**
	 * Volley loader handed to each medal adapter and used for gift and egg images.
	 */
	private ImageLoader imageLoader;

	private ItemClickListener itemClickListener;
	/**
	 * Also receives the room and watch links built for horn and notice rows.
	 */
	private ChatActionListener chatActionListener;// 聊天室行为监听
	UserActionListener userActionListener;
	/**
	 * Maps a private chat target's id to a nickname. It is read only for the local user's own
	 * private messages, to name the recipient.
	 */
	private HashMap nicknames;
	/**
	 * Maps gift ids to image URLs. It is read by gift and egg rows.
	 */
	private Map giftUrls;

	/** 记录徽章列表,Map<消息ID，徽章适配器> */
	private ArrayMap medalAdapterCache;// 徽章缓存列表
	/**
	 * Adapter for the local user's own medals. It is taken from the latest own message whose
	 * adapter was newly cached, and reused for own private messages, whose decorate list is not
	 * read.
	 */
	private MedalAdapter medalAdapter;
	/**
	 * The params of the medal list being bound. Each bind makes a new instance, so every list keeps
	 * its own width and height.
	 */
	private LinearLayout.LayoutParams medalLayoutParams;

	/**
	 * Keeps the listeners, loader and room id, and reads every display string from resources once,
	 * so the binds only format them.
	 */
	public ChatMessageAdapter(Context context, String roomId,
							  List messages, ImageLoader imageLoader,
							  ItemClickListener itemClickListener,
							  ChatActionListener chatActionListener,
							  UserActionListener userActionListener) {
		super(context, messages);
		this.imageLoader = imageLoader;
		this.itemClickListener = itemClickListener;
		this.chatActionListener = chatActionListener;
		this.userActionListener = userActionListener;
		this.roomId = roomId;
		redPacketText = context.getString(R.string.chat_2redPackets);
		visitorText = context.getString(R.string.visitor_str_chat);

		gagText = context.getString(R.string.chat_lv_item_gag);
		kickoutText = context.getString(R.string.chat_lv_item_kickout);
		anchorText = context.getString(R.string.chat_lv_item_anchor);
		managerText = context.getString(R.string.chat_lv_item_manager);
		mitaoText = context.getString(R.string.chat_lv_item_mitao);

		carportInText = context.getString(R.string.chat_lv_item_carport_in);
		carportOutText = context.getString(R.string.chat_lv_item_carport_out);

		unopenedChestText1 = context
				.getString(R.string.chat_lv_item_chest_unOpen1);
		unopenedChestText2 = context
				.getString(R.string.chat_lv_item_chest_unOpen2);
		openedChestText1 = context
				.getString(R.string.chat_lv_item_chest_isOpen1);
		openedChestText2 = context
				.getString(R.string.chat_lv_item_chest_isOpen2);

		// The cache starts empty, and the params start at 0×0, which keeps medal lists collapsed.
		medalAdapterCache = new ArrayMap();
		medalLayoutParams = new LinearLayout.LayoutParams(0, 0);
	}

	/**
	 * Medal lists scroll horizontally. This runs once per inflated row, before the first bind sets
	 * an adapter on the list.
	 */
	private void initMedalList(RecyclerView view) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		view.setLayoutManager(layoutManager);
	}

	/**
	 * Colors a text view by role and level. Role 1 gets the anchor color. Otherwise every "V" is
	 * dropped and the number is bucketed into below 1, 1–10, 11–16, 17–24, and 25 or more.
	 * Example: "V12" parses to 12 and gets the third stage color; an empty level counts as 0 and
	 * gets the first.
	 */
	private void setGradeColor(TextView txtMessage, String userLevel, int userType) {
		if(userType == 1){
			txtMessage.setTextColor(context.getResources()
					.getColor(R.color.chat_item_content_gradeStage_anchor));
		}else{
			int level = 0;
			try {
				if (!TextUtil.isEmpty(userLevel)) {
					// A level that still fails to parse throws here, is caught below, and leaves
					// the text color as it was.
					level = Integer.parseInt(userLevel.replace("V", ""));
				}
				if (level < 1) {
					txtMessage.setTextColor(context.getResources()
							.getColor(R.color.chat_item_content_gradeStage1));
				} else if (level >= 1 && level < 11) {
					txtMessage.setTextColor(context.getResources()
							.getColor(R.color.chat_item_content_gradeStage2));
				} else if (level >= 11 && level < 17) {
					txtMessage.setTextColor(context.getResources()
							.getColor(R.color.chat_item_content_gradeStage3));
				} else if (level >= 17 && level < 25) {
					txtMessage.setTextColor(context.getResources()
							.getColor(R.color.chat_item_content_gradeStage4));
				} else {
					txtMessage.setTextColor(context.getResources()
							.getColor(R.color.chat_item_content_gradeStage5));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 光临
	 */
	private void bindJoinUsername(JoinUsernameHolder holder, MsgData message) {
		// When the local user joins, their role and official flag are recorded, whatever the
		// message's msgType, for bindUserBadge to show on their own rows.
		if (message.getUid().equals(
				MelritiaApplication.getUserBaseInfo().getUserId())) {
			userType = message.getUserType();
			officialUser = message.isIfOfficialUser();
		}

		// Uids containing "pesudo" are shown with the visitor label formatted around the nickname.
		// Other uids fall back to the uid itself when the nickname is empty.
		if(message.getUid().contains("pesudo"))holder.username.setText(String.format(visitorText, message.getNickname()));
		else if (TextUtil.isEmpty(message.getNickname())) {
			holder.username.setText(message.getUid());
		} else {
			holder.username.setText(message.getNickname());
		}
	}

	/**
	 * 用户光临房间
	 */
	private void bindJoinRoom(JoinRoomHolder holder, MsgData message) {
		// Badges are drawn first, then the name is colored by the message's level and role.
		bindUserBadge(holder, message);
		setGradeColor(holder.username, message.getUserLevel(), message.getUserType());

		// Uids containing "pesudo" always take the nickname, even when it is empty. Others fall
		// back to the uid.
		String nickname;
		if(message.getUid().contains("pesudo")){
			nickname = message.getNickname();
		}else if (TextUtil.isEmpty(message.getNickname())) {
			nickname = message.getUid();
		}else {
			nickname = message.getNickname();
		}

		// The click listener gets the same resolved name that the row shows, not the raw nickname.
		holder.username.setOnClickListener(new UserClickListener(this, message.getUid(), nickname));

		// Clearing first matters because recycled rows still hold the previous text. The row is
		// then built as name, join phrase, and the car placeholder rendered by Smile2CarportUtils.
		holder.username.setText("");
		holder.username.append(nickname);
		holder.username.append(StringUtils.formatJoinText(
				context.getResources().getString(R.string.chat_lv_item_joinRoom_toff)));// 光临桃止
		holder.username.append(Smile2CarportUtils.getSmiledText(context,
				"[[" + message.getCarId() + "]]"));
	}

	/**
	 * 接收到的消息
	 */
	private void bindReceivedMessage(final ReceivedMessageHolder holder, MsgData message) {
		// Own and others' messages share one layout with two text views. The branch taken hides
		// one view and fills the other.
		bindUserBadge(holder, message);
		final String nickname;
		if (message.getUid().equals(
				MelritiaApplication.getUserBaseInfo().getUserId())) {
			// For the local user's private messages (msgType 1), the recipient is named from
			// nicknames by target id, or left out when that id has no entry.
			if (message.getMsgType() == 1) {// 私聊消息
				if (nicknames.containsKey(message.getTargetId())) {
                    String toUserNickname = (String) nicknames.get(message.getTargetId());
                    nickname = "我对\t" + toUserNickname + "\t说：";
                } else {
					nickname = "我\t说：";
                    // 我说：
                }
			} else {
				// An own public message from a uid containing "pesudo" shows the nickname instead
				// of "我".
				if(message.getUid().contains("pesudo")){
					nickname = message.getNickname() + "\t说：";
                }else{
                	nickname = "我\t说：";
				}
			}
			// Own text is colored by the message's level and role, the same way as others' text.
			setGradeColor(holder.sentContent, message.getUserLevel(), message.getUserType());
			
			Spannable span = SmileUtils.getSmiledText(context, message.getContent());
			// The speaker prefix carries both a click span and the name style over its full
			// length. The content is appended after it as a separate span with smileys rendered.
			SpannableStringBuilder spanName = new SpannableStringBuilder(nickname);
			spanName.setSpan(new OwnNameClickSpan(this, message), 0,
					nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanName.setSpan(StringUtils.createNameSpan(), 0, nickname.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Hiding the other side's view keeps a recycled row from showing both texts.
			holder.receivedContent.setVisibility(View.GONE);

			holder.sentContent.setVisibility(View.VISIBLE);
			holder.sentContent.setText("");
			holder.sentContent.append(spanName);
			holder.sentContent.append(span);
			// Long-press is turned off, and taps on the text view reach onClick.
			holder.sentContent.setLongClickable(false);
			holder.sentContent.setOnClickListener(this);
		} else {
			// Others' private messages read as said to me; public ones get a plain "说:" suffix.
			// Both fall back to the uid when the nickname is empty.
			if (message.getMsgType() == 1) {
				if (!TextUtil.isEmpty(message.getNickname())) {
					nickname = message.getNickname() + "\t对我说：";
				} else {
					nickname = message.getUid() + "\t对我说：";
				}
			} else {
				if (!TextUtil.isEmpty(message.getNickname())) {
					nickname = message.getNickname() + "\t说:";
				} else {
					nickname = message.getUid() + "\t说:";
				}
			}
			setGradeColor(holder.receivedContent, message.getUserLevel(), message.getUserType());

			Spannable span = SmileUtils.getSmiledText(context, message.getContent());
			SpannableStringBuilder spanName = new SpannableStringBuilder(nickname);
			spanName.setSpan(new OtherNameClickSpan(this, message), 0,
					nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanName.setSpan(StringUtils.createNameSpan(), 0, nickname.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.sentContent.setVisibility(View.GONE);

			holder.receivedContent.setVisibility(View.VISIBLE);
			holder.receivedContent.setText("");
			holder.receivedContent.append(spanName);
			holder.receivedContent.append(span);
			holder.receivedContent.setLongClickable(false);
			holder.receivedContent.setOnClickListener(this);
		}
	}

	/**
	 * 绑定红包消息
	 */
	private void bindRedPacket(final RedPacketHolder holder, MsgData message) {
		bindUserBadge(holder, message);
		// Own packets use the send view with a fixed "我" prefix. Others' packets use the receive
		// view with the nickname or uid.
		if (message.getUid().equals(
				MelritiaApplication.getUserBaseInfo().getUserId())) {
			holder.receivedContent.setVisibility(View.GONE);
			holder.sentContent.setVisibility(View.VISIBLE);
			holder.sentContent.setText(StringUtils.formatOwnRedPacketText("我\t说：", redPacketText));
		} else {
			String nickname = !TextUtil.isEmpty(message.getNickname()) ? message.getNickname() + "\t说:"
					: message.getUid() + "\t说:";
			holder.sentContent.setVisibility(View.GONE);
			holder.receivedContent.setVisibility(View.VISIBLE);
			holder.receivedContent.setText(StringUtils.formatRedPacketText(nickname, redPacketText));
		}
		// Both views get a listener for the sender, whichever one is visible.
		holder.receivedContent.setOnClickListener(new UserClickListener(this, message.getUid(),
				message.getNickname()));
		holder.sentContent.setOnClickListener(new UserClickListener(this, message.getUid(),
				message.getNickname()));
	}

	/**
	 * 填充瓜蛋到消息列表
	 */
	private void bindValentines(final ValentinesHolder holder, final MsgData message) {
		// The whole build sits in a try. A null chat2Valentines or anchor level string throws, the
		// exception is printed, and the text keeps what was appended so far.
		try {
			holder.content.setText("");
			holder.content.append("恭喜");
			//发起者等级
			if (!TextUtil.isEmpty(message.chat2Valentines.user_userLevel)) {
				holder.content.append(Smile2LevelUtils.getSmiledText(context,
						message.chat2Valentines.user_userLevel));

				holder.content.append(Smile2LevelAnchorUtils.getSmiledText(context,
						message.chat2Valentines.user_anchorLevel.toUpperCase().replace("V", "S")));

				holder.content.append(message.chat2Valentines.user_nickname);
			}

			//"在"
			if (!TextUtil.isEmpty(message.chat2Valentines.user_userLevel) && !TextUtil.isEmpty(message.chat2Valentines.anchor_userLevel)) {
				holder.content.append("在");
			}

			//被操作者等级
			if (!TextUtil.isEmpty(message.chat2Valentines.anchor_userLevel)) {
				holder.content.append(Smile2LevelUtils.getSmiledText(context,
						message.chat2Valentines.anchor_userLevel));

				holder.content.append(Smile2LevelAnchorUtils.getSmiledText(context,
						message.chat2Valentines.anchor_anchorLevel.toUpperCase().replace("V", "S")));

				holder.content.append(message.chat2Valentines.anchor_nickname);

				//"房间"
				if (!TextUtil.isEmpty(message.chat2Valentines.user_userLevel)
						&& !TextUtil.isEmpty(message.chat2Valentines.anchor_userLevel)) {
					holder.content.append("房间");
				}
			}

			// The message's own content always ends the line.
			holder.content.append(message.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定用户徽章
	 */
	private void bindUserBadge(final BaseMessageHolder holder, MsgData message) {
		// This first block draws role, official icon and levels. Its failure is caught here, so
		// the medal block below still runs.
		try {
			// For the local user, the role badge comes from the shared userType, which only
			// non-private messages refresh.
			if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
				if (message.getMsgType() != 1) {// 不是私聊
					userType = message.getUserType();
					officialUser = message.isIfOfficialUser();
				}
				holder.userType.setText(Smile2UserTypeUtils.getSmiledText(context, userType + ""));
			} else {
				holder.userType.setText(Smile2UserTypeUtils.getSmiledText(context, message.getUserType() + ""));
			}

			// The official icon shows for flagged messages, and for any own message once the local
			// user has been seen as official.
			if (message.isIfOfficialUser() || (officialUser && message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId()))) {
				holder.officialIcon.setVisibility(View.VISIBLE);
			} else {
				holder.officialIcon.setVisibility(View.GONE);
			}

			// Uids containing "pesudo" get the fixed "yk0" level key instead of their own level.
			if(message.getUid().contains("pesudo")){
				holder.userLevel.setText(Smile2LevelUtils.getSmiledText(context, "yk0"));
			}else{
				holder.userLevel.setText(Smile2LevelUtils.getSmiledText(context, message.getUserLevel()));
			}

			// A null anchor level throws here and is caught below, after the role, icon and user
			// level are already set.
			holder.anchorLevel.setText(Smile2LevelAnchorUtils.getSmiledText(context, message.getAnchorLevel().toUpperCase().replace("V", "S")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Each bind gets a fresh params object, so resizing one row never changes another row
			// that holds the previous object.
			medalLayoutParams = new LinearLayout.LayoutParams(0, 0);
			// 自己发送的私聊消息，直接用勋章
			if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())
					&& message.getMsgType() == 1) {
				// Own private messages reuse medalAdapter. Until one exists, the list is collapsed
				// to 0×0.
				if (medalAdapter != null) {
					// Width is 21dp per medal and height is 20dp, each converted to pixels. Three
					// medals give 63dp by 20dp.
					medalLayoutParams.width = DensityUtil.dipToPx(context, medalAdapter.getItemCount() * 21);
					medalLayoutParams.height = DensityUtil.dipToPx(context, 20.0F);
					holder.medalList.setLayoutParams(medalLayoutParams);
					holder.medalList.setAdapter(medalAdapter);
				} else {
					medalLayoutParams.width = 0;
					medalLayoutParams.height = 0;
					holder.medalList.setLayoutParams(medalLayoutParams);
				}
			}
			else {
				// Others' messages and own public messages use their decorate list. A null or
				// empty list collapses the medal view.
				if (message.getUserDecorateList() == null) {// 隐藏勋章列表
					medalLayoutParams.width = 0;
					medalLayoutParams.height = 0;
					holder.medalList.setLayoutParams(medalLayoutParams);
				} else {
					if (message.getUserDecorateList().size() > 0) {
						medalLayoutParams.width = DensityUtil.dipToPx(context, message.getUserDecorateList().size() * 21);
						medalLayoutParams.height = DensityUtil.dipToPx(context, 20.0F);
						holder.medalList.setLayoutParams(medalLayoutParams);
						MedalAdapter adapter;// 徽章适配器

						// 缓存到达上限，清除前面的缓存
						if (medalAdapterCache.size() > 1000) {
							for (int i = 0; i < 500; i++) {
								medalAdapterCache.remove(medalAdapterCache
										.keyAt(i));
							}
						}
						// There is one adapter per message id, built on that message's first bind.
						// Later binds of the same id reuse it without reading the decorate list
						// again.
						if (!medalAdapterCache.containsKey(message.msgId)) {
							LogUtil.print(new Object[]{"加入缓存", message.msgId});
							medalAdapterCache.put(message.msgId, new MedalAdapter(
									context, message.getUserDecorateList(), imageLoader));

							// A newly cached adapter for the local user's message also becomes
							// medalAdapter, replacing the previous one, for their later private
							// messages.
							if (message.getUid().equals(
									MelritiaApplication.getUserBaseInfo()
											.getUserId())) {
								medalAdapter = (MedalAdapter) medalAdapterCache
										.get(message.msgId);
							}
						}
						adapter = (MedalAdapter) medalAdapterCache
								.get(message.msgId);
						holder.medalList.setAdapter(adapter);
					} else {
						medalLayoutParams.width = 0;
						medalLayoutParams.height = 0;
						holder.medalList.setLayoutParams(medalLayoutParams);
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setListView(AbsListView listView) {
		super.setListView(listView);
	}

	/**
	 * 设置私聊昵称
	 * @param map
	 */
	public void setNicknames(HashMap map) {
		// The map is stored by reference, so later changes to the caller's map are seen by the
		// next bind.
		nicknames = map;
	}

	public void setGiftUrls(Map urlMap) {
		// The caller's map is stored by reference and gains an entry, so bindGift's size() > 0
		// check holds once this has run.
		giftUrls = urlMap;
		giftUrls.put("", "");
	}

	/**
	 * 大喇叭消息
	 */
	private void bindHorn(HornHolder holder, MsgData message) {
		// The row stays clickable through onClick. It is built as sender name, fixed phrase,
		// smiley content and, when the message names an anchor, a room link.
		holder.content.setLongClickable(false);
		holder.content.setOnClickListener(this);
		holder.content.setText("");
		try {
			// bindUserBadge catches its own errors, so a badge failure does not stop the text that
			// follows.
			bindUserBadge(holder, message);
			holder.content.append(StringUtils.formatUserName(
					message.getNickname(),
					message.getUserLevel(),
					message.getUserType()));
			holder.content.append("发出大喇叭：");
			holder.content.append(SmileUtils.getSmiledText(context,
					message.getContent()));
			// Without anchor info, no link is appended.
			if(message.getAnchorInfo2IM() == null){
				holder.content.append("");
            }else{
				holder.content.append(StringUtils.buildRoomLink("立即围观>>",
						message.getAnchorInfo2IM(), chatActionListener));
            }
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 绑定系统消息
	 */
	private void bindNotice(NoticeHolder holder, MsgData message) {
        holder.notice.setLongClickable(false);
		holder.notice.setOnClickListener(this);
        // Text notices show the raw content. The other notice type routed here by getView, the URL
        // notice, gets a watch link built from urlMsg and the chat action listener.
        if(message.getType()==ChatType.MSG_TYPE_TEXT_NOTICE){
            holder.notice.setText(message.getContent());
        }else{
            CharSequence span = StringUtils.buildWatchLink(message.getContent(), "\t围观\t", message.urlMsg, chatActionListener);
            holder.notice.setText(span);
        }
	}

	/**
	 * 绑定蜜桃信息
	 */
	private void bindMitao(final MitaoHolder holder, MsgData message) {
		// Both mitao types show the content unchanged.
		holder.content.setText(message.getContent());
	}

	/**
	 * 绑定车位信息
	 */
	private void bindCarport(final CarportHolder holder, MsgData message) {
		holder.content.setText("");
		try {
			// carPark.type 1 is an entry: it is named by the sender and formatted with the car id
			// and this adapter's room id. Any other type is a departure: it is named from
			// chat2User and formatted with car id, park time and gold cost.
			if (1 == message.getCarPark().type) {
				holder.content.append(StringUtils.formatUserName(
						message.getNickname(),
						message.getUserLevel(),
						message.getUserType()));
				holder.content.append(Smile2CarportUtils.getSmiledText(context, String
						.format(carportInText,
								message.getCarId(), roomId)));// 抢占了x号车位
			} else {
				holder.content.append(StringUtils.formatUserName(
						message.getChat2User().getNickname(),
						message.getChat2User().getUserLevel(),
						message.getChat2User().getUserType()));
				holder.content.append(Smile2CarportUtils.getSmiledText(context, String
						.format(carportOutText, message.getCarPark().carId,
								message.getCarPark().parkTime,
								message.getCarPark().golds)));// 停车多久共花费多少
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定宝箱内容
	 */
	private void bindChest(final ChestHolder holder, MsgData message) {
		try {
			// giftType 5 gives the unopened text and 0 a gift placeholder by gift id. Types 1, 3
			// and 4 map to the peach, horn and key keys, and any other value falls back to box.
			int giftType = message.getChest().giftType;
			// 0：礼物 1：桃子 3：大喇叭 4：钥匙 5：宝箱
			holder.content.setText("");
			if (giftType == 5) {
				String unopenedChestText = String.format(unopenedChestText1,
						message.getChest().nickname,
						message.getChest().userLevel)
						+ String.format(unopenedChestText2, "box",
						message.getChest().giftNum);
				holder.content.setText(Smile2LevelUtils.getSmiledText(context,
						unopenedChestText));
			} else if (giftType == 0) {
				// For gift prizes, the first half goes through level smileys and the gift half
				// through Smile2CarportUtils, the same lookup used for the other bracketed id
				// placeholders in this file.
				String gift = "[["
						+ message.getChest().giftId
						+ "]]";
				holder.content.append(Smile2LevelUtils.getSmiledText(context, String.format(
						openedChestText1, message.getChest().nickname, "box")));
				holder.content.append(Smile2CarportUtils.getSmiledText(context, String.format(
						openedChestText2, gift, message.getChest().giftNum)));
			} else {
				String item = "";
				if (giftType == 1) {
					item = "peach";
				} else if (giftType == 3) {
					item = "horn";
				} else if (giftType == 4) {
					item = "key";
				} else {
					item = "box";
				}
				String openedChestText = String.format(openedChestText1,
						message.getChest().nickname, "box")
						+ String.format(openedChestText2, item,
						message.getChest().giftNum);
				holder.content.setText(Smile2LevelUtils.getSmiledText(context,
						openedChestText));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定砸蛋消息
	 */
	private void bindEgg(final EggHolder holder, MsgData message) {
		// A null chat2Act or level string throws partway, is printed, and leaves the text as far
		// as it got.
		try {

			holder.content.setText("");
			holder.content.append("恭喜");

			/**
			 * 格式：恭喜[用户等级] + [主播等级] + [用户昵称] + 在 +
			 * [被操作者用户等级] + [被操作者主播等级] + 被操作者用户昵称 + 房间砸金蛋砸出了 +
			 * 奖品 + X + [数量]
			 */
			//发起者等级
			holder.content.append(Smile2LevelUtils.getSmiledText(context,
					message.getUserLevel()));

			holder.content.append(Smile2LevelAnchorUtils.getSmiledText(context,
					message.getAnchorLevel().toUpperCase().replace("V", "S")));

			holder.content.append(message.getNickname());

			//"在"
			holder.content.append("在");

			//被操作者等级
			holder.content.append(Smile2LevelUtils.getSmiledText(context,
					message.chat2Act.userLevel));

			holder.content.append(Smile2LevelAnchorUtils.getSmiledText(context,
					message.chat2Act.anchorLevel.toUpperCase().replace("V", "S")));

			holder.content.append(message.chat2Act.userName);

			holder.content.append("房间砸金蛋砸出了");

			// Case 1 shows the prize as a separate network image plus a count view. Cases 0 and 2
			// put the prize inline and hide those views.
			switch (message.chat2Act.giftType) {
				case 0:
					//礼物
					holder.giftNum.setVisibility(View.GONE);
					holder.giftImage.setVisibility(View.GONE);
					holder.content.append(Smile2CarportUtils.getSmiledText(context,
							"[[" + message.chat2Act.giftId + "]]"));
					holder.content.append("X" + message.chat2Act.giftNum);

					break;
				case 1:
					//桃子
					holder.giftNum.setVisibility(View.VISIBLE);
					holder.giftImage.setVisibility(View.VISIBLE);
					LogUtil.print(new Object[]{"礼物URL", giftUrls.get(message.chat2Act.giftId)});
					// The URL comes from giftUrls by gift id. A missing entry passes null to the
					// image view.
					holder.giftImage.setImageUrl((String) giftUrls.get(message.chat2Act.giftId), imageLoader);
					holder.giftNum.setText("X" + message.chat2Act.giftNum);

					break;
				case 2:
					//小喇叭
					holder.giftNum.setVisibility(View.GONE);
					holder.giftImage.setVisibility(View.GONE);
					holder.content.append(Smile2LevelUtils.getSmiledText(context,
							"showHorn"));
					holder.content.append("X" + message.chat2Act.giftNum);

					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定禁言和踢出消息
	 */
	private void bindGagKickout(final GagKickoutHolder holder, MsgData message) {
		try {
			String masterid;
			// The target is chat2User's nickname, or its id when the nickname is empty. The actor
			// is the sender's nickname or uid.
			if (TextUtil.isEmpty(message.getChat2User().getNickname())) {
				masterid = message.getChat2User().getUserId();
			} else {
				masterid = message.getChat2User().getNickname();
			}
			String operatorid;
			if (TextUtil.isEmpty(message.getNickname())) {
				operatorid = message.getUid();
			} else {
				operatorid = message.getNickname();
			}
			String operator;
			// User type 1 gets the anchor label and any other type the manager label. Both format
			// strings take target, label and actor in that order.
			if (message.getUserType() == 1) {
				operator = anchorText;
			} else {
				operator = managerText;
			}

			if (message.getType() == ChatType.MSG_TYPE_GAG) {
				holder.content.setText(String.format(gagText, masterid, operator,
						operatorid));// 用户X被（主播主持人）X禁言
			} else {
				holder.content.setText(String.format(kickoutText, masterid, operator,
						operatorid));// 用户X被（主播主持人）X踢出
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定礼物消息
	 */
	private void bindGift(final GiftHolder holder, MsgData message) {
		bindUserBadge(holder, message);
		holder.receivedUsername.setOnClickListener(new UserClickListener(this, message.getUid(),
				message.getNickname()));

		holder.sentUsername.setOnClickListener(new UserClickListener(this, message.getUid(),
				message.getNickname()));

		// Own gifts put "我" in the send name and clear the receive name. Others do the reverse,
		// falling back to the uid.
		if (message.getUid().equals(
				MelritiaApplication.getUserBaseInfo().getUserId())) {
			holder.sentUsername.setText("我\t");
			holder.receivedUsername.setText("");
		} else {
			holder.sentUsername.setText("");
			if (!TextUtil.isEmpty(message.getNickname())) {
				holder.receivedUsername.setText(message.getNickname() + "\t");
			} else {
				holder.receivedUsername.setText(message.getUid() + "\t");
			}
		}
		// The default image depends on the URL lookup. An empty or missing URL gives the free-gift
		// icon; a present URL, or an empty map, gives the add icon. The count text is the same on
		// every path, for example "X99".
		if (giftUrls.size() > 0) {
			// 没有礼物图片地址时显示免费礼物图标
			if (TextUtil.isEmpty((String) giftUrls.get(message.getGift().getGiftId()))) {
				if (message.getGift().getNum() == 99) {
					holder.giftCount.setText("X"
							+ message.getGift().getNum());
				} else {
					holder.giftCount.setText("X"
							+ message.getGift().getNum());
				}
				holder.giftImage
						.setDefaultImageResId(R.drawable.free_gift);
			} else {
				holder.giftCount.setText("X"
						+ message.getGift().getNum());
				holder.giftImage
						.setDefaultImageResId(R.drawable.icon_chattype_add);
			}
		} else {
			holder.giftCount.setText("X"
					+ message.getGift().getNum());
			holder.giftImage
					.setDefaultImageResId(R.drawable.icon_chattype_add);
		}

		// The default set above shows until the URL resolves to a loaded image.
		holder.giftImage.setImageUrl((String) giftUrls.get(message.getGift().getGiftId()), imageLoader);
	}

	/**
	 * 绑定赠送车辆消息
	 */
	private void bindGiveCar(final GiveCarHolder holder, MsgData message) {
		try {
			String receiverName;
			String senderName;

			if (TextUtil.isEmpty(message.getChat2User().getNickname())) {
				receiverName = message.getChat2User().getUserId();
			} else {
				receiverName = message.getChat2User().getNickname();
			}

			if (TextUtil.isEmpty(message.getNickname())) {
				senderName = message.getUid();
			} else {
				senderName = message.getNickname();
			}

			// The car id is read in its own try, so a missing car park still shows both names,
			// with 0 in the car placeholder.
			int carId = 0;
			try {
				carId = message.getCarPark().carId;
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.sentText.setText(senderName);
			holder.receivedText.setText(receiverName);

			StringBuilder sb = new StringBuilder();

			sb.append("[[");
			sb.append(carId);
			sb.append("]]");
			holder.carText.setText(Smile2CarportUtils.getSmiledText(context, sb));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The message type is used directly as the view type. ListView expects each value to lie
		// between 0 and getViewTypeCount() - 1, that is 0 to 17. Every call also logs the type at
		// error level.
		int type = ((MsgData) items.get(position)).getType();
		Log.e("TYPE:", type + "");
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 18;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a new row, the type's layout is inflated, its views are looked up into a holder, the
		// holder is bound, and then it is stored as the tag. For a recycled row, the tag is cast
		// to the type's holder and rebound.
		MsgData message = (MsgData) items.get(position);
		if (convertView == null) {// 根据消息类型创建不同的ViewHolder
			switch (message.getType()) {
				case ChatType.MSG_TYPE_TEXT_NOTICE:
				case ChatType.MSG_TYPE_URL_NOTICE:// 系统信息
					NoticeHolder noticeHolder = new NoticeHolder();
					convertView = inflater.inflate(R.layout.row_notice_message,
							parent, false);
					noticeHolder.notice = (TextView) convertView
							.findViewById(R.id.chat_lv_item_notice);
                    // LinkMovementMethod lets the clickable spans in the text respond to taps.
                    noticeHolder.notice.setMovementMethod(LinkMovementMethod.getInstance());
					bindNotice(noticeHolder, message);
					convertView.setTag(noticeHolder);
					break;
				case ChatType.MSG_TYPE_TXT:// 消息内容
					ReceivedMessageHolder receivedMessageHolder = new ReceivedMessageHolder();
					convertView = inflater.inflate(
							R.layout.row_received_message, parent, false);
					receivedMessageHolder.receivedContent = (TextView) convertView
							.findViewById(R.id.chat_lv_item_text_content_recevice);
					receivedMessageHolder.sentContent = (TextView) convertView
							.findViewById(R.id.chat_lv_item_text_content_send);
					receivedMessageHolder.officialIcon = (ImageView) convertView
							.findViewById(R.id.chat_lv_item_official);
					receivedMessageHolder.userLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_user);
					receivedMessageHolder.anchorLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_anchor);
					receivedMessageHolder.userType = (TextView) convertView
							.findViewById(R.id.chat_lv_item_userType);
                    receivedMessageHolder.sentContent
                            .setMovementMethod(LinkMovementMethod.getInstance());
                    receivedMessageHolder.receivedContent
                            .setMovementMethod(LinkMovementMethod.getInstance());
                    receivedMessageHolder.medalList = (RecyclerView) convertView
							.findViewById(R.id.chat_lv_item_medalRecyclerView);
					// The medal list needs its layout manager before bindUserBadge sets an adapter
					// on it.
					initMedalList(receivedMessageHolder.medalList);
					bindReceivedMessage(receivedMessageHolder, message);
					convertView.setTag(receivedMessageHolder);
					break;
				case ChatType.MSG_TYPE_WELCOME:// 欢迎
					WelcomeHolder welcomeHolder = new WelcomeHolder();
					convertView = inflater.inflate(R.layout.row_welcome_message,
							parent, false);
					// Welcome rows have a fixed layout and no views to bind.
					convertView.setTag(welcomeHolder);
					break;
				case ChatType.MSG_TYPE_JOIN_PAUPER:// 光临房间
					JoinUsernameHolder joinUsernameHolder = new JoinUsernameHolder();
					convertView = inflater.inflate(
							R.layout.row_joinroom_message_pauper, parent, false);
					joinUsernameHolder.username = (TextView) convertView
							.findViewById(R.id.chat_lv_item_join_username);
					bindJoinUsername(joinUsernameHolder, message);
					convertView.setTag(joinUsernameHolder);
					break;
				case ChatType.MSG_TYPE_JOIN_TOFF:// 光临桃止
					JoinRoomHolder joinRoomHolder = new JoinRoomHolder();
					convertView = inflater.inflate(
							R.layout.row_joinroom_message_toff, parent, false);
					joinRoomHolder.officialIcon = (ImageView) convertView
							.findViewById(R.id.chat_lv_item_official);
					joinRoomHolder.username = (TextView) convertView
							.findViewById(R.id.chat_lv_item_join_username);
					joinRoomHolder.userLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_user);
					joinRoomHolder.anchorLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_anchor);
					joinRoomHolder.userType = (TextView) convertView
							.findViewById(R.id.chat_lv_item_userType);
					joinRoomHolder.car = (TextView) convertView
							.findViewById(R.id.chat_lv_item_join_car);
					joinRoomHolder.medalList = (RecyclerView) convertView
							.findViewById(R.id.chat_lv_item_medalRecyclerView);
					initMedalList(joinRoomHolder.medalList);
					bindJoinRoom(joinRoomHolder, message);
					convertView.setTag(joinRoomHolder);
					break;
				case ChatType.MSG_TYPE_GIFT:// 礼物
					GiftHolder giftHolder = new GiftHolder();
					convertView = inflater.inflate(R.layout.row_gift_message,
							parent, false);
					giftHolder.sentUsername = (TextView) convertView
							.findViewById(R.id.chat_lv_item_gift_username_send);
					giftHolder.receivedUsername = (TextView) convertView
							.findViewById(R.id.chat_lv_item_gift_username_recevice);
					giftHolder.giftCount = (TextView) convertView
							.findViewById(R.id.chat_lv_item_gift_count);
					giftHolder.giftImage = (NetworkImageView) convertView
							.findViewById(R.id.chat_lv_item_gift_image);
					giftHolder.officialIcon = (ImageView) convertView
							.findViewById(R.id.chat_lv_item_official);
					giftHolder.userLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_user);
					giftHolder.anchorLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_anchor);
					giftHolder.userType = (TextView) convertView
							.findViewById(R.id.chat_lv_item_userType);
					giftHolder.medalList = (RecyclerView) convertView
							.findViewById(R.id.chat_lv_item_medalRecyclerView);
					initMedalList(giftHolder.medalList);
					bindGift(giftHolder, message);
					convertView.setTag(giftHolder);
					break;
				case ChatType.MSG_TYPE_GAG:
				case ChatType.MSG_TYPE_KICK_OUT:// 禁言/踢出
					GagKickoutHolder gkHolder = new GagKickoutHolder();
					convertView = inflater.inflate(
							R.layout.row_gag_kickout_message, parent, false);
					gkHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_gag_kickout);
					bindGagKickout(gkHolder, message);
					convertView.setTag(gkHolder);
					break;
				case ChatType.MSG_TYPE_RED_PACKERS:// 红包
					RedPacketHolder redPacketHolder = new RedPacketHolder();
					convertView = inflater.inflate(
							R.layout.row_redpackets_message, parent, false);
					redPacketHolder.sentContent = (TextView) convertView
							.findViewById(R.id.chat_lv_item_redPackets_content_send);
					redPacketHolder.receivedContent = (TextView) convertView
							.findViewById(R.id.chat_lv_item_redPackets_content_recevice);
					redPacketHolder.officialIcon = (ImageView) convertView
							.findViewById(R.id.chat_lv_item_official);
					redPacketHolder.userLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_user);
					redPacketHolder.anchorLevel = (TextView) convertView
							.findViewById(R.id.chat_lv_item_level_anchor);
					redPacketHolder.userType = (TextView) convertView
							.findViewById(R.id.chat_lv_item_userType);
					redPacketHolder.medalList = (RecyclerView) convertView
							.findViewById(R.id.chat_lv_item_medalRecyclerView);
					initMedalList(redPacketHolder.medalList);
					bindRedPacket(redPacketHolder, message);
					convertView.setTag(redPacketHolder);
					break;
				case ChatType.MSG_TYPE_GIVE_CAR:// 赠送车辆
					GiveCarHolder giveCar = new GiveCarHolder();
					convertView = inflater.inflate(
							R.layout.row_give_car_message, parent, false);
					giveCar.sentText = (TextView) convertView
							.findViewById(R.id.chat_lv_item_text_content_send);
					giveCar.receivedText = (TextView) convertView
							.findViewById(R.id.chat_lv_item_text_content_recevice);
					giveCar.carText = (TextView) convertView
							.findViewById(R.id.chat_lv_item_gift_image);
					bindGiveCar(giveCar, message);
					convertView.setTag(giveCar);
					break;
				case ChatType.MSG_TYPE_GIVE_MT:
				case ChatType.MSG_TYPE_ANCHOR_MT:// 蜜桃
					MitaoHolder mitaoHolder = new MitaoHolder();
					convertView = inflater.inflate(R.layout.row_mitao_message,
							parent, false);
					mitaoHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_mitao);
					bindMitao(mitaoHolder, message);
					convertView.setTag(mitaoHolder);
					break;
				case ChatType.MSG_TYPE_CARPORT:// 抢占x号车位
					CarportHolder carportHolder = new CarportHolder();
					convertView = inflater.inflate(
							R.layout.row_carport_message, parent, false);
					carportHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_carport);
					bindCarport(carportHolder, message);
					convertView.setTag(carportHolder);
					break;
				case ChatType.MSG_TYPE_HORN:// 大喇叭
					HornHolder hornHolder = new HornHolder();
					convertView = inflater.inflate(R.layout.row_horn_message, parent, false);
					hornHolder.content = (TextView) convertView.findViewById(R.id.chat_lv_item_horn);
					hornHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
					hornHolder.officialIcon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
					hornHolder.userLevel = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
					hornHolder.anchorLevel = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
					hornHolder.userType = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
					hornHolder.medalList= (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
					initMedalList(hornHolder.medalList);
					bindHorn(hornHolder, message);
					convertView.setTag(hornHolder);
					break;
				case ChatType.MSG_TYPE_CHEST:// 开宝箱
					ChestHolder chestHolder = new ChestHolder();
					convertView = inflater.inflate(R.layout.row_chest_message,
							parent, false);
					chestHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_chest);
					bindChest(chestHolder, message);
					convertView.setTag(chestHolder);
					break;
				case ChatType.MSG_TYPE_EGG:// 砸蛋
					EggHolder eggHolder = new EggHolder();
					convertView = inflater.inflate(R.layout.row_egg,
							parent, false);
					eggHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_eggContent);
					eggHolder.giftImage = (NetworkImageView) convertView
							.findViewById(R.id.chat_lv_item_eggImage);
					eggHolder.giftNum = (TextView) convertView
							.findViewById(R.id.chat_lv_item_eggNum);
					bindEgg(eggHolder, message);
					convertView.setTag(eggHolder);
					break;
				case ChatType.MSG_TYPE_VALENTINES:// 瓜蛋
					ValentinesHolder valentinesHolder = new ValentinesHolder();
					convertView = inflater.inflate(R.layout.row_valentines,
							parent, false);
					valentinesHolder.content = (TextView) convertView
							.findViewById(R.id.chat_lv_item_valentinesContent);
					bindValentines(valentinesHolder, message);
					convertView.setTag(valentinesHolder);
					break;
			}
		} else {// 重用ViewHolder
			// Any exception during a rebind, including a tag holding a holder of another class, is
			// printed, and the view is still returned.
			try {
				switch (message.getType()) {
					case ChatType.MSG_TYPE_TEXT_NOTICE:
					case ChatType.MSG_TYPE_URL_NOTICE:// 系统信息
						bindNotice((NoticeHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_TXT:// 消息内容
						bindReceivedMessage(
								(ReceivedMessageHolder) convertView.getTag(),
								message);
						break;
					case ChatType.MSG_TYPE_WELCOME:// 欢迎
						// Welcome rows have nothing to rebind.
						break;
					case ChatType.MSG_TYPE_JOIN_PAUPER:// 加入房间
						bindJoinUsername(
								(JoinUsernameHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_JOIN_TOFF:// 光临桃止
						bindJoinRoom((JoinRoomHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_GIFT:// 礼物
						bindGift((GiftHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_GAG:
					case ChatType.MSG_TYPE_KICK_OUT:// 禁言/踢出
						bindGagKickout(
								(GagKickoutHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_RED_PACKERS:// 红包
						bindRedPacket(
								(RedPacketHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_GIVE_CAR:// 赠送车辆
						bindGiveCar((GiveCarHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_GIVE_MT:
					case ChatType.MSG_TYPE_ANCHOR_MT:// 蜜桃
						bindMitao((MitaoHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_CARPORT:// 抢占x号车位
						bindCarport((CarportHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_HORN:// 大喇叭

						bindHorn((HornHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_CHEST:// 开宝箱
						bindChest((ChestHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_EGG:// 砸蛋
						bindEgg((EggHolder) convertView.getTag(), message);
						break;
					case ChatType.MSG_TYPE_VALENTINES:// 瓜蛋
						bindValentines(
								(ValentinesHolder) convertView.getTag(), message);
						break;
				}
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}

		return convertView;
	}

    @Override
    public void onClick(View v) {
        // Every text view given this listener reports the same plain chat click; the tapped view
        // is not passed on.
        chatActionListener.onChatClick();
    }
}
