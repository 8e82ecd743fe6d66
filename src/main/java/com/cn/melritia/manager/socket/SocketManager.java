/*
 * Keeps one chat connection in a process-wide instance, which getInstance creates with new and
 * gives the application context. Every connect, write and close runs on one single-thread writer
 * executor, in the order the calls were made. One reader thread per connection parses lines and
 * posts them to the main thread. A successful ID_LOGIN answer starts a 30-second heartbeat, and a
 * heartbeat left unanswered for a whole interval drops the connection and broadcasts
 * socket.wait.heart.package.
 */
package com.cn.melritia.manager.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cn.melritia.entity.Constants;
import com.cn.melritia.entity.im.RequestID;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The chat socket: one JSON object per line both ways. Requests carry a RequestID code, uid and
 * token; what arrives reaches the MessageListeners on the main thread. A request that cannot be
 * written is answered here with status -1.
 */
public class SocketManager extends Service {

    /**
     * Called on the main thread for every delivered message, including the local status -1 answers
     * and the CLOSED notice.
     */
    public interface MessageListener {
        void onMessage(JSONObject message);
    }

    /** Heartbeat code: the browse-time ping. */
    public static final String HEART = RequestID.ID_CHECK_IN_BROWSE;
    /** Pushed to the older connection when the same user logs in again. */
    public static final String KICK_OUT = RequestID.ID_FORGERY_LOGIN;
    /** Local message: the server closed the connection. */
    public static final String CLOSED = "closed";
    /**
     * Milliseconds between heartbeats, and so also how long a heartbeat may wait for its answer.
     */
    static final long HEART_INTERVAL = 30000;

    private static SocketManager instance;

