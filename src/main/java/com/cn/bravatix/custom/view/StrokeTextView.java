/*
 * TextView that draws outlined text by running the normal text drawing twice. The first pass uses
 * a thick stroked paint in outerColor, and the second draws a plain fill in innerColor over it.
 * Colors come from the StrokeTextView styled attributes or from the constructor arguments.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.bravatix.R;

import java.lang.reflect.Field;

/**
 * Stroke text view.
 */
public class StrokeTextView extends TextView {
	
	/** 是否进行描边 **/
	private boolean	    strokeEnabled = true;
	
	/** 正文颜色 **/
	int               innerColor;
	
	/** 描边颜色 **/
	int               outerColor;

	/**
	 * This is the TextView's own paint, so changes made here affect what super.onDraw draws.
	 */
	TextPaint         paint	        = getPaint();

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		this.innerColor = a.getColor(R.styleable.StrokeTextView_innnerColor, 0xffffff);
		this.outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, 0xffffff);
		a.recycle();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr , int outerColor, int innerColor) {
		super(context, attrs, defStyleAttr);
		this.innerColor = innerColor;
		this.outerColor = outerColor;
	}
	
	public StrokeTextView(Context context, int outerColor, int innerColor) {
		super(context);
		this.innerColor = innerColor;
		this.outerColor = outerColor;
	}

	/**
	 * Writes the private TextView field mCurTextColor by reflection and then sets the paint color.
	 * A missing or inaccessible field is only printed, and the paint color is still set.
	 */
	private void setTextColorUseReflection(int color) {
        try {
                Field textColor = TextView.class.getDeclaredField("mCurTextColor");
                textColor.setAccessible(true);
                textColor.set(this,color);
                textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
                e.printStackTrace();
        } catch (IllegalArgumentException e) {
                e.printStackTrace();
        } catch (IllegalAccessException e) {
                e.printStackTrace();
        }
        paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeEnabled) {
			setTextColorUseReflection(outerColor);
			// The 5 px stroke with FILL_AND_STROKE widens each glyph, making the outline that the
			// second pass partly covers.
			paint.setStrokeWidth(5);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			paint.setShadowLayer(1, 0, 0, 0);
			
			super.onDraw(canvas);
			
			// Reset before the second pass so it draws thin, unbolded, shadowless glyphs in
			// innerColor on top.
			setTextColorUseReflection(innerColor);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(false);
			paint.setShadowLayer(0, 0, 0, 0);
		} 

		super.onDraw(canvas);
	}

}
