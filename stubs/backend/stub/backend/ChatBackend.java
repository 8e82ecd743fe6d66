// Stand-in for the app's chat server (Constants.IP:PORT), which cannot be had here; it serves 127.0.0.1.
// One JSON object per line both ways. Login (U1) is checked against the tokens the HTTP side issued; a second login
// of the same user sends the kick-out (U6) to the older connection; heartbeats (U13) are
// answered; joins and leaves (U16) are answered; a message (M1) sent to a room has its "data"
// relayed to every member. An unopened chest so relayed (type 14, giftType 5) can be opened once (U65 with its
// msgId): the opener gets giftNum of a gift drawn from the gift list, told to the room as an opened chest.
package stub.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatBackend {

    private final BackendState state;
    private final ServerSocket server;
    /** user id -> its latest connection */
    private final Map<String, Conn> users = new ConcurrentHashMap<String, Conn>();
    private final Random random = new Random();

    private ChatBackend(BackendState state) throws IOException {
        this.state = state;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "chat-backend");
    }

    public static ChatBackend start(BackendState state) throws IOException {
        return new ChatBackend(state);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : users.values()) c.close();
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                daemon(c::read, "chat-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Conn c, JSONObject req) throws JSONException {
        String id = req.optString("id");
        String uid = req.optString("uid");
        if ("U1".equals(id)) {
            if (!state.checkToken(uid, req.optString("token"))) {
                c.send(answer(id, 1, "invalid token"));
                return;
            }
            c.uid = uid;
            Conn older = users.put(uid, c);
            c.send(answer(id, 0, ""));
            if (older != null && older != c) {
                older.send(answer("U6", 0, "logged in elsewhere"));
                older.close();
            }
            return;
        }
        if (c.uid == null || !c.uid.equals(uid)) {
            c.send(answer(id, 1, "not logged in"));
            return;
        }
        String roomId = req.optString("roomId");
        JSONObject data = req.optJSONObject("data");
        if ("U13".equals(id)) {
            c.send(answer(id, 0, ""));
        } else if ("U16".equals(id) && data != null) {
            synchronized (state) {
                Set<String> members = state.rooms.computeIfAbsent(roomId, k -> new HashSet<String>());
                if ("leave".equals(data.optString("action"))) members.remove(uid);
                else members.add(uid);
            }
            c.send(answer(id, 0, "").put("roomId", roomId).put("data", data));
        } else if ("M1".equals(id) && data != null && members(roomId).contains(uid)) {
            JSONObject chest = data.optJSONObject("chest");
            if (data.optInt("type") == 14 && chest != null && chest.optInt("giftType") == 5)
                synchronized (state) {
                    state.chests.put(roomId + "/" + data.optString("msgId"), chest);
                }
            for (String member : members(roomId)) {
                Conn m = users.get(member);
                if (m != null) m.send(answer(id, 0, "").put("roomId", roomId).put("data", data));
            }
        } else if ("U65".equals(id) && data != null && members(roomId).contains(uid)
                && openChest(uid, roomId, data.optString("msgId"))) {
            c.send(answer(id, 0, ""));
        } else {
            c.send(answer(id, 1, "refused"));
        }
    }

    /** Pushes a room message's data to every member of the room, as a relayed M1 (the HTTP side's red packets). */
    void toRoom(String roomId, JSONObject data) throws JSONException {
        for (String member : members(roomId)) {
            Conn m = users.get(member);
            if (m != null) m.send(answer("M1", 0, "").put("roomId", roomId).put("data", data));
        }
    }

    /** Whether the room had this chest unopened; if so the room is told what the user found in it. */
    private boolean openChest(String uid, String roomId, String msgId) throws JSONException {
        JSONObject chest, gift;
        String nickname;
        synchronized (state) {
            chest = state.chests.remove(roomId + "/" + msgId);
            if (chest == null) return false;
            gift = state.gifts.get(random.nextInt(state.gifts.size()));
            nickname = state.users.get(uid).nickname;
        }
        String giftId = gift.getString("giftId");
        int num = chest.optInt("giftNum", 1);
        toRoom(roomId, new JSONObject().put("msgId", "open-" + msgId).put("type", 14).put("uid", uid)
                .put("nickname", nickname).put("gift", new JSONObject().put("giftId", giftId).put("num", num))
                .put("chest", new JSONObject().put("giftType", 0).put("nickname", nickname).put("giftId", giftId)
                        .put("giftNum", num)));
        return true;
    }

    private Set<String> members(String roomId) {
        synchronized (state) {
            return new HashSet<String>(state.rooms.getOrDefault(roomId, Collections.<String>emptySet()));
        }
    }

    private static JSONObject answer(String id, int status, String decr) throws JSONException {
        return new JSONObject().put("id", id).put("status", status).put("decr", decr);
    }

    private final class Conn {
        final Socket socket;
        final PrintWriter out;
        volatile String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        synchronized void send(JSONObject message) {
            out.println(message);
        }

        void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    try {
                        handle(this, new JSONObject(line));
                    } catch (JSONException e) {
                        send(answer("", 1, "bad request"));
                    }
                }
            } catch (IOException | JSONException ignored) {
            }
            close();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (uid != null && users.remove(uid, this)) {
                synchronized (state) {
                    for (Set<String> members : state.rooms.values()) members.remove(uid);
                }
            }
        }
    }
}
