/*
 * Request body naming an anchor list; both values are Integer and written only once set, e.g.
 * setKindId(5003) alone gives {"kindId":5003}.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * Which anchor list: its type and kind (5002 recommended, 5003 all).
 */
public class Kind extends JsonParseInterface {

	private Integer type;
	private Integer kindId;

	public void setType(int type) {
		this.type = type;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}

	@Override
	public JSONObject buildJson() {
		return build("type", type, "kindId", kindId);
	}
}
