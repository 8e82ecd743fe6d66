/*
 * Handles the answer to one anchor-list page request. It reads the outcome, the paging count and
 * the anchor array from the same text. It then hands the parsed page to the fragment, or on
 * failure clears the fragment's loading flag for that list.
 */
package com.cn.melritia.fragment;

import com.cn.bravatix.util.StringUtil;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * One page of an anchor list; the page count is count / 12 rounded up, as LaunchActivity counts.
 */
class AnchorListCallback implements ResponseListener {

    final HomeTabFragment fragment;
    /**
     * index picks the list within the fragment and page is the requested page number; both are
     * passed back unchanged.
     */
    final int index;
    final int page;

    AnchorListCallback(HomeTabFragment home, int index, int page) {
        fragment = home;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onResponse(Object... params) {
        String text = (String) params[0];
        Result result = JsonUtil.parseJSonObject(Result.class, text);
        Page pageInfo = JsonUtil.parseJSonObject(Page.class, text);
        // Text that is not a JSON object makes parseJSonObject return null, so a malformed answer
        // goes to onFail just like a non-zero status.
        if (result == null || result.status != 0 || pageInfo == null) {
            onFail();
            return;
        }
        // An absent or empty count reads as zero anchors.
        int count = StringUtil.isEmpty(pageInfo.getCount()) ? 0 : Integer.parseInt(pageInfo.getCount());
        // The page count rounds up: count 25 gives (25 + 11) / 12 = 3, and count 0 gives 0.
        fragment.onPageLoaded(index, page, JsonUtil.parseJSonList(Anchorinfo.class, text, "data"), (count + 11) / 12);
    }

    @Override
    public void onFail() {
        // Clears only this list's loading flag; nothing is handed to onPageLoaded.
        fragment.loading[index] = false;
    }

}
