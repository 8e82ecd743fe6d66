package com.cn.melritia.custom;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cn.bravatix.BaseApplication;

public class YActivity extends Activity {

    /** Full screen, for the splash screen. */
    public void initActivity() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void closeActivity() {
        finish();
    }

    public void exitApp() {
        ((BaseApplication) getApplication()).exitApplication();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
