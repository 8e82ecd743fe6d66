/*
 * Handles the reply to the recommended-anchors request from LaunchActivity.loadRecommendAnchors.
 * It works like LaunchAllAnchorsCallback but writes the recommend fields. Every outcome sets
 * recommendAnchorsLoaded before tryEnterMain runs.
 */
package com.cn.melritia;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.bravatix.util.StringUtil;

class LaunchRecommendCallback implements ResponseListener {

    final LaunchActivity activity;

    LaunchRecommendCallback(LaunchActivity launch) {
        this.activity = launch;
    }

    @Override
    public void onFail() {
        // Set even on failure, so the other callback can still open the main screen.
        activity.recommendAnchorsLoaded = true;
        activity.recommendAnchors = null;
        activity.tryEnterMain();
    }

    @Override
    public void onResponse(Object... objects) {
        activity.recommendAnchorsLoaded = true;
        Result result = JsonUtil.parseJSonObject(Result.class, (String) objects[0]);
        Page page = JsonUtil.parseJSonObject(Page.class, (String)objects[0]);
        if (page != null) {
            // Page count rounded up: 13 anchors give 13 / 12 = 1, plus 1 for the remainder, so 2
            // pages.
            int pageCount = StringUtil.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
            activity.recommendMaxPage = pageCount / 12;
            if (pageCount % 12 > 0) {
                activity.recommendMaxPage++;
            }
        }
        if (result != null && result.status == 0) {
            // A null list here makes startUpdateService fall back to allAnchors.
            activity.recommendAnchors = JsonUtil.parseJSonList(Anchorinfo.class, (String) objects[0], "data");
            activity.tryEnterMain();
        } else {
            activity.recommendAnchors = null;
            activity.tryEnterMain();
        }
    }

}
