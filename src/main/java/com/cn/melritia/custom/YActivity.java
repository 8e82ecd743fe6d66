/*
 * Base activity offering three helpers: full screen mode, finishing this screen, and exiting the
 * whole app through BaseApplication.
 */
package com.cn.melritia.custom;

import android.app.Activity;
import android.view.WindowManager;

import com.cn.bravatix.BaseApplication;

public class YActivity extends Activity {

    /** Full screen, for the splash screen. */
    public void initActivity() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * The application object must be a BaseApplication, or this cast throws.
     */
    public void exitApp() {
        ((BaseApplication) getApplication()).exitApplication();
    }
}
