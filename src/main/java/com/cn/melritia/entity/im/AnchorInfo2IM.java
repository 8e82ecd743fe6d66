package com.cn.melritia.entity.im;

/**
 * The anchor a chat message links to (a horn's room link).
 */
public class AnchorInfo2IM {
	public String anchorId;
	public String roomId;
	public String attentionCount;
	public String avatar;
	public String nickname;
	public String userLevel;
	public String anchorLevel;
}
