package com.cn.melritia.dialog;

public interface LoginDialogListener {
    void onRegisterRequested();

    /**
     * @param loginType 1 = WeChat, 2 = Weibo, 3 = QQ
     */
    void onLoginChoice(int loginType);

    void onDialogCancelled();
}
