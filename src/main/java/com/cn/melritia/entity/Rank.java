package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A ranking list request: its type, kind and, for one user's list, the user.
 */
public class Rank extends JsonParseInterface {

	private Integer typeId;
	private String kind;
	private String toUserId;

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	@Override
	public JSONObject buildJson() {
		return build("typeId", typeId, "kind", kind);
	}

	public JSONObject buildJson2UserId() {
		return build("typeId", typeId, "kind", kind, "toUserId", toUserId);
	}
}
