/*
 * Reward-claim body from three public int fields; as primitives they are always written, and any
 * left unset is sent as 0.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A task whose reward is claimed.
 */
public class TaskVo extends JsonParseInterface {

	public int taskId;
	public int giftType;
	public int isDynamic;

	@Override
	public JSONObject buildJson() {
		return build("taskId", taskId, "giftType", giftType, "isDynamic", isDynamic);
	}
}
