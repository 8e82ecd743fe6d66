/*
 * Starts a third-party sign-in by passing a platform key, with itself as callback, to
 * SocialSdk.signIn. Of the results it gets, only CANCELLED produces anything here: a short toast.
 * Any other result is ignored by this class.
 */
package com.cn.socialsdklibrary;

import android.content.Context;
import android.widget.Toast;

import com.ysfh.hbgq.R;

import stub.sdk.SocialSdk;

/**
 * Third-party sign-in through the social SDKs; a cancelled sign-in is only told to the user.
 */
public class SocialLogin implements SocialSdk.Callback {
    private final Context context;

    public SocialLogin(Context context) {
        this.context = context;
    }

    public void loginWeixin() {
        SocialSdk.signIn("weixin", this);
    }

    public void loginWeibo() {
        SocialSdk.signIn("weibo", this);
    }

    public void loginQQ() {
        SocialSdk.signIn("qq", this);
    }

    @Override
    public void onResult(int result) {
        if (result == SocialSdk.CANCELLED)
            Toast.makeText(context, R.string.social_login_cancelled, Toast.LENGTH_SHORT).show();
    }
}
