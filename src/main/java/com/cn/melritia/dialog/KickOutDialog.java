package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ysfh.hbgq.R;

/**
 * Tells the user the account was logged in elsewhere; the confirm button dismisses the dialog and
 * calls onConfirm.
 */
public class KickOutDialog extends Dialog implements View.OnClickListener {

    private final ReconnectDialogListener listener;

    public KickOutDialog(Context context, int theme, ReconnectDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kick_out);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.kick_out_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onConfirm();
    }

}
