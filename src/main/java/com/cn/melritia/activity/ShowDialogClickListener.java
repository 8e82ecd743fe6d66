/*
 * Opens the share dialog. The soft input is hidden first, share info is built on first use and
 * reused afterwards, and a new ShareDialog is created on every click.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.socialsdklibrary.dialog.ShareDialog;
import com.ysfh.hbgq.R;

class ShowDialogClickListener implements View.OnClickListener {
    final LiveSuperBaseActivity activity;

    ShowDialogClickListener(LiveSuperBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideInput();

        if(activity.shareInfo==null){
            activity.initShareInfo();
        }

        ShareDialog dialog = new ShareDialog(activity,
                R.style.Theme_dialog,activity.shareInfo);
        dialog.show();
    }
}
