/*
 * Passes confirmation of the kick-out dialog back to the main activity, which runs its login check
 * again.
 */
package com.cn.melritia;

import com.cn.melritia.dialog.ReconnectDialogListener;

class DialogConfirmListener implements ReconnectDialogListener {

    final MainStateListener mainListener;

    DialogConfirmListener(MainStateListener main) {
        mainListener = main;
    }

    @Override
    public void onConfirm() {
        mainListener.activity.checkLoginState();
    }

}
