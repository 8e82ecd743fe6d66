package com.cn.bravatix;

/**
 * 库自带的自定义属性（res/values/attrs.xml，aapt 生成 com.cn.bravatix.R）
 */
public class StyleableRes {
	public static int[] StrokeTextView = R.styleable.StrokeTextView;
	public static int StrokeTextView_innnerColor = R.styleable.StrokeTextView_innnerColor;
	public static int StrokeTextView_outerColor = R.styleable.StrokeTextView_outerColor;
}
