/*
 * Decodes one chat room message from its JSON into fields read through getters. parseJson copies
 * the scalar keys and builds gift and chat2User by hand. It fills chest, carPark, chat2Act,
 * chat2Valentines and anchorInfo2IM by reflection through fill, which sets only public String and
 * int fields. buildJson writes back just eight core keys, so nested objects, medals and flags do
 * not survive a round trip.
 */
package com.cn.melritia.entity.im.forsocket;

import com.cn.melritia.entity.Chat2Act;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One chat room message; its type is a ChatType code. The JSON keys are the field names; the
 * nested objects (gift, chest, carPark, chat2User, chat2Act, chat2Valentines, anchorInfo2IM) use
 * their own field names, userDecorateList is an array of medal image URLs.
 */
public class MsgData extends JsonParseInterface {
	public String msgId;
	public String content;
	/** The address a watch link (type 13) opens. */
	public String urlMsg;
	public Chat2Valentines chat2Valentines;
	public Chat2Act chat2Act;

	private int type;
	private int msgType;
	/**
	 * uid and anchorLevel start as "" so their getters give empty text before any parse; parseJson
	 * replaces them with optString results, which are also "" when the key is absent.
	 */
	private String uid = "";
	private String targetId;
	private String nickname;
	private String avatar;
	private String userLevel;
	private String anchorLevel = "";
	private int userType;
	private boolean ifOfficialUser;
	private int carId;
	/** Set when the sender asks for a receipt (ApiManager.sendMessageAck). */
	private boolean needAck;
	private Gift gift;
	private Chest chest;
	private CarPark carPark;
	private Chat2User chat2User;
	/**
	 * Raw List of medal strings; it stays null when no array arrived.
	 */
	private List userDecorateList;
	private AnchorInfo2IM anchorInfo2IM;

	@Override
	public JSONObject buildJson() {
		json = new JSONObject();
		try {
			// Only these eight keys are written; a null value makes put drop its key, so an unset
			// targetId or content is omitted.
			json.put("msgId", msgId).put("type", type).put("msgType", msgType).put("uid", uid)
					.put("targetId", targetId).put("nickname", nickname).put("content", content)
					.put("userLevel", userLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		msgId = json.optString("msgId");
		// Missing numbers read as 0 and missing booleans as false, so a message without type has
		// type 0.
		type = json.optInt("type");
		msgType = json.optInt("msgType");
		uid = json.optString("uid");
		targetId = json.optString("targetId");
		nickname = json.optString("nickname");
		avatar = json.optString("avatar");
		content = json.optString("content");
		userLevel = json.optString("userLevel");
		anchorLevel = json.optString("anchorLevel");
		userType = json.optInt("userType");
		ifOfficialUser = json.optBoolean("ifOfficialUser");
		carId = json.optInt("carId");
		needAck = json.optBoolean("needAck");
		// Unlike the other strings, urlMsg falls back to null, not "", when the key is absent.
		urlMsg = json.optString("urlMsg", null);
		// gift, chat2User and userDecorateList are replaced only when their key is present, so a
		// reused instance keeps older values. The filled objects below are reset to null when
		// their key is absent.
		JSONObject g = json.optJSONObject("gift");
		// A gift object lacking giftId or num gives "" and 0 rather than null.
		if (g != null) gift = new Gift(g.optString("giftId"), g.optInt("num"));
		JSONObject u = json.optJSONObject("chat2User");
		if (u != null)
			chat2User = new Chat2User(u.optString("userId"), u.optString("nickname"),
					u.optString("userLevel"), u.optInt("userType"));
		// fill returns null when the key is absent, so chest is null unless the message carries
		// one. msgId is read above, so it is already set when the chest takes it.
		chest = fill(new Chest(), json.optJSONObject("chest"));
		if (chest != null) chest.msgId = msgId;
		carPark = fill(new CarPark(), json.optJSONObject("carPark"));
		chat2Act = fill(new Chat2Act(), json.optJSONObject("chat2Act"));
		chat2Valentines = fill(new Chat2Valentines(), json.optJSONObject("chat2Valentines"));
		anchorInfo2IM = fill(new AnchorInfo2IM(), json.optJSONObject("anchorInfo2IM"));
		// Each entry is taken as text; a null entry becomes "".
		JSONArray medals = json.optJSONArray("userDecorateList");
		if (medals != null) {
			userDecorateList = new ArrayList();
			for (int i = 0; i < medals.length(); i++)
				userDecorateList.add(medals.optString(i));
		}
	}

	/** Sets the public String and int fields of target from the keys of the same name. */
	private static <T> T fill(T target, JSONObject j) {
		// A null object gives null instead of an empty target, so absent nested objects stay null.
		if (j == null) return null;
		// getFields lists only public fields, inherited ones included; private fields, and public
		// fields of any type other than int or String, are skipped.
		for (Field f : target.getClass().getFields()) {
			try {
				// Keys absent from the object leave the field's initial value; present keys with
				// unusable values become 0 or "" through optInt and optString.
				if (!j.has(f.getName())) continue;
				if (f.getType() == int.class) f.setInt(target, j.optInt(f.getName()));
				else if (f.getType() == String.class) f.set(target, j.optString(f.getName()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return target;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getAnchorLevel() {
		return anchorLevel;
	}

	public int getUserType() {
		return userType;
	}

	public boolean isIfOfficialUser() {
		return ifOfficialUser;
	}

	public int getCarId() {
		return carId;
	}

	public boolean isNeedAck() {
		return needAck;
	}

	public Gift getGift() {
		return gift;
	}

	/**
	 * Null unless the message carried a chest object.
	 */
	public Chest getChest() {
		return chest;
	}

	/**
	 * Null unless the message carried a carPark object; the same holds for chat2Act,
	 * chat2Valentines and anchorInfo2IM.
	 */
	public CarPark getCarPark() {
		return carPark;
	}

	public Chat2User getChat2User() {
		return chat2User;
	}

	/**
	 * Null when the message had no medal array; otherwise a raw list of strings.
	 */
	public List getUserDecorateList() {
		return userDecorateList;
	}

	/**
	 * Null unless the message carried an anchorInfo2IM object.
	 */
	public AnchorInfo2IM getAnchorInfo2IM() {
		return anchorInfo2IM;
	}
}
