/*
 * Handles both password-retrieval answers, chosen by verify: a sent code shows a notice, and a
 * verified code shows the new password from the "pwd" field. A refused request shows the backend's
 * decr text when there is one; otherwise it shows the generic failure text.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.ysfh.hbgq.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the code send (verify false) and the code verify (verify true) steps.
 */
class RetrieveCallback implements ResponseListener {
    final RetrievePasswordActivity activity;
    final boolean verify;

    RetrieveCallback(RetrievePasswordActivity activity, boolean verify) {
        this.activity = activity;
        this.verify = verify;
    }

    @Override
    public void onFail() {
        activity.messageView.setText(R.string.retrieve_fail);
    }

    @Override
    public void onResponse(Object... params) {
        String response = (String) params[0];
        Result result = JsonUtil.parseJSonObject(Result.class, response);
        if (result == null || result.status != 0) {
            // Uses the backend's own decr message when present; a parse failure or a missing decr
            // gets the generic text.
            if (result != null && result.decr != null) activity.messageView.setText(result.decr);
            else onFail();
        } else if (!verify) {
            activity.messageView.setText(R.string.retrieve_code_sent);
        } else {
            try {
                // A verify answer without "pwd" throws and is shown as the generic failure.
                String password = new JSONObject(response).getString("pwd");
                activity.messageView.setText(activity.getString(R.string.retrieve_new_password, password));
            } catch (JSONException e) {
                onFail();
            }
        }
    }
}
