/*
 * Builds a row of buttons, one per sharing platform, and shares the title and text of its
 * ShareInfo through SocialSdk on the chosen one. It closes itself on any result.
 */
package com.cn.socialsdklibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.socialsdklibrary.ShareInfo;
import com.ysfh.hbgq.R;

import stub.sdk.SocialSdk;

/**
 * Lets the user pick where to share; a completed share is told to the share info's listener.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, SocialSdk.Callback {
    /**
     * PLATFORMS and LABELS are read by the same index, so both arrays must keep the same length
     * and order.
     */
    private static final String[] PLATFORMS = {"weixin", "weibo", "qq"};
    private static final int[] LABELS = {R.string.share_weixin, R.string.share_weibo, R.string.share_qq};
    private final ShareInfo shareInfo;

    public ShareDialog(Context context, int theme, ShareInfo shareInfo) {
        super(context, theme);
        this.shareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < PLATFORMS.length; i++) {
            Button button = new Button(getContext());
            button.setText(LABELS[i]);
            // The tag carries the platform key to onClick, which then needs no lookup by view id.
            button.setTag(PLATFORMS[i]);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        SocialSdk.share((String) v.getTag(), shareInfo.title, shareInfo.text, this);
    }

    @Override
    public void onResult(int result) {
        dismiss();
        // Dismissed for every result; the listener is optional and is told only of a completed
        // share.
        if (result == SocialSdk.COMPLETED && shareInfo.listener != null)
            shareInfo.listener.onShareCompleted();
    }
}
