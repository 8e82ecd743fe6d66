/*
 * Parses one HTTP answer twice, as a Result for its status and message and as a UserBaseInfo for
 * the issued user. Success goes to LoginVerifier.onLoggedIn; a failure goes to the verifier's
 * listener, as onRegisterFail for a guest and onLoginFail otherwise.
 */
package com.cn.melritia.manager;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.bravatix.util.StringUtil;

/**
 * The answer of a guest registration or a login: the issued uid and token.
 */
class LoginCallback implements ResponseListener {

    final LoginVerifier verifier;
    private final boolean guest;

    LoginCallback(LoginVerifier verifier, boolean guest) {
        this.verifier = verifier;
        this.guest = guest;
    }

    @Override
    public void onFail() {
        // A network failure has no message, so a guest registration gets an empty code.
        fail("");
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        UserBaseInfo user = JsonUtil.parseJSonObject(UserBaseInfo.class, (String) params[0]);
        // Status 0 still fails when user is missing or StringUtil.isEmpty rejects its user id.
        if (result != null && result.status == 0 && user != null && !StringUtil.isEmpty(user.getUserId())) {
            verifier.onLoggedIn(user, guest);
        } else {
            // With no parsable Result, the code passed on is empty; otherwise it is the answer's
            // decr text.
            fail(result == null ? "" : result.decr);
        }
    }

    private void fail(String message) {
        if (guest) verifier.listener.onRegisterFail(message);
        else verifier.listener.onLoginFail();
    }
}
