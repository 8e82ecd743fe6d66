package com.cn.socialsdklibrary;

import com.cn.socialsdklibrary.broadcast.ShareListener;

/**
 * What a share sends, and who hears that it completed.
 */
public class ShareInfo {
    public final String title;
    public final String text;
    public final ShareListener listener;

    public ShareInfo(String title, String text, ShareListener listener) {
        this.title = title;
        this.text = text;
        this.listener = listener;
    }
}
