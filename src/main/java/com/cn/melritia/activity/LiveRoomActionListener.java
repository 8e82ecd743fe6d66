/*
 * Handles actions from the recharge and red packet views. Gold shortage and recharge requests open
 * recharge screens, refresh reloads user info, and a dismissed red packet advances the activity's
 * red packet queue.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.listener.RechargeRedpacketListener;
import com.cn.redpacketslibrary.entity.RedpacketReceiveVo;

class LiveRoomActionListener implements RechargeRedpacketListener {
    final LiveBaseActivity activity;

    LiveRoomActionListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGoldShortage() {
        // 跳到充值页面
        activity.openRecharge(1);
    }

    @Override
    public void onRechargeGold(long gold) {
        // 跳到充值页面
        Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
        rechargeIntent.putExtra("gold", gold);
        activity.startActivity(rechargeIntent);
    }

    @Override
    public void onRefresh() {
        // 刷新用户信息
        activity.refreshUserInfo();
    }

    @Override
    public void onRedpacketDismissed() {
        // The head of redpacketQueue is the packet just shown. Removing it and then showing the
        // new head makes queued packets appear one by one; for example, [A, B] becomes [B] and B
        // is shown.
        if (activity.redpacketQueue.size() > 0) {
            activity.redpacketQueue.remove(0);
        }
        // 红包领取后，也要判断一下红包队列
        if (activity.redpacketQueue.size() > 0 && activity.redpacketView != null) {
            if (!activity.redpacketView.isShowing()) {
                RedpacketReceiveVo vo = activity.redpacketQueue.get(0);
                activity.redpacketView.show(vo.senderName, vo.message, activity.isAttention, vo.packetId);
            }
        }
    }
}
