/*
 * End-to-end tests of app launch against a local backend started fresh for each test and stopped
 * after it. Each test prepares stored login state or backend data. The launch helper then starts
 * LaunchActivity and waits until it starts MainActivity and finishes. It returns the main-screen
 * intent, whose extras carry the anchor lists and page counts. The tests cover a first-time guest,
 * a failing verification, a refused stored token and a refused recommended list.
 */
package com.cn.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cn.melritia.activity.RegisterActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.sun.net.httpserver.HttpServer;
import com.ysfh.hbgq.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import stub.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Launches and waits for the main screen's intent. */
    private Intent launch(LaunchActivity[] launch) {
        // The one-element array hands the created activity back to the caller along with the
        // returned intent.
        launch[0] = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Waits up to 15000 for any started activity; peek leaves it in place for
        // getNextStartedActivity below.
        assertTrue(Loop.until(() -> shadowOf(launch[0]).peekNextStartedActivity() != null, 15000));
        Intent main = shadowOf(launch[0]).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launch[0].isFinishing());
        return main;
    }

    @Test
    public void newUserIsRegisteredVerifiedAndEndsOnMainWithBothLists() {
        LaunchActivity[] launch = new LaunchActivity[1];
        Intent main = launch(launch);
        String uid = LocalPrefs.getInstance(launch[0]).getString("uid");
        assertTrue(backend.state().users.get(uid).guest);
        assertTrue(UserSession.getInstance(launch[0]).isVerified());
        // 4 recommended anchors and 13 in all, 12 a page
        assertEquals(1, main.getIntExtra("recommendMaxPage", 0));
        assertEquals(2, main.getIntExtra("allMaxPage", 0));
        ArrayList<Anchorinfo> recommended = main.getParcelableArrayListExtra("recommendAnchorList");
        assertEquals(4, recommended.size());
        assertEquals(12, main.getParcelableArrayListExtra("allAnchorList").size());

        // The update service keeps each recommended room's play address cached.
        MelritiaApplication.getInstance().sparseMap.clear();
        // With the map emptied just before, every entry found below was written by this service,
        // run from the intent the launch sent.
        Intent service = shadowOf(launch[0]).getNextStartedService();
        Robolectric.buildService(TimerUpdateService.class, service).create().startCommand(0, 1);
        for (Anchorinfo anchor : recommended) {
            int room = Integer.parseInt(anchor.getRoomId());
            // Room ids are numeric strings used as the map's int keys; each entry must appear
            // within 10000.
            assertTrue(Loop.until(() -> MelritiaApplication.getInstance().sparseMap.get(room) != null, 10000));
            VideoUrlEncrypt video = (VideoUrlEncrypt) MelritiaApplication.getInstance().sparseMap.get(room);
            // from the stream host the stand-in names, as the live room builds it
            assertTrue(video.liveUrl.startsWith(System.getProperty("melritia.api.url") + "/live/" + room
                    + ".flv?wsiphost=ipdbm&wsHost=pull.stream.example&wsSecret="));
            assertTrue(video.updateTime > 0);
        }
    }

    @Test
    public void failingVerificationRetriesTheAccountLoginThreeTimesThenGoesOn() throws Exception {
        // A known account with a live token and a stored uid makes launch take the stored-account
        // path rather than registering a guest.
        BackendState.User alice = backend.state().addUser("alice", "secret");
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUserLogin(true);
        session.putString("account", "alice");
        session.putString("password", "secret");
        session.setToken(backend.state().issueToken(alice));
        LocalPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("uid", alice.id);
        // The chat server cannot be reached, so each verification fails.
        try (ServerSocket free = new ServerSocket(0)) {
            // Binding port 0 finds a free port, and closing it at once leaves nothing listening
            // there, so chat connections fail.
            System.setProperty("melritia.chat.port", String.valueOf(free.getLocalPort()));
        }
        LaunchActivity[] launch = new LaunchActivity[1];
        launch(launch);
        // After three retries, launch still moves on to the main screen with the session left
        // unverified.
        assertEquals(3, launch[0].verifyRetries);
        // the stored token plus one per account login
        assertEquals(4, Collections.frequency(backend.state().tokens.values(), alice.id));
        assertFalse(session.isVerified());
    }

    @Test
    public void aRegisteredAccountLogsInAgainWhenItsTokenIsRefused() {
        // Signs up through the register page so the account and its stored login exist before
        // launch.
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.register_page_name)).setText("bob");
        ((EditText) page.findViewById(R.id.register_page_password)).setText("pw");
        page.findViewById(R.id.register_page_submit).performClick();
        assertTrue(Loop.until(page::isFinishing, 10000));
        BackendState.User bob = backend.state().findAccount("bob");
        // Cleared while holding the state's monitor so the change does not interleave with other
        // code synchronized on it.
        synchronized (backend.state()) {
            backend.state().tokens.clear(); // the stored token is refused after a restart
        }
        LaunchActivity[] launch = new LaunchActivity[1];
        launch(launch);
        assertEquals(bob.id, LocalPrefs.getInstance(launch[0]).getString("uid"));
        assertTrue(UserSession.getInstance(launch[0]).isVerified());
        // No user is a guest, so launch logged the account in again instead of registering a
        // guest.
        for (BackendState.User u : backend.state().users.values()) assertFalse(u.guest);
    }

    @Test
    public void refusedAnchorListStillOpensTheMainScreen() throws Exception {
        // Refuses the recommended list and passes every other call on to the stand-in.
        String real = System.getProperty("melritia.api.url");
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> {
            // The whole body is read first, since it decides the answer and must be forwarded
            // unchanged.
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] answer = "{\"status\":1,\"decr\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            if (!new String(body, StandardCharsets.UTF_8).contains("\"kindId\":5002")) {
                // Other calls are replayed against the backend URL with the same path, query,
                // method and body, and its answer is copied back.
                HttpURLConnection c = (HttpURLConnection) new URL(real + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                try (InputStream in = c.getInputStream()) {
                    answer = in.readAllBytes();
                }
            }
            // Every answer goes out with status 200, so the refusal reaches the app as a normal
            // reply with a nonzero status.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        proxy.start();
        // The app reads its API base from this property, so launch now talks to the proxy.
        System.setProperty("melritia.api.url", "http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            Intent main = launch(new LaunchActivity[1]);
            // Without the recommended list the intent has no such extra, yet the all list and the
            // main screen still come up.
            assertNull(main.getParcelableArrayListExtra("recommendAnchorList"));
            assertEquals(12, main.getParcelableArrayListExtra("allAnchorList").size());
            assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
        } finally {
            proxy.stop(0);
        }
    }
}
