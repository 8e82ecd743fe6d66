/*
 * Turns login-state broadcasts into MainActivity actions. An expired login or a logout leaves the
 * me tab and resets state. A successful login refreshes both tabs, cancels the pending 300000
 * message, fetches user info and updates the me entry. A register request opens RegisterActivity.
 */
package com.cn.melritia;

import android.content.Intent;

import com.cn.melritia.activity.RegisterActivity;
import com.cn.melritia.broadcast.LoginStateListener;

class MainLoginStateListener implements LoginStateListener {

    final MainActivity activity;

    MainLoginStateListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onLoginExpired() {
        activity.resetToHome();
    }

    @Override
    public void onLoginSucceed() {
        if (activity.homeTab != null) {
            activity.homeTab.refresh();
        }
        if (activity.meTab != null) {
            activity.meTab.refresh();
        }
        if (activity.timerHandler != null) {
            // The message posted by handleLogout is cancelled once a login succeeds.
            activity.timerHandler.removeMessages(300000);
        }
        activity.refreshUserInfo();
        activity.updateMeEntry();
    }

    @Override
    public void onShowRegister() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // CLEAR_TOP reuses an existing RegisterActivity in the stack instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onLogout() {
        // The same steps as resetToHome, except the home tab gets onLogout instead of
        // resetLoginState.
        if (activity.tabIndex == 2) {
            activity.tabIndex = 0;
            activity.selectTab(activity.tabIndex);
        }
        if (activity.homeTab != null) {
            activity.homeTab.onLogout();
        }
        activity.resetState();
    }

}
