/*
 * Checks ApiManager against the in-process Backend, which is started before each test and stopped
 * after it, so every test gets fresh ports and fresh data. Each request reports through an Answer.
 * The test blocks in Answer.await until a reply or a failure arrives. It then checks the parsed
 * status and the broadcast or toast that the app produced.
 */
package com.cn.melritia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cn.melritia.Loop;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.manager.http.HttpRequest;
import com.ysfh.hbgq.R;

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
            // Fails the test if neither onResponse nor onFail has come before Loop.until gives up
            // after 10000. After a failure, text stays null, so callers check the failed flag
            // instead.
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
    public void refusedSessionSendsTheExpiredState() {
        Answer answer = new Answer();
        // The backend never issued the token "stale", so the request is expected to come back with
        // STATUS_SESSION_INVALID.
        api.requestSessionCheck("10001", "stale", answer);
        assertEquals(HttpRequest.STATUS_SESSION_INVALID, JsonUtil.parseJSonObject(Result.class, answer.await()).status);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, so any broadcasts sent earlier in the run do not
        // matter.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.cn.melritia.broadcast.login.state.change", last.getAction());
        assertEquals(1, last.getIntExtra("state", 0));
    }

    @Test
    public void networkFailureReachesOnFailWithAToast() throws Exception {
        // Binding to port 0 and then closing the socket gives a local port with nothing listening,
        // so the request fails when it tries to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Overrides the URL that Backend.start set in setUp, so this line must run after setUp.
        // The property stays changed after this test.
        System.setProperty("melritia.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        Answer answer = new Answer();
        api.requestGiftList("10001", true, answer);
        answer.await();
        assertTrue(answer.failed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_request_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
