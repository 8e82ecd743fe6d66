/*
 * Holds an anchor and room record that parseJson fills from a list answer. It builds request
 * bodies for room, gift, search, attention, carport, contribute and browse calls, each from a
 * subset of its fields. Only the eight list fields travel through a Parcel, so code, password,
 * addTime and attention are lost in parceling.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * An anchor and the room: list answers give roomId, userId, nickname, avatar, isLive ("y"/"n"),
 * attentionCount, anchorLevel, userLevel. Parcelable for the lists handed on in extras.
 */
public class Anchorinfo extends JsonParseInterface implements Parcelable {

	private String roomId;
	private String userId;
	private String nickname;
	private String avatar;
	/**
	 * Kept as the raw string; isLive() turns it into a boolean.
	 */
	private String isLive;
	private String attentionCount;
	private String anchorLevel;
	private String userLevel;
	/**
	 * code, password, addTime and attention are set only through setters and read only by the
	 * build methods; neither parseJson nor the parcel fills them.
	 */
	private String code;
	private String password;
	private String addTime;
	/**
	 * Boxed, so it is null until setAttention is called.
	 */
	private Integer attention;

	public Anchorinfo() {
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isLive() {
		// Only an exact lowercase "y" counts as live; "n", "Y" and null all give false.
		return "y".equals(isLive);
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAnchorLevel(String anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public String getAnchorLevel() {
		return anchorLevel;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	@Override
	public JSONObject buildJson() {
		// Passes every field except password as key/value pairs.
		return build("roomId", roomId, "userId", userId, "nickname", nickname, "avatar", avatar, "isLive", isLive,
				"attentionCount", attentionCount, "anchorLevel", anchorLevel, "userLevel", userLevel, "code", code,
				"addTime", addTime, "attention", attention);
	}

	/**
	 * Sends only roomId, the same as buildJson2Contribute.
	 */
	public JSONObject buildJson2RoomID() {
		return build("roomId", roomId);
	}

	public JSONObject buildJson2RoomEnter() {
		return build("roomId", roomId, "password", password);
	}

	public JSONObject buildJson2Gift() {
		return build("userId", userId, "roomId", roomId);
	}

	public JSONObject buildJson2Search() {
		return build("code", code);
	}

	/**
	 * Reads attention as set by setAttention; before that call it is null.
	 */
	public JSONObject buildJson2Attention() {
		return build("userId", userId, "attention", attention);
	}

	public JSONObject buildJson2Carport() {
		return build("userId", userId, "anchorLevel", anchorLevel, "roomId", roomId);
	}

	public JSONObject buildJson2Contribute() {
		return build("roomId", roomId);
	}

	public JSONObject buildJson2CheckInBrowse() {
		return build("roomId", roomId, "userId", userId, "addTime", addTime);
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null answer leaves the object unchanged, including the stored json.
		if (json == null) return;
		this.json = json;
		// Overwrites all eight list fields, while code, password, addTime and attention keep their
		// values.
		roomId = getString("roomId");
		userId = getString("userId");
		nickname = getString("nickname");
		avatar = getString("avatar");
		isLive = getString("isLive");
		attentionCount = getString("attentionCount");
		anchorLevel = getString("anchorLevel");
		userLevel = getString("userLevel");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the eight list fields as one string array in a fixed order. createFromParcel
		// reads them back by the same index, so the two must change together.
		dest.writeStringArray(new String[]{roomId, userId, nickname, avatar, isLive, attentionCount, anchorLevel,
				userLevel});
	}

	public static final Creator<Anchorinfo> CREATOR = new Creator<Anchorinfo>() {
		@Override
		public Anchorinfo createFromParcel(Parcel source) {
			// For example, s[4] is isLive, the fifth value written; the four request-only fields
			// come back null.
			String[] s = source.createStringArray();
			Anchorinfo info = new Anchorinfo();
			info.roomId = s[0];
			info.userId = s[1];
			info.nickname = s[2];
			info.avatar = s[3];
			info.isLive = s[4];
			info.attentionCount = s[5];
			info.anchorLevel = s[6];
			info.userLevel = s[7];
			return info;
		}

		@Override
		public Anchorinfo[] newArray(int size) {
			return new Anchorinfo[size];
		}
	};
}
