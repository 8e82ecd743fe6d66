package com.cn.bravatix;

/**
 * 库自带的图片资源（来自 res/drawable，aapt 生成 com.cn.bravatix.R）
 */
public class DrawableRes {
	/** 选中的圆点 **/
	public static int guide_dot_white = R.drawable.guide_dot_white;
	/** 未选中的圆点 **/
	public static int guide_dot_black = R.drawable.guide_dot_black;
}
