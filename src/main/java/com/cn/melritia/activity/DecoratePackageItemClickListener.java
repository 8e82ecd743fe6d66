/*
 * Shows the remark of a decoration package when its item is tapped. The same position indexes both
 * the children of decorateLayout and the decoratePackages list, so the two must stay in the same
 * order and length.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.bravatix.custom.view.OnItemClickListener;

class DecoratePackageItemClickListener implements OnItemClickListener {
    final LiveSuperBaseActivity activity;

    DecoratePackageItemClickListener(LiveSuperBaseActivity liveSuperBaseActivity){
        this.activity = liveSuperBaseActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.showDecorateRemark(activity.decorateLayout.getChildAt(position), activity.decoratePackages.get(position).getRemark());
    }
}
