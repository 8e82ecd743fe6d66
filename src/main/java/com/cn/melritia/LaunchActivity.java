/*
 * Splash screen that drops the socket, checks the user session through LoginVerifier, and then
 * loads two anchor lists at once. LaunchStateListener receives the verifier results, and most of
 * them end in loadAnchors. Each list callback sets its loaded flag, stores its list and page
 * count, and calls tryEnterMain. Once both flags are set, enterMain hands both lists and page
 * counts to MainActivity, starts TimerUpdateService, and closes this screen.
 */
package com.cn.melritia;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.LoginVerifier;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends YActivity {

    /**
     * Created in onCreate before checkLogin runs; LaunchStateListener uses it to chain
     * registration, verification and re-login calls.
     */
    LoginVerifier verifier;
    /**
     * Counts re-login attempts after a failed verification; LaunchStateListener caps it at three
     * and sets it back to zero on success.
     */
    int verifyRetries = 0;
    private boolean launchDone = false;

    /**
     * Set by LaunchAllAnchorsCallback on success and on failure; tryEnterMain needs both this and
     * recommendAnchorsLoaded.
     */
    boolean allAnchorsLoaded = false;
    /**
     * Anchorinfo list parsed from the all-anchors reply, or null when the request failed or
     * returned a bad status.
     */
    List allAnchors = null;
    /**
     * Count of 12-item pages; starts at 1 and stays 1 when the reply has no page object.
     */
    int allMaxPage = 1;

    boolean recommendAnchorsLoaded = false;
    /**
     * Recommended anchors, or null on failure; startUpdateService prefers this list over
     * allAnchors.
     */
    List recommendAnchors = null;
    int recommendMaxPage = 1;

    private void createVerifier() {
        verifier = new LoginVerifier(this, new LaunchStateListener(this));
    }

    /**
     * Drops any socket connection and clears the verified flag first. A user who is not logged in
     * is then registered as a guest, and a logged-in user has the stored session verified.
     */
    private void checkLogin() {
        SocketManager.getInstance(this).disconnect();
        UserSession.getInstance(this).setVerified(false);
        if (!UserSession.getInstance(this).isVerified()) {
            if (!UserSession.getInstance(this).isUserLogin()) {
                verifyNewUser();
            } else {
                verifyExistingUser();
            }
        } else {
            loadAnchors();
        }
    }

    private void verifyNewUser() {
        verifier.registerGuest();
    }

    private void verifyExistingUser() {
        verifier.verifySession();
    }

    /**
     * Each callback calls tryEnterMain, so whichever request answers second opens the main screen.
     */
    final void loadAnchors() {
        loadAllAnchors();
        loadRecommendAnchors();
    }

    private void loadAllAnchors() {
        // Cleared before the request so a repeated loadAnchors waits for the new answer instead of
        // seeing the old flag.
        allAnchorsLoaded = false;
        // First page of 12 items, the same size the callback divides the total count by.
        Page page = ApiManager.getInstance(this).buildPage(1, 12);
        ApiManager.getInstance(this).requestKindList(1, 5003, page, new LaunchAllAnchorsCallback(this));
    }

    private void loadRecommendAnchors() {
        recommendAnchorsLoaded = false;
        Page page = ApiManager.getInstance(this).buildPage(1, 12);
        ApiManager.getInstance(this).requestKindList(1, 5002, page, new LaunchRecommendCallback(this));
    }

    // Opens the main screen only after both anchor list requests have answered
    final void tryEnterMain() {
        if (recommendAnchorsLoaded && allAnchorsLoaded) enterMain();
    }

    @SuppressWarnings("unchecked")
    private void enterMain() {
        // Nothing is started when the context or resources are unavailable.
        if (getApplicationContext() != null && getResources() != null) {
            Intent intent = new Intent();
            // Anchorinfo's class loader is set so the parcelable lists can be unpacked on the
            // other side.
            intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
            intent.setClass(this, MainActivity.class);
            intent.putExtra("recommendMaxPage", recommendMaxPage);
            intent.putParcelableArrayListExtra("recommendAnchorList", (ArrayList) recommendAnchors);
            intent.putExtra("allMaxPage", allMaxPage);
            intent.putParcelableArrayListExtra("allAnchorList", (ArrayList) allAnchors);
            startActivity(intent);
            // startUpdateService reads recommendAnchors and allAnchors, which onDestroy nulls, so
            // it runs before this screen closes.
            startUpdateService();
            closeActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private void startUpdateService() {
        Intent intent = new Intent(LaunchActivity.this, TimerUpdateService.class);
        intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
        // Sends the recommend list, or the all list when that is null; both are null if both
        // requests failed.
        intent.putParcelableArrayListExtra("anchorInfo", (ArrayList) (recommendAnchors == null ? allAnchors : recommendAnchors));
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // The static getters create empty Session and UserBaseInfo objects when none exist yet.
        MelritiaApplication.getSession();
        MelritiaApplication.getUserBaseInfo();
        initActivity();
        // The verifier must exist before checkLogin, which calls it.
        createVerifier();
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allAnchors = null;
        recommendAnchors = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on this screen drops the socket and exits the whole app, not just this
                // activity.
                SocketManager.getInstance(LaunchActivity.this).disconnect();
                exitApp();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
