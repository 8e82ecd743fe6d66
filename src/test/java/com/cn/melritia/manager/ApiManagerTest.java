package com.cn.melritia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cn.melritia.Loop;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.ysfh.hbgq.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private Backend backend;
    private ApiManager api;

    static final class Answer implements ResponseListener {
        String text;
        boolean failed;

        @Override
        public void onResponse(Object... params) {
            text = (String) params[0];
        }

        @Override
        public void onFail() {
            failed = true;
        }

        String await() {
            assertTrue(Loop.until(() -> text != null || failed, 10000));
            return text;
        }
    }

    @Before
    public void setUp() {
        backend = Backend.start();
        api = ApiManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anchorPageComesBackWithItsCount() {
        Answer answer = new Answer();
        api.requestKindList(1, 5003, api.buildPage(2, 5), answer);
        String text = answer.await();
        assertEquals("13", JsonUtil.parseJSonObject(Page.class, text).getCount());
        List<Anchorinfo> anchors = JsonUtil.parseJSonList(Anchorinfo.class, text, "data");
        assertEquals(5, anchors.size());
        assertEquals("2006", anchors.get(0).getRoomId());
    }

    @Test
    public void wrongThenRightPasswordLogsIn() {
        backend.state().addUser("alice", "secret");
        Answer wrong = new Answer();
        api.requestLogin("alice", "guess", false, wrong);
        assertEquals(1002, JsonUtil.parseJSonObject(Result.class, wrong.await()).status);

        Answer right = new Answer();
        api.requestLogin("alice", "secret", false, right);
        String text = right.await();
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, text).status);
        UserBaseInfo user = JsonUtil.parseJSonObject(UserBaseInfo.class, text);
        assertTrue(backend.state().checkToken(user.getUserId(), user.getToken()));
    }

    @Test
    public void followingTwiceGives3012() throws Exception {
        BackendState.User bob = backend.state().addUser("bob", "x");
        String token = backend.state().issueToken(bob);
        Answer first = new Answer();
        api.requestAttention(bob.id, "30001", token, 1, first);
        JSONObject json = new JSONObject(first.await());
        assertEquals(0, json.getInt("status"));
        assertEquals(129, json.getInt("fansCount"));

        Answer second = new Answer();
        api.requestAttention(bob.id, "30001", token, 1, second);
        assertEquals(3012, JsonUtil.parseJSonObject(Result.class, second.await()).status);
    }

    @Test
    public void refusedSessionSendsTheExpiredState() {
        Answer answer = new Answer();
        api.requestSessionCheck("10001", "stale", answer);
        assertEquals(4001, JsonUtil.parseJSonObject(Result.class, answer.await()).status);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.cn.melritia.broadcast.login.state.change", last.getAction());
        assertEquals(1, last.getIntExtra("state", 0));
    }

    @Test
    public void networkFailureReachesOnFailWithAToast() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("melritia.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        Answer answer = new Answer();
        api.requestGiftList("10001", true, answer);
        answer.await();
        assertTrue(answer.failed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_request_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
