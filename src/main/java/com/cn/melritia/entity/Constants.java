package com.cn.melritia.entity;

public class Constants {
	public final static String URL_SEND_MSG = "http://im.example";
	public final static String URL_DEBUG_REQUEST = "http://api.example";
	/**
	 * Ends in '?', so query parameters are appended directly after it.
	 */
	public final static String URL_SOCIAL_PAY = "http://203.0.113.10:8001/pay/month.php?";

	public final static String URL_GET_PHONE = "http://phone.example/GetNum?";

	/**
	 * IP holds a host name, not a numeric address; PORT is its port.
	 */
	public final static String IP = "im.example";
	public final static int PORT = 9999;

	/**
	 * 图形验证码
	 */
	public final static String URL_GET_IMAGECODE = URL_DEBUG_REQUEST + "/userCommonWeb/code/createImgCode";
	/**
	 * 红包ID
	 */
	public final static String redPackets_id = "1000000";

	/**
	 * 渠道号
	 */
	public final static String CPID = "10030";

}
