/*
 * Drives the live activity through the login and connection lifecycle reported by the room state
 * callbacks. The callbacks hide the progress indicator, set needReconnect so that a later
 * screen-on reconnects, and may start another login through loginManager. Automatic retries run
 * only when AppLoginChecker.canLogin passes and the application reports this activity as current.
 * When an automatic login fails for a logged-in user, the stored token, login flag and cached
 * profile values are cleared, and every page is told to show the logged-out state.
 */
package com.cn.melritia.activity;

import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.dialog.KickOutDialog;
import com.cn.melritia.helper.AppLoginChecker;
import com.cn.melritia.manager.LiveRoomStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.cn.bravatix.util.StringUtil;
import com.ysfh.hbgq.R;

class LiveConnectListener implements LiveRoomStateListener {
    final LiveBaseActivity activity;

    LiveConnectListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGuestRegistered() {
        // 断开连接后重新登录
        SocketManager.getInstance(activity).disconnect();
        activity.loginManager.verifySession();
    }

    @Override
    public void onRegisterFail(String s) {
        // 房间有错误则重新登录
        activity.showProgress(false);
        activity.needReconnect = true;
        // A non-empty error message is only shown. An empty one triggers a retry: account login
        // for login type 0, and guest registration for any other type.
        if (!StringUtil.isEmpty(s)) {
            activity.showToast(s);
        } else {
            if (AppLoginChecker.canLogin(activity) && MelritiaApplication.getInstance().isCurrentActivity(activity)) {
                if (UserSession.getInstance(activity).getLoginType() == 0) {
                    activity.isAutoLogin = true;
                    activity.loginManager.loginByAccount();
                } else {
                    activity.loginManager.registerGuest();
                }
            }
        }
    }

    @Override
    public void onLoginFail() {
        // 重新登录
        activity.showProgress(false);
        activity.needReconnect = true;
        if (AppLoginChecker.canLogin(activity) && MelritiaApplication.getInstance().isCurrentActivity(activity)) {
            // Any login failure retries as a guest, whatever the previous login type was.
            activity.isAutoLogin = true;
            activity.loginManager.registerGuest();
        }
    }

    @Override
    public void onGuestLoggedIn() {
        // 断开连接后重新登录
        SocketManager.getInstance(activity).disconnect();
        activity.loginManager.verifySession();
        activity.needReconnect = true;
    }

    @Override
    public void onKickedOut() {
        // 自动登录失败
        activity.showProgress(false);
        // 退出登录
        if (AppLoginChecker.canLogin(activity) && MelritiaApplication.getInstance().isCurrentActivity(activity)) {
            // An automatic login for a logged-in user is treated as a failed login and its stored
            // data is wiped. In every other case, the kick-out dialog lets the user choose to
            // reconnect.
            if (activity.isAutoLogin && UserSession.getInstance(activity).isUserLogin()) {
                activity.showToast(R.string.toast_disconnect_IM2);
                Logger.log("用户自动登录失败==链接IM失败");
                UserSession.getInstance(activity).setToken("");
                UserSession.getInstance(activity).setUserLogin(false);// 清空用户信息
                LocalPrefs.getInstance(activity).putString("uid", "");
                LocalPrefs.getInstance(activity).putString("icon", "");
                LocalPrefs.getInstance(activity).putString("gold", "");
                LocalPrefs.getInstance(activity).putInt("level", 0);
                // 通知所有界面刷新为未登陆状态
                activity.refreshLogoutState();
                // 发送广播通知所有页面刷新为未登陆状态
                activity.sendLoginStateBroadcast();
            } else {
                // The dialog is created once and reused, so repeated kick-outs show it at most
                // once at a time; its confirm action runs ReconnectDialogCallback.
                if (activity.kickOutDialog == null) {
                    activity.kickOutDialog = new KickOutDialog(activity, R.style.Theme_dialog, new ReconnectDialogCallback(this));
                }
                if (!activity.kickOutDialog.isShowing()) {
                    activity.kickOutDialog.show();
                }
            }
        }
    }

    @Override
    public void onVerifySucceed() {
        activity.needReconnect = true;
        activity.showProgress(false);
        // Only a login the user started marks the session as logged in; an automatic login keeps
        // the stored flag as it was.
        if (!activity.isAutoLogin) {
            UserSession.getInstance(activity).setUserLogin(true);
        }
        activity.onLoginFinished(true);
    }

    @Override
    public void onVerifyFail() {
        // 登录失败
        activity.needReconnect = true;
        activity.showProgress(false);
        activity.showToast(R.string.toast_login_fail);
        // Stored credentials are cleared only for an automatic login of a logged-in user whose
        // activity still has resources and is current. A manual login failure only shows the
        // toast.
        if (activity.isAutoLogin && UserSession.getInstance(activity).isUserLogin() && activity.getResources() != null &&
                MelritiaApplication.getInstance().isCurrentActivity(activity)) {
            Logger.log("用户自动登录失败");
            UserSession.getInstance(activity).setToken("");
            UserSession.getInstance(activity).setUserLogin(false);// 清空用户信息
            LocalPrefs.getInstance(activity).putString("uid", "");
            LocalPrefs.getInstance(activity).putString("icon", "");
            LocalPrefs.getInstance(activity).putString("gold", "");
            LocalPrefs.getInstance(activity).putInt("level", 0);
            // 通知所有界面刷新为未登陆状态
            activity.refreshLogoutState();
            // 发送广播通知所有页面刷新为未登陆状态
            activity.sendLoginStateBroadcast();
        }
    }

    @Override
    public void onWaitReceiveFail() {
        // Exceptions here are caught and logged, so a failure while the activity is going away
        // does not propagate.
        try {
            if (activity.getResources() != null && MelritiaApplication.getInstance().isCurrentActivity(activity)) {
                activity.showProgress(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mitao", "==onWaitReceviceFail===LiveActivity");
        }
    }

}
