/*
 * Toggles the live panel on click. The chat panel is told first, then the panel is hidden or shown
 * according to panelShown, and afterwards the auto-hide and the layout are reset.
 */
package com.cn.melritia.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final LiveSuperBaseActivity activity;

    ToggleClickListener(LiveSuperBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatPanel != null){
            activity.chatPanel.onToggle();
        }
        if (activity.panelShown)
            activity.hidePanel();
        else
            activity.showPanel();
        activity.resetAutoHide();
        activity.refreshLayout();
    }
}
