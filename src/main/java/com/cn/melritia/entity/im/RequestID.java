/*
 * String identifiers for server requests, each an upper-case letter prefix followed by a number. C
 * marks the data-fetch group and U the user operations, per the comments below; M, G and P codes
 * follow later. Constants are grouped by topic rather than by code, so numbers within a prefix are
 * neither sequential nor sorted. Every value declared here is distinct; a new entry needs a prefix
 * and number not already used.
 */
package com.cn.melritia.entity.im;

/**
 * 提交服务器请求事件ID
 */
public class RequestID {

	/**
	 * C:【一般操作】从服务器获取数据
	 */

	/**
	 * 获取主播列表（C1）
	 */
	public final static String ID_ANCHOR_LIST_ = "C1";

	/**
	 * 搜索主播列表（C2）
	 */
	public final static String ID_SEARCH = "C2";

	/**
	 * 获取历史纪录（C3）
	 */
	public final static String ID_GET_HISTORY = "C3";

	/**
	 * 获取主播详细信息（C5）
	 */
	public final static String ID_GET_ANCHOR_INFO = "C5";
	/**
	 * 获取等级排行
	 */
	public final static String ID_GET_RANK = "C7";

	/**
	 * C8 sits between C7 and C9. C4, C6, C10, C12, C16 and C17 are not defined in this class.
	 */
	public final static String ID_CHECK_APP_UPDATE = "C8";
	
	/**
	 * 获取礼物列表
	 */
	public final static String ID_GET_GIFT_LIST = "C9";
	/**
	 * 获取直播间状态（C15）
	 */
	public final static String ID_CHECK_ROOM_STATE = "C15";

	/**
	 * 获取房间信息
	 */
	public final static String ID_GET_ROOM_ENCRYPTVO = "C13";

	/**
	 * c14 可用请求禁言
	 */
	public final static String ID_GAG_ROOM = "C14";

	/**
	 * U:【用户操作】
	 */

	/**
	 * 用户登录
	 */
	public final static String ID_LOGIN = "U1";

	/**
	 * 用户注册
	 */
	public final static String ID_REGIST_LOGIN = "U2";

	/**
	 * 退出登录
	 */
	public final static String ID_LOGOUT = "U3";

	/**
	 * 获取邮箱验证码
	 */
	public final static String ID_GET_CODE_2EMAIL = "U4";

	/**
	 * 获取手机验证码
	 */
	public final static String ID_GET_CODE_2PHONE = "U17";

	/**
	 * Declared between U17 and U22. The number, not the position in the file, identifies the
	 * request.
	 */
	public final static String ID_UPLOAD_EMAIL_NUMBER = "U21";

	/**
	 * 设置新密码
	 */
	public final static String ID_SET_NEWPASSWORD = "U22";

	/**
	 * 关注或取消关注
	 */
	public final static String ID_CONCERN_OR_CANCEL = "U8";

	/**
	 * (赠送可见礼物)
	 */
	public final static String ID_GIVE_GIFT = "U9";

	/**
	 * 获取关注列表
	 */
	public final static String ID_ATTENTION_LIST = "U7";

	/**
	 * 获取用户信息
	 */
	public final static String ID_GET_USERINFO = "U10";

	/**
	 * 修改用户资料
	 */
	public final static String ID_EDIT_USERINFO = "U11";

	/**
	 * 赠送不可见礼物
	 */
	public final static String ID_GIVE_FREE_GIFT = "U24";

	/**
	 * 查询赠送免费礼物列表
	 */
	public final static String ID_QUERY_FREE_GIFT = "U19";

	/**
	 * 更换赠送不可见礼物
	 */
	public final static String ID_CHANGE_FREE_GIFT = "U20";

	/**
	 * 获取房间贡献信息
	 */
	public final static String ID_GET_CONTRIBUTE_FOR_ROOM = "U18";

	/**
	 * Carries a C code although it is declared among the U constants.
	 */
	public final static String ID_CHECK_CODE = "C11";

	/**
	 * U32 to U38 run in order here. U31, from the same red-packet block, is declared after them.
	 */
	public final static String ID_RECEIVER_RED_PACKETS = "U32";

	public final static String ID_RANK_COLLECT_RED_PACKETS = "U33";

	public final static String ID_RANK_LIST_RED_PACKETS = "U34";

	public final static String ID_SEND_HISTORY_COLLECT_RED_PACKETS = "U35";

	public final static String ID_SEND_HISTORY_LIST_RED_PACKETS = "U36";

	public final static String ID_RECEIVER_HISTORY_COLLECT_RED_PACKETS = "U37";

	public final static String ID_RECEIVER_HISTORY_LIST_RED_PACKETS = "U38";

	public final static String ID_SEND_RED_PACKETS = "U31";

