/*
 * Called by KickOutDialog after the dialog closes, when its confirm button is pressed.
 */
package com.cn.melritia.dialog;

public interface ReconnectDialogListener {

    void onConfirm();

}
