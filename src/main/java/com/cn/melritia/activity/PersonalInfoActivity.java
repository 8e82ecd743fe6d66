/*
 * Shows the anchor whose id comes in the "userId" extra and sends follow or unfollow requests for
 * the stored uid and token. A success sets the result extra "isAttention" and shows a toast. A
 * failed or refused request only shows a toast and leaves the result as it was.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * The anchor given as "userId", with follow and unfollow; a change of following is returned as
 * "isAttention".
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener {
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.personal_info_user)).setText(getString(R.string.personal_info_user, userId));
        findViewById(R.id.personal_info_follow).setOnClickListener(this);
        findViewById(R.id.personal_info_unfollow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The follow button gives action 1; any other click, which here means the unfollow button,
        // gives 0.
        final int action = v.getId() == R.id.personal_info_follow ? 1 : 0;
        ApiManager.getInstance(this).requestAttention(LocalPrefs.getInstance(this).getString("uid"), userId,
                UserSession.getInstance(this).getToken(), action, new ResponseListener() {
                    @Override
                    public void onResponse(Object... params) {
                        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
                        // Status 0 is a success for either action; a follow answered with status
                        // 3012 is also treated as a success.
                        if (result != null && (result.status == 0 || action == 1 && result.status == 3012)) {
                            // The result is set but the page stays open, so the caller receives it
                            // only when the user leaves, and a later click replaces it.
                            setResult(RESULT_OK, new Intent().putExtra("isAttention", action));
                            Toast.makeText(PersonalInfoActivity.this, action == 1 ? R.string.toast_attention_succeed
                                    : R.string.toast_unAttention_succeed, Toast.LENGTH_SHORT).show();
                        } else {
                            onFail();
                        }
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(PersonalInfoActivity.this, action == 1 ? R.string.toast_attention_fail
                                : R.string.toast_unAttention_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
