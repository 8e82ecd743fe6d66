/*
 * Receives the account dialog's choices: register, submitted login details, or password retrieval.
 */
package com.cn.melritia.dialog;

public interface LoginRegisterListener {
    void onRegisterRequested();

    void onLoginSubmit(String username, String password, boolean savePassword);

    void onRetrievePassword();
}
