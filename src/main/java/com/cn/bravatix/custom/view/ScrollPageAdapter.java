/*
 * Pager adapter that turns each URL in items into a YNetworkImage2ViewPage. Each page uses the
 * owning YTopScrollPage's loader, corner radius, background flag and default and error images.
 * When looping, positions run far past the list and every lookup reduces them modulo the item
 * count, so with 3 URLs page 7 shows URL 1.
 */
package com.cn.bravatix.custom.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

class ScrollPageAdapter extends PagerAdapter {
    
    List items;
    
    final YTopScrollPage page;
    
    /** 是否循环显示 **/
    boolean              looping = true;

    /**
     * The looping flag set here decides whether getCount reports an endless page range.
     */
    public ScrollPageAdapter(YTopScrollPage page, List items, boolean looping) {
        super();
        this.page = page;
        this.items = items;
        this.looping = looping;
        
    }
    
    /**
     * Pairs with instantiateItem, which adds the image view to the pager and returns it as the
     * page's key object.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        
    }

    @Override
    public int getCount() {
        
        // Looping reports Integer.MAX_VALUE pages so scrolling can continue. Each page maps to
        // item position modulo the list size. An empty list has no pages.
        return looping && items.size() > 0 ? Integer.MAX_VALUE : items.size();
    }

    /**
     * 将图片url替换为imageview并展示图片
     */
    @Override
    public Object instantiateItem(View container, int position) {
        
        YNetworkImage2ViewPage imageView = null;
        
        try {
            
            // Any failure while building the page is caught, and whatever imageView holds at that
            // point is returned.
            imageView = new YNetworkImage2ViewPage(page.contextRef.get(), page.bg, page.rectRadius);
            
            if (page.defaultList != null && page.defaultList.size() > position % items.size()) {
            	
            	// defaultList is indexed like items; an item past its end takes defaultImageResId.
            	imageView.setDefaultImageResId((Integer)page.defaultList.get(position % items.size()));
            } else {
            	
            	imageView.setDefaultImageResId(page.defaultImageResId);
            }
            
            imageView.setErrorImageResId(page.errorImageResId);
            
            // 属性集合对象
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度
                    LinearLayout.LayoutParams.WRAP_CONTENT); // 高度
            lp.weight = 1.0f; // 权重 平均的概念
            
            lp.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(lp);
            
            // CENTER_CROP fills the page and cuts off the overflow of images whose shape differs
            // from it.
            imageView.setAdjustViewBounds(true);// 设置view的边界
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // items 为外面需要放入的图片
            imageView.setImageUrl(items.get(position % items.size()).toString(), page.imageLoader);
            
            // 将view添加到viewpager里面
            ((ViewPager) container).addView(imageView, 0);
            // The click listener keeps the raw position and reduces it modulo the item count only
            // when clicked.
            imageView.setOnClickListener(new PageClickListener(this, position));
            
        } catch (Exception e) {
        }
        
        return imageView;
    }
    
    /**
     * 是否为来自于对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }
    
   
}
