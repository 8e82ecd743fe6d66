package com.cn.melritia.custom;

import android.view.View;
import android.widget.Toast;

import com.cn.bravatix.custom.YSuperFragmentActivity;

/**
 * Base of the fragment screens. The application tracks activities itself through lifecycle
 * callbacks; registerActivity keeps the content root the guide is laid over.
 */
public class YFragmentActivity extends YSuperFragmentActivity {

    protected View rootView;

    protected void initView() {
    }

    protected void registerActivity() {
        rootView = findViewById(android.R.id.content);
    }

    protected void unregisterActivity() {
        rootView = null;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

}