    /**
     * The application context, set once by getInstance; the heartbeat uses it for its broadcast.
     */
    private Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A send queued after login runs after the connect attempt, and a close queued by disconnect
     * runs after earlier writes.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "chat-writer");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Copy-on-write, so a listener can remove itself inside onMessage, as LoginVerifier does,
     * while delivery is iterating.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
    private Socket socket;
    private PrintWriter out;
    /**
     * Set by login and read whenever a request is built; release empties them.
     */
    private volatile String uid = "";
    private volatile String token = "";
    /**
     * Only read and written on the main thread, by deliver, startHeart and heartTask.
     */
    private boolean heartAnswered;
    private final Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            // Example: a heartbeat sent at t must be answered before t + 30 s; otherwise this run
            // disconnects, broadcasts and does not reschedule itself.
            if (!heartAnswered) {
                disconnect();
                Intent intent = new Intent("socket.wait.heart.package");
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
                return;
            }
            // Cleared before sending, so only an answer to this heartbeat sets it again.
            heartAnswered = false;
            send(HEART, new JSONObject());
            main.postDelayed(this, HEART_INTERVAL);
        }
    };

    /**
     * synchronized, so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized SocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocketManager();
            instance.app = context.getApplicationContext();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Opens a new connection and logs in with uid and token (answer: RequestID.ID_LOGIN). */
    public void login(String uid, String token) {
        // disconnect queues the old socket's close ahead of the new connect on the writer thread.
        disconnect();
        this.uid = uid;
        this.token = token;
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Socket s = new Socket();
                    // The melritia.chat.host and melritia.chat.port system properties override the
                    // host and port; the connect waits at most 5000 ms.
                    s.connect(new InetSocketAddress(System.getProperty("melritia.chat.host", Constants.IP),
                            Integer.getInteger("melritia.chat.port", Constants.PORT)), 5000);
                    // socket is assigned only after connect succeeds.
                    socket = s;
                    out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
                    Thread reader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The reader keeps its own socket s, which read compares with socket
                            // to tell whether the connection is still in use.
                            read(s);
                        }
                    }, "chat-reader");
                    reader.setDaemon(true);
                    reader.start();
                } catch (Exception e) {
                    // A failed connect is not reported here; the ID_LOGIN send queued below then
                    // finds no socket and is answered with status -1.
                    socket = null;
                }
            }
        });
        // Queued after the connect task on the same writer thread, so it is written only once the
        // connect attempt has finished.
        send(RequestID.ID_LOGIN, new JSONObject());
    }

    /** Logs in again with the last uid and token. */
    public void reconnect() {
        // Uses the uid and token from the last login call; after release both are empty.
        login(uid, token);
    }

    public void joinRoom(String roomId) {
        send(RequestID.ID_ROOM_JOIN_EXIT, room(roomId, "join"));
    }

    public void leaveRoom(String roomId) {
        send(RequestID.ID_ROOM_JOIN_EXIT, room(roomId, "leave"));
    }

    private static JSONObject room(String roomId, String action) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            // Body shape {roomId, data: {action}}; LoginVerifier checks the same data.action field
            // on the answer.
            body.put("data", new JSONObject().put("action", action));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /** Adds id, uid and token to body and writes it as one line. */
    public void send(final String requestId, final JSONObject body) {
        try {
            // Writes into the caller's JSONObject, replacing any id, uid or token already in it.
            body.put("id", requestId);
            body.put("uid", uid);
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized now on the calling thread, with the uid and token current at the time of the
        // call.
        final String line = body.toString();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the writer thread, so it sees the result of any connect or close
                // queued before this send.
                if (out == null || socket == null) {
                    fail(requestId);
                    return;
                }
                out.println(line);
                // PrintWriter does not throw on a write error; checkError reports it, and the
                // request is then answered as failed.
                if (out.checkError()) fail(requestId);
            }
        });
    }

    private void fail(String requestId) {
        try {
            // A local answer with the request's id, status -1 and decr "not connected" goes
            // through deliver like a server message.
            deliver(new JSONObject().put("id", requestId).put("status", -1).put("decr", "not connected"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void read(final Socket s) {
        boolean kicked = false;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Blocks until a line or the end of the stream; a close from the writer thread ends it
            // with an exception, caught below.
            while ((line = in.readLine()) != null) {
                try {
                    JSONObject message = new JSONObject(line);
                    // Remembers a kick-out so that the end of this stream is not reported as
                    // CLOSED; deliver already disconnects on the kick-out.
                    kicked |= KICK_OUT.equals(message.optString("id"));
                    deliver(message);
                } catch (JSONException e) {
                    // A line that is not JSON is skipped, and reading goes on.
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        if (kicked) return;
        // Runs after anything queued on the writer before it, so a connection already replaced by
        // a new login or closed by disconnect ends without a notice.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Only a connection that is still in use tells of its end.
                if (socket == s) {
                    close();
                    // CLOSED goes out as a local message with status -1, which LoginVerifier
                    // handles by its id.
                    fail(CLOSED);
                }
            }
        });
    }

    private void deliver(final JSONObject message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String id = message.optString("id");
                // Only status 0 answers start the heartbeat or mark it answered.
                if (message.optInt("status", -1) == 0) {
                    if (RequestID.ID_LOGIN.equals(id)) startHeart();
                    if (HEART.equals(id)) heartAnswered = true;
                }
                // A kick-out queues the close before the listeners see the message.
                if (KICK_OUT.equals(id)) disconnect();
                for (MessageListener l : listeners) l.onMessage(message);
            }
        });
    }

    private void startHeart() {
        // Removing first keeps a repeated login answer from running two heartbeat chains.
        main.removeCallbacks(heartTask);
        heartAnswered = true;
        // The first heartbeat goes out one interval after login; setting heartAnswered to true
        // lets that first run send instead of disconnecting.
        main.postDelayed(heartTask, HEART_INTERVAL);
    }

    /** Runs on the writer thread. */
    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
        socket = null;
        out = null;
    }

    public void disconnect() {
        // Stopping the heartbeat keeps an unanswered check from broadcasting for a connection
        // closed on purpose.
        main.removeCallbacks(heartTask);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public void addMessageListener(MessageListener listener) {
        // A second add is ignored, so repeated listen calls keep one entry at its first position.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** In the order they were added. */
    public List<MessageListener> getMessageListeners() {
        // The live list, not a copy; iterating it sees a snapshot because the list is
        // copy-on-write.
        return listeners;
    }

    /** Drops the connection, the listeners and the stored login. */
    public void release() {
        disconnect();
        // With the listeners cleared, each LoginVerifier must register again through listen or a
        // new constructor to get messages.
        listeners.clear();
        // After this, reconnect logs in with empty strings.
        uid = "";
        token = "";
    }
}
