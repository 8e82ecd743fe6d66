package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A gift of the gift list: giftId, name, image (URL), price (gold) and what one adds to the room:
 * renqi, anchorPoint, goddessValue. buildJson writes them back, so a stored gift reads back the same.
 */
public class Gift extends JsonParseInterface {

	private String desc;
	private String giftId;
	private String name;
	private String image;
	private int price;
	private double renqi;
	private double anchorPoint;
	private double goddessValue;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getImage() {
		return image;
	}

	public double getRenqi() {
		return renqi;
	}

	public double getAnchorPoint() {
		return anchorPoint;
	}

	public double getGoddessValue() {
		return goddessValue;
	}

	@Override
	public JSONObject buildJson() {
		return build("giftId", giftId, "name", name, "image", image, "price", price, "renqi", renqi,
				"anchorPoint", anchorPoint, "goddessValue", goddessValue);
	}

	public JSONObject buildJson2GetList() {
		return build("desc", desc);
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		giftId = getString("giftId");
		name = getString("name");
		image = getString("image");
		price = getInt("price");
		renqi = getDouble("renqi");
		anchorPoint = getDouble("anchorPoint");
		goddessValue = getDouble("goddessValue");
	}
}
