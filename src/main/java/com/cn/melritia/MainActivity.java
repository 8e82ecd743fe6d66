/*
 * Hosts the three bottom tabs (home, discover, me) as fragments and keeps the UI in step with the
 * login state. onCreate builds the home tab from the anchor lists LaunchActivity passed in,
 * registers three broadcast receivers, creates the timer handler and verifier, and runs
 * checkLoginState. Verifier results come back through MainStateListener and login broadcasts
 * through MainLoginStateListener. Most paths end in handleLogout, resetToHome or refreshUserInfo,
 * which clear local user data, leave the me tab or fetch user info. tabIndex is the requested tab
 * and shownTab the visible one, and selectTab brings them into line.
 */
package com.cn.melritia;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melritia.activity.ChannelRegisterActivity;
import com.cn.melritia.broadcast.GiftChangeBroadcastReceiver;
import com.cn.melritia.broadcast.LoginStateBroadcastReceiver;
import com.cn.melritia.custom.GuideHelper;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.db.PlayHistoryDao;
import com.cn.melritia.fragment.DiscoverTabFragment;
import com.cn.melritia.fragment.HomeTabFragment;
import com.cn.melritia.fragment.MeTabFragment;
import com.cn.melritia.listener.BottomTabListener;
import com.cn.melritia.listener.HomeTabPopupListener;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.LoginVerifier;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.umeng.analytics.MobclickAgent;
import com.ysfh.hbgq.R;

import java.util.List;

public class MainActivity extends YFragmentActivity implements HomeTabPopupListener, BottomTabListener {

    /**
     * Indexed by tab: 0 home, 1 discover, 2 me, the same order as tabButtons and the indexes
     * onTabClicked sets.
     */
    private Fragment[] fragments;
    private DiscoverTabFragment discoverTab;

    /**
     * Index of the tab on screen; selectTab hides this fragment before showing the new one, and
     * onSaveInstanceState stores it.
     */
    private int shownTab = 0;
    /**
     * Requested tab index, set by callers before selectTab and checked against 2 to leave the me
     * tab on logout.
     */
    int tabIndex;
    /**
     * 底部标签
     */
    private Button tabButtons[];

    HomeTabFragment homeTab;
    MeTabFragment meTab;
    LoginVerifier loginVerifier;
    ImageView freeGiftTip;
    private TextView redPointView;
    /**
     * Takes messages whose what equals their delay, 60000 and 300000; onDestroy removes both
     * kinds.
     */
    MainHandler timerHandler;
    RelativeLayout meChannelLayout;

    private GiftChangeBroadcastReceiver giftReceiver;
    private UserInfoReceiver userInfoReceiver;
    private LoginStateBroadcastReceiver loginReceiver;

    private GuideHelper guideHelper;

    private long lastBackPressTime = 0;
    /**
     * refreshUserInfo sends no request while this is 99; resetState sets it back to 0.
     */
    int loadingState = 0;
    /**
     * While true, refreshUserInfo sends no request; resetState clears it.
     */
    boolean requesting = false;

    /**
     * Runs on free-gift broadcasts and on logout; besides clearing both request guards it hides
     * the free-gift tip.
     */
    final void resetState() {
        loadingState = 0;
        requesting = false;
        freeGiftTip.setVisibility(View.GONE);
    }

