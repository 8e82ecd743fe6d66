/*
 * ImageView that clips its own drawing to a rounded rectangle the size of the view. draw paints a
 * white rounded rect in one layer. It then draws the image in a second layer whose SRC_IN paint
 * keeps only the pixels over that rect. The bounds come from onLayout.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能描述：处理圆角图片和边框的背景
 */
public class YRoundImage2BG extends ImageView {

    /** 对应的layout范围 **/
    private final RectF bounds  = new RectF();

    private float radius = 6f;

    private final Paint         maskPaint        = new Paint();
    private final Paint         backgroundPaint  = new Paint();


    public YRoundImage2BG(Context context , AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        // The 6 dp default is scaled to pixels, for example 12 px at density 2; setRectAdius later
        // stores its value unscaled.
        radius *= getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas){
        // 先画出边框
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);

        // 再画遮罩层
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // Two restores match the two saveLayer calls: the first composites the image through the
        // mask, and the second merges the result onto the canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    /**
     * 设置圆角大小
     */
    public void setRectAdius(float radius){
        this.radius = radius;
        invalidate();
    }

}
