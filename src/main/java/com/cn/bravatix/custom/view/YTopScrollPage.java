package com.cn.bravatix.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.bravatix.R;
import com.cn.bravatix.util.DensityUtil;
import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that shows image URLs through ScrollPageAdapter, with optional dot indicators kept
 * in sync by PageChangeListener.
 */
public class YTopScrollPage extends ViewPager {
	
	boolean bg = false;// 设置页面图片
	
	float rectRadius = 18;// 圆角大小
	
	/**
	 * Page and dot views are created with the context taken from here.
	 */
	WeakReference<Context> contextRef;
	
	ImageLoader imageLoader;
	
	OnPageSelectListener pageSelectListener;
	
	ScrollPageAdapter adapter;
	
	/** 圆点视图 **/
	List dotViews;
	
	/** 单张默认的图片 **/
	int defaultImageResId;

	/** 单张加载失败默认的图片 **/
	int errorImageResId;

	OnItemClickListener clickListener;
	
	/**
	 * When non-empty, this holds an Integer resource id per item, indexed like the URL list.
	 * defaultImageResId applies to every page it has no entry for.
	 */
	List defaultList = null;
	
	/** 选中的圆点图片 **/
	int selectedDotRes = R.drawable.guide_dot_white;
	/** 未选中的圆点图片 **/
	int unselectedDotRes = R.drawable.guide_dot_black;

	public YTopScrollPage(Context context) {
		this(context,null);
	}
	
	public YTopScrollPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextRef = new WeakReference<Context>(context);
	}
	
	/**
	 * loop goes to the adapter as its looping flag. dotsEnabled decides both whether dots are built and
	 * whether the page listener updates them.
	 */
	private void initPager(List list,LinearLayout linearLayout,int selectedDotRes,int unselectedDotRes, boolean loop, boolean dotsEnabled) {
	       
        // This must exist before createIndicators, which clears it.
        dotViews = new ArrayList();  // 多张图片，生产圆点
       
        if (dotsEnabled) {
            createIndicators(list, linearLayout);
        }
        adapter = new ScrollPageAdapter(this, list, loop);
        setAdapter(adapter); // 设置适配器

        // The listener gets the same dotsEnabled flag, so it only touches dots that were built.
        setOnPageChangeListener(new PageChangeListener(this, dotsEnabled, selectedDotRes, unselectedDotRes));
	    
	}
    /*
    * 清空子View
    */
    public void clearItems(){
    	for(int i = 0; i < getAdapter().getCount(); i++){
    		View item = getChildAt(i);
    		adapter.destroyItem(this, i, item);
    	}
    }
    
    /**
     * 创建小圆点
     */
    public void createIndicators(List imageUrlList,LinearLayout linearLayout) {
    	dotViews.clear();
        linearLayout.removeAllViews();
        // With fewer than two URLs, no dots are made, though the container has still been emptied
        // above.
        if (imageUrlList.size() >= 2) {
            for (int i = 0; i < imageUrlList.size(); i++) {
                ImageView dot = new ImageView(contextRef.get());

                // 进行属性设置   LayoutParams : 排版  设置宽高
                LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 点的权重
                lp.weight=1.0f;  // 相同的比例
                // Margin and spacing are in pixels, not dp.
                lp.rightMargin=10; // 点与点中间隔 10像素
                lp.gravity=Gravity.CENTER_VERTICAL;  // 设置对称  设置中心位置

                dot.setLayoutParams(lp); // 设置layoutParams的参数在dot中属性关联起来
                // 区分圆点 第一张、其他图
                if(0==i){
                    dot.setImageResource(selectedDotRes);
                }else{
                    dot.setImageResource(unselectedDotRes);
                }

                // Dots are held weakly. Once added, the container keeps the strong reference.
                dotViews.add(i,new WeakReference(dot)); //  圆点！！！！

                // 按圆点个数设置容器宽度
                int size = DensityUtil.dipToPx(contextRef.get(), 16*dotViews.size());
                ViewGroup.LayoutParams pagerLp = linearLayout.getLayoutParams();
                pagerLp.width = size;
                linearLayout.setLayoutParams(pagerLp);
                // 添加点到容器 linearLayout让它充满属性值size
                linearLayout.addView((View) ((WeakReference) dotViews.get(i)).get());
            }
        }
    }

	
	public void setData(List list, LinearLayout dotLayout, boolean loop){
	    
	    // Dots are always built here, and loop controls only whether the adapter loops.
	    initPager(list,dotLayout,selectedDotRes, unselectedDotRes, loop,true);
	}
	
	public List getDefaultList() {
		return defaultList;
	}
	
	public void setBG(boolean bg) {
		this.bg = bg;
	}
	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}
	public void setDefaultList(List list) {
		this.defaultList = list;
	}
	public void setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
	}
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	public void setOnClickViewPagerListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public void setOnPageSelectListener(OnPageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
	}
	
	/**
	 * 设置圆角大小
	 */
	public void setRectAdius(float radius){
	    this.rectRadius = radius;
	}
	
	
}
