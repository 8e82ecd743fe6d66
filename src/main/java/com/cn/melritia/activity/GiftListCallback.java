package com.cn.melritia.activity;

import com.cn.melritia.db.GiftCache;
import com.cn.melritia.manager.callback.ResponseListener;

class GiftListCallback implements ResponseListener {
    final ChatPanel panel;

    GiftListCallback(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResponse(Object... params) {
        // The kept list gives the rows their gift images.
        GiftCache cache = new GiftCache(panel.activity);
        if (!cache.save((String) params[0])) return;
        panel.adapter.setGiftUrls(cache.getGiftImageUrls());
        // The room counts the values of the gifts that come from now on.
        if (panel.activity instanceof LiveActivity) {
            ((LiveActivity) panel.activity).giftMap = cache.getGiftMap();
            ((LiveActivity) panel.activity).giftImageUrls = cache.getGiftImageUrls();
        }
        panel.adapter.notifyDataSetChanged();
        panel.updateGiftCount();
    }

    @Override
    public void onFail() {
    }
}
