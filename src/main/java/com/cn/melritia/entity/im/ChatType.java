/*
 * Integer codes for chat message kinds, kept as public constants with no behavior. Every value
 * from 0 to 17 is used once, plus 1000, 1001 and 1002. Declaration order is not numeric order; for
 * example MSG_TYPE_WELCOME is 2 but is declared after 3 and 4, so match on the value. A new kind
 * needs a number not already taken here.
 */
package com.cn.melritia.entity.im;

public class ChatType {

	/**
	 * 公告消息
	 */
	public final static int MSG_TYPE_TEXT_NOTICE = 0;
	/**
	 * 文本消息
	 */
	public final static int MSG_TYPE_TXT = 1;
	/**
	 * 贫民提示
	 */
	public final static int MSG_TYPE_JOIN_PAUPER = 3;
	/**
	 * 富豪加入
	 */
	public final static int MSG_TYPE_JOIN_TOFF = 4;
	/**
	 * 欢迎提示
	 */
	public final static int MSG_TYPE_WELCOME = 2;
	/**
	 * 送礼物消息
	 */
	public final static int MSG_TYPE_GIFT = 5;
	/**
	 * 禁言 
	 */
	public final static int MSG_TYPE_GAG = 6;
	/**
	 * 踢出房间消息
	 */
	public final static int MSG_TYPE_KICK_OUT = 7;
	/**
	 * 抢红包
	 */
	public final static int MSG_TYPE_RED_PACKERS = 8;
	/**
	 * 送车服务
	 */
	public final static int MSG_TYPE_GIVE_CAR = 9;
	/**
	 * 赠送米桃
	 */
	public final static int MSG_TYPE_GIVE_MT = 10;
	
	/**
	 * Code 13 fills the gap between 12 and 14, which are declared further down.
	 */
	public final static int MSG_TYPE_URL_NOTICE = 13;

	/**
	 * 1001 and 1002 sit with 1000 in a separate range above the 0 to 17 run.
	 */
	public final static int MSG_TYPE_ATTENTION = 1001;
	public final static int MSG_TYPE_UN_ATTENTION = 1002;

	/**
	 * 进入房间后欢迎语，云骑进入
	 */
	public final static int MSG_TYPE_CARPORT = 11;
	
	/**
	 * 直播间喇叭消息
	 */
	public final static int MSG_TYPE_HORN = 12;
	/**
	 * 主播送米桃消息
	 */
	public final static int MSG_TYPE_ANCHOR_MT = 15;
	/**
	 * 房间宝箱
	 */
	public final static int MSG_TYPE_CHEST = 14;


	/**
	 * 砸蛋赠送道具 消息类型
	 */
	public final static int MSG_TYPE_EGG = 16;

	/**
	 * 情人节送玫瑰
	 */
	public final static int MSG_TYPE_VALENTINES = 17;

	/**
	 * 用户退出房间
	 */
	public final static int MSG_TYPE_EXIT = 1000;


}
