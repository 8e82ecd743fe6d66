/*
 * Collects four string values through setters and writes them as one flat request object. Only
 * buildJson is overridden, so nothing is read back from an answer.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A change of the user's free gifts while watching an anchor.
 */
public class FreeGiftUpdateInfo extends JsonParseInterface {

	private String type;
	private String anchorId;
	private String changeNum;
	private String sumType;

	public void setType(String type) {
		this.type = type;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public void setChangeNum(String changeNum) {
		this.changeNum = changeNum;
	}

	public void setSumType(String sumType) {
		this.sumType = sumType;
	}

	@Override
	public JSONObject buildJson() {
		// Each unset field is null and left out, so an object with only type set becomes {"type":
		// ...}.
		return build("type", type, "anchorId", anchorId, "changeNum", changeNum, "sumType", sumType);
	}
}
