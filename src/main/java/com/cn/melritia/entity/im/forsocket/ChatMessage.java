/*
 * Wraps one chat socket frame. parseJson reads the envelope and hands the nested data object to
 * MsgData; buildJson nests MsgData's own output back in.
 */
package com.cn.melritia.entity.im.forsocket;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push of the chat socket: {"id": RequestID code, "status", "decr", "data": MsgData}.
 */
public class ChatMessage extends JsonParseInterface {
	public String id;
	public int status;
	public String decr;
	public MsgData data;

	@Override
	public JSONObject buildJson() {
		json = new JSONObject();
		try {
			// org.json's put removes a key when given null, so a null decr or data leaves that key
			// out.
			json.put("id", id).put("status", status).put("decr", decr)
					.put("data", data == null ? null : data.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		id = json.optString("id");
		status = json.optInt("status");
		decr = json.optString("decr");
		// Without a data object, an earlier data value is kept and a fresh object's data stays
		// null.
		JSONObject d = json.optJSONObject("data");
		if (d != null) {
			data = new MsgData();
			data.parseJson(d);
		}
	}
}