	/**
	 * U63 is declared apart from U62, which appears further down with the task-list constants.
	 */
	public final static String ID_RECEIVER_MISSION_MONEY = "U63";

	/**
	 * U39 completes the run U31 to U39 with no gaps.
	 */
	public final static String ID_BINDING_PHONE = "U39";


	
	/**
	 * 获取米桃计划
	 */
	public final static String ID_GET_MITAO_PLAN = "U52";
	
	/**
	 * 删除米桃计划
	 */
	public final static String ID_REMOVAL_MITAO_PLAN = "U53";
	

	/**
	 * 查询己方汽车
	 */
	public final static String ID_QUERY_MY_CAR = "U47";
	/**
	 * 查询在用汽车
	 */
	public final static String ID_QUERY_INUSE_CAR = "U42";
	/**
	 * 查询购买汽车
	 */
	public final static String ID_QUERY_MALL_CAR = "U43";
	/**
	 * 用户购买汽车
	 */
	public final static String ID_PAY_CAR = "U44";
	
	/**
	 * 赠送汽车
	 */
	public final static String ID_GIVE_CAR = "U45";
	
	/**
	 * 启用赠送的汽车
	 */
	public final static String ID_USE_CAR = "U46";
	
	/**
	 * 取消当前在用汽车
	 */
	public final static String ID_CANCEL_CAR = "U56";
	
	/**
	 * 查看我的车位
	 */
	public final static String ID_QUERY_PARK = "U57";
	
	/**
	 * 车位抢占
	 */
	public final static String ID_ROB_PARK = "U58";
	
	/**
	 * 车房管理
	 */
	public final static String ID_HOUSE_MANAGE = "U59";
	
	/**
	 * 查询任务列表
	 */
	public final static String ID_QUERY_MISSION = "U62";

	
	/**
	 * 房间在线信息
	 */
	public final static String ID_ROOM_ONLINE_INFO = "U15";
	
	/**
	 * 房间进入或退出
	 */
	public final static String ID_ROOM_JOIN_EXIT = "U16";
	
	/**
	 * 进入直播间或浏览时间API
	 */
	public final static String ID_CHECK_IN_BROWSE = "U13";
	
	/**
	 * U6 fills the gap below U7 in the user group.
	 */
	public final static String ID_FORGERY_LOGIN = "U6";

	
	/**
	 * M1 and M2 are the only M-prefixed codes.
	 */
	public final static String ID_SEND_MSG = "M1";

	public final static String ID_SIGN_RECEVICE_MSG = "M2";
	
	/**
	 * 砸蛋
	 */
	public final static String ID_HIT_EGG = "G6";

	/**
	 * 获取主播等级勋章
	 */
	public final static String ID_GET_ANCHOR_MEDAL = "U67";

	/**
	 * 获取背包
	 */
	public final static String ID_GET_BACKPACK = "U64";

	/**
	 * 摘桃子
	 */
	public final static String ID_PICK_GAME_PEACH = "G5";
	
	/**
	 * 获取横幅
	 */
	public final static String ID_GET_BANNER = "C18";

	/**
	 * 系统配置
	 */
	public final static String ID_GET_SYS_CONFIG = "C19";

	/**
	 * 获取金币余额
	 */
	public final static String ID_GET_GOLD = "U66";

	/**
	 * U65 is declared after U66 although its number is lower.
	 */
	public final static String ID_OPEN_CHEST = "U65";


	/**
	 * 获取桃子余额
	 */
	public final static String ID_GET_GAME_PEACH = "G4";

	/**
	 * 提交反馈信息
	 */
	public final static String ID_FEEDBACK = "U14";
	

	/*-----------------------充值-----------------*/
	/**
	 * 下单
	 */
	public final static String ID_PAY_ORDER_ALIPAY = "P1";
	/**
	 * The single comment above covers P1. P10 and P3 follow it in the recharge group.
	 */
	public final static String ID_PAY_ORDER_WECHAT = "P10";
	public final static String ID_PAY_ORDER_PAYECO = "P3";
	/**
	 * P5 is the last recharge code. P2, P4 and P6 to P9 are not defined here.
	 */
	public final static String ID_CHECK_ORDERINFO = "P5";


	/*----------------第三方登录---------------*/

	/**
	 * 验证账号是否存在
	 */
	public final static String ID_EXT_LOGIN_VALIDATE = "U28";
	
	/**
	 * 微信登陆
	 */
	public final static String ID_EXT_LOGIN_WX = "U27";
	
	/**
	 * QQ登陆
	 */
	public final static String ID_EXT_LOGIN_QQ = "U29";
	
	/**
	 * 微博登陆
	 */
	public final static String ID_EXT_LOGIN_WB = "U30";
	
	
	/**
	 * 获取用户信息
	 */
	public final static String ID_NEW_GET_USER_INFO = "U60";

	

	
}