    private void registerGiftReceiver() {
        // Built once and reused if registration runs again.
        if (giftReceiver == null) {
            giftReceiver = new GiftChangeBroadcastReceiver(new GiftChangeListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.updateFreeGift");
        registerReceiver(giftReceiver, filter);
    }

    private void unregisterGiftReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onDestroy go on.
        try {
            unregisterReceiver(giftReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerUserInfoReceiver() {
        // Unlike the other two receivers, a new object is made on each call.
        userInfoReceiver = new UserInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.get.user.info.fail");
        filter.addAction("com.cn.melritia.broadcast.get.user.info.succeed");
        registerReceiver(userInfoReceiver, filter);
    }

    private void unregisterUserInfoReceiver() {
        try {
            unregisterReceiver(userInfoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new LoginStateBroadcastReceiver(new MainLoginStateListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.login.state.change");
        registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVerifier() {
        loginVerifier = new LoginVerifier(this, new MainStateListener(this));
    }

    /**
     * When not verified, a guest is registered or the stored session verified, with results going
     * to MainStateListener. When already verified, handleLogout runs, which for a logged-in user
     * only refreshes user info.
     */
    final void checkLoginState() {
        if (!UserSession.getInstance(this).isVerified()) {
            if (!UserSession.getInstance(this).isUserLogin()) {
                verifyNewUser();
            } else {
                verifyExistingUser();
            }
        } else {
            handleLogout();
        }
    }

    private void verifyNewUser() {
        loginVerifier.registerGuest();
    }

    private void verifyExistingUser() {
        loginVerifier.verifySession();
    }

    /**
     * Any queued 60000 message is removed before one is posted 60000 ms ahead, so at most one is
     * pending. For a logged-in user with at least one local play-history record, the records are
     * then sent with the uid and token.
     */
    final void refreshMessages() {
        timerHandler.removeMessages(60000);
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(60000), 60000);
        if (UserSession.getInstance(this).isUserLogin()) {
            final String uid = LocalPrefs.getInstance(this).getString("uid");
            String sessionId = UserSession.getInstance(this).getToken();
            PlayHistoryDao recordDao = new PlayHistoryDao(this);
            List histories = recordDao.queryHistory(uid, 0);
            if (histories.size() >= 1) {
                ApiManager.getInstance(this).requestPlayHistory(uid, sessionId, histories, new PlayHistoryCallback(this, uid));
            }
        }
    }

    /**
     * The condition reduces to !verified || !isUserLogin, so any state except
     * verified-and-logged-in counts as a logout. A logout re-arms the five-minute message and
     * clears the stored uid, icon, gold and level.
     */
    final void handleLogout() {
        boolean verified = UserSession.getInstance(this).isVerified();
        if (!verified || (!UserSession.getInstance(this).isUserLogin() && verified)) {
            timerHandler.removeMessages(300000);
            timerHandler.sendMessageDelayed(timerHandler.obtainMessage(300000), 300000);
            UserSession.getInstance(this).setUserLogin(false);
            LocalPrefs.getInstance(this).putString("uid", "");
            LocalPrefs.getInstance(this).putString("icon", "");
            LocalPrefs.getInstance(this).putString("gold", "");
            LocalPrefs.getInstance(this).putInt("level", 0);
            // The me tab needs a login, so the view falls back to home.
            if (tabIndex == 2) {
                tabIndex = 0;
                selectTab(tabIndex);
            }
            if (homeTab != null) {
                homeTab.onLogout();
            }
            // ChannelRegisterActivity opens only while a LiveActivity is running; CLEAR_TOP
            // removes activities above an existing instance of it.
            if (MelritiaApplication.getInstance().isActivityRunning("com.cn.melritia.activity.LiveActivity")) {
                Intent intent = new Intent(this, ChannelRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        }
        // Exactly the case the first branch excludes, so at most one of the two branches runs.
        if (verified && UserSession.getInstance(this).isUserLogin()) {
            refreshUserInfo();
        }
    }

    final void refreshUserInfo() {
        // Both guards must be clear; UserInfoCallback receives the reply to the request carrying
        // the stored uid and session token.
        if (loadingState != 99 && !requesting) {
            String uid = LocalPrefs.getInstance(this).getString("uid");
            String sessionId = UserSession.getInstance(this).getToken();
            ApiManager.getInstance(this).requestRoomEnter(uid, "", "", sessionId, new UserInfoCallback(this));
        }
    }

    private void initGuide() {
        // Created once against rootView and reused on later calls.
        if (guideHelper == null) {
            guideHelper = new GuideHelper(this, rootView);
        }
        guideHelper.show(false);
    }

    final void updateMeEntry() {
        // While this flag is set the entry stays hidden; otherwise it shows only for a verified,
        // logged-in user. The click listener is attached again on each call.
        if (UserSession.getFlag(this, "channel_main_me")) {
            meChannelLayout.setVisibility(View.GONE);
        } else {
            if (UserSession.getInstance(this).isVerified() && UserSession.getInstance(this).isUserLogin()) {
                meChannelLayout.setVisibility(View.VISIBLE);
            } else {
                meChannelLayout.setVisibility(View.GONE);
            }
        }
        meChannelLayout.setOnClickListener(new MeChannelClickListener(this));
    }

    @Override
    protected void initView() {
        // Button order must match the fragments array; home starts selected to match shownTab 0.
        tabButtons = new Button[3];
        tabButtons[0] = (Button) findViewById(R.id.main_tab_home);
        tabButtons[1] = (Button) findViewById(R.id.main_tab_discover);
        tabButtons[2] = (Button) findViewById(R.id.main_tab_me);
        tabButtons[0].setSelected(true);
        freeGiftTip = (ImageView) findViewById(R.id.main_freeGift_tipView);
        freeGiftTip.setOnClickListener(new FreeGiftTipClickListener(this));
        meChannelLayout = (RelativeLayout) findViewById(R.id.channel_main_me);
        redPointView = (TextView) findViewById(R.id.main_redPoint);
    }

    /**
     * Example: shownTab 0 and i 2 hides home, adds me if needed, shows it and moves the selected
     * state from button 0 to button 2. Choosing the same tab again skips the transaction but still
     * updates the buttons and calls onTabShown.
     */
    public void selectTab(int i) {
        tabIndex = i;
        if (shownTab != tabIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[shownTab]);
            // Discover is not added in onCreate, so it is added here the first time it is chosen.
            if (!fragments[tabIndex].isAdded()) {
                transaction.add(R.id.main_content, fragments[tabIndex]);
            }
            // commitAllowingStateLoss does not throw when called after onSaveInstanceState, for
            // instance from a broadcast callback.
            transaction.show(fragments[tabIndex]).commitAllowingStateLoss();
        }
        tabButtons[shownTab].setSelected(false);
        tabButtons[tabIndex].setSelected(true);
        shownTab = tabIndex;
        // Only home and me get onTabShown; discover has no hook here.
        if (i == 0) {
            homeTab.onTabShown();
        }
        if (i == 2) {
            meTab.onTabShown();
        }
    }

    @Override
    public void showMeTab() {
        tabIndex = 2;
        selectTab(tabIndex);
    }

    @Override
    public void resetToHome() {
        if (tabIndex == 2) {
            tabIndex = 0;
            selectTab(tabIndex);
        }
        if (homeTab != null) {
            homeTab.resetLoginState();
        }
        resetState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerActivity();

        // Missing extras give page counts of 0 and null lists.
        homeTab = HomeTabFragment.newInstance(
            getIntent().getIntExtra("recommendMaxPage", 0), getIntent().getParcelableArrayListExtra("recommendAnchorList"),
            getIntent().getIntExtra("allMaxPage", 0), getIntent().getParcelableArrayListExtra("allAnchorList"));
        discoverTab = DiscoverTabFragment.newInstance();
        meTab = new MeTabFragment();
        fragments = new Fragment[] {homeTab, discoverTab, meTab};
        // Home and me are added now, with me hidden; discover waits for selectTab.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, homeTab).
            add(R.id.main_content, meTab).hide(meTab).show(homeTab).commit();

        registerGiftReceiver();
        registerLoginReceiver();
        registerUserInfoReceiver();
        // The handler, views and verifier must exist before checkLoginState, which may post timer
        // messages and call the verifier; updateMeEntry needs meChannelLayout from initView.
        timerHandler = new MainHandler(this);
        initView();
        initVerifier();
        checkLoginState();
        refreshMessages();
        initGuide();
        updateMeEntry();
    }

    @Override
    protected void onDestroy() {
        unregisterGiftReceiver();
        unregisterLoginReceiver();
        unregisterUserInfoReceiver();
        // Pending 60000 and 300000 messages are removed so neither fires after the activity is
        // gone.
        if (timerHandler != null) {
            timerHandler.removeMessages(60000);
            timerHandler.removeMessages(300000);
        }
        if (guideHelper != null) {
            guideHelper.dismiss();
        }
        // Cleared so the next start verifies the session again.
        UserSession.getInstance(this).setVerified(false);
        unregisterActivity();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back twice within 2000 ms leaves. A first press at t shows the toast and is consumed; a
        // press at t+1500 passes to super, while one at t+2500 shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long curTime = System.currentTimeMillis();
            if ((curTime - lastBackPressTime) > 2000L) {
                showToast(R.string.toast_exit_app);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // onCreate made the fragments afresh with home shown, so selectTab shows the saved tab.
        selectTab(savedInstanceState.getInt("position"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home list refreshes only when home is the requested tab.
        if (tabIndex == 0 && homeTab != null) {
            homeTab.refresh();
        }
        boolean isShowReceiveNoticeRedPoint = UserSession.getInstance(this).getBoolean("isShowInboxChatRedPoint");
        boolean isShowSystemNotice = UserSession.getInstance(this).getBoolean("isShowInboxNoticeRedPoint");
        // The red point shows if either inbox flag is set.
        if (isShowReceiveNoticeRedPoint || isShowSystemNotice) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", shownTab);
    }

    public void onTabClicked(View view) {
        // Example: tapping me while logged out leaves tabIndex unchanged, and because the view is
        // me without a verified login, resetToHome runs with no analytics event. Logged in but not
        // verified sets tabIndex to 2 first, so resetToHome then moves back to home.
        String event = "";
        switch (view.getId()) {
        case R.id.main_tab_home:
            tabIndex = 0;
            event = "main_bottom_live";
            break;
        case R.id.main_tab_discover:
            tabIndex = 1;
            event = "main_bottom_discover";
            break;
        case R.id.main_tab_me:
            if (UserSession.getInstance(this).isUserLogin())
                tabIndex = 2;
            event = "main_bottom_me";
            break;
        }
        if ((UserSession.getInstance(this).isUserLogin() && UserSession.getInstance(this).isVerified()) || view.getId() != R.id.main_tab_me) {
            MobclickAgent.onEvent(this, event);
            selectTab(tabIndex);
        } else {
            resetToHome();
        }
    }

}
