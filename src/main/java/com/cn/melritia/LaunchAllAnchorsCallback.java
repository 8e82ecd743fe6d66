/*
 * Handles the reply to the all-anchors request sent by LaunchActivity.loadAllAnchors. On failure,
 * success or a bad status it marks the list as loaded, stores the parsed list or null, and calls
 * tryEnterMain; a reply with page data also sets allMaxPage.
 */
package com.cn.melritia;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.bravatix.util.StringUtil;

class LaunchAllAnchorsCallback implements ResponseListener {

    final LaunchActivity activity;

    LaunchAllAnchorsCallback(LaunchActivity launch) {
        activity = launch;
    }

    @Override
    public void onFail() {
        // A failure still counts as loaded, so the main screen opens without this list instead of
        // waiting.
        activity.allAnchorsLoaded = true;
        activity.allAnchors = null;
        activity.tryEnterMain();
    }

    @Override
    public void onResponse(Object... objects) {
        activity.allAnchorsLoaded = true;
        // objects[0] holds the raw JSON, parsed once as Result for the status and once as Page for
        // the count.
        Result result = JsonUtil.parseJSonObject(Result.class, (String) objects[0]);
        Page page = JsonUtil.parseJSonObject(Page.class, (String)objects[0]);
        if (page != null) {
            // Count over 12, rounded up: 25 gives 25 / 12 = 2 with remainder 1, so 3 pages; 24
            // gives 2; an empty count gives 0. A non-numeric count throws NumberFormatException.
            int pageCount = StringUtil.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
            activity.allMaxPage = pageCount / 12;
            if (pageCount % 12 > 0) activity.allMaxPage++;
        }
        // Only status 0 leads to parsing the "data" array into Anchorinfo objects.
        if (result != null && result.status == 0) {
            activity.allAnchors = JsonUtil.parseJSonList(Anchorinfo.class, (String) objects[0], "data");
            activity.tryEnterMain();
        } else {
            activity.allAnchors = null;
            activity.tryEnterMain();
        }
    }

}
